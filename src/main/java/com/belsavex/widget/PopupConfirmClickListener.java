/*
 * Confirm button handler: it applies the pending filter selection first, then dismisses the filter
 * popup.
 */
package com.belsavex.widget;

import android.view.View;

class PopupConfirmClickListener implements View.OnClickListener {

    final SearchTitleView searchTitle;

    PopupConfirmClickListener(SearchTitleView view) {
        this.searchTitle = view;
    }

    @Override
    public void onClick(View view) {
        searchTitle.applyFilterSelection();
        searchTitle.filterPopup.dismiss();
    }
}
