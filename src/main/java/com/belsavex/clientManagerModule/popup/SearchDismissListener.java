/*
 * Resets the search dialog's query and results each time it is dismissed, so it reopens empty.
 */
package com.belsavex.clientManagerModule.popup;

import android.content.DialogInterface;

class SearchDismissListener implements DialogInterface.OnDismissListener {

	final SearchDialog dialog;

	SearchDismissListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.clearSearch();
	}

}
