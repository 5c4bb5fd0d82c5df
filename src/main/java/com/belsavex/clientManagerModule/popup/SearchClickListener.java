/*
 * Dismisses the search dialog when the backdrop or the cancel text is clicked; clicks on any other
 * view using it do nothing.
 */
package com.belsavex.clientManagerModule.popup;

import android.view.View;

import com.belsavex.R;

class SearchClickListener implements View.OnClickListener {
	final SearchDialog dialog;

	SearchClickListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_pop:
		case R.id.tv_search_right:
			dialog.dismiss();
			break;
		}
	}
}
