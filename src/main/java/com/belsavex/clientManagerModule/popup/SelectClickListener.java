/*
 * Maps clicks in SelectPopup to actions. Each option first reports its SelectAction to the popup's
 * callback, skipped when the callback is null, and then dismisses the popup. A click on the
 * backdrop only dismisses it.
 */
package com.belsavex.clientManagerModule.popup;

import android.view.View;

import com.belsavex.R;

class SelectClickListener implements View.OnClickListener {
	final SelectPopup popup;

	SelectClickListener(SelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_pop:
			popup.dismiss();
			break;
		case R.id.pop_tv_birthAlert:
			if (null != popup.callback) {
				popup.callback.onOKClickListener(SelectAction.BIRTH_ALERT);
			}
			popup.dismiss();
			break;
		case R.id.pop_tv_settings:
			if (null != popup.callback) {
				popup.callback.onOKClickListener(SelectAction.SETTINGS);
			}
			popup.dismiss();
			break;
		case R.id.pop_bt_cancel:
			if (null != popup.callback) {
				popup.callback.onOKClickListener(SelectAction.CANCEL);
			}
			popup.dismiss();
			break;
		}
	}

}
