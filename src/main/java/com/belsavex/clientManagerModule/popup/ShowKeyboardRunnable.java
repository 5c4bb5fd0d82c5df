/*
 * Shows the soft keyboard for the search dialog's field when the delayed post from
 * showKeyboardDelayed runs.
 */
package com.belsavex.clientManagerModule.popup;

import com.belsavex.utils.CommonUtils;

class ShowKeyboardRunnable implements Runnable {
	final SearchDialog dialog;

	ShowKeyboardRunnable(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		CommonUtils.showKeyboard(dialog.context, dialog.searchEdit);
	}
}
