/*
 * Handles the popup's shared clicks. The background dismisses the popup, reset deselects both
 * groups, and submit passes the selected card and job beans to the callback before dismissing.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnClickListener;

import com.belsavex.R;

class RescueFilterPopupClickListener implements OnClickListener{
	final RescueFilterPopup popup;
	RescueFilterPopupClickListener(RescueFilterPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// llayout_pop_1 matches no case, so its clicks do nothing here.
		switch (v.getId()) {
			case R.id.llayout_pop: {
				popup.dismiss();
			} break;

			case R.id.tv_reset: {
                // Button ids start at 1000 or 2000, so -1 matches none and clears the group.
                popup.selectButton(popup.cardTypeButtons, -1);
                popup.selectButton(popup.jobTypeButtons, -1);
			} break;

			case R.id.tv_submit:{
				if(popup.callback != null){
					popup.callback.onOKClickListener(popup.getSelectedFilter(popup.cardTypeButtons),
							popup.getSelectedFilter(popup.jobTypeButtons));
				}
				popup.dismiss();
			} break;
		}
	}
}
