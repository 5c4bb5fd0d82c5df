/*
 * Makes a job type button click select that button by its id and deselect every other button in
 * the popup's job type group.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnClickListener;

class JobTypeClickListener implements OnClickListener{
	final RescueFilterPopup popup;
	JobTypeClickListener(RescueFilterPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
        popup.selectButton(popup.jobTypeButtons, v.getId());
	}
}
