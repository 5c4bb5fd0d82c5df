/*
 * Close button handler that dismisses the filter popup without applying the selection.
 */
package com.belsavex.widget;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;

    PopupCloseClickListener(SearchTitleView view) {
        this.searchTitle = view;
    }

    @Override
    public void onClick(View view) {
        searchTitle.filterPopup.dismiss();
    }
}
