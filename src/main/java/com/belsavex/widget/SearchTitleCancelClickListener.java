/*
 * Cancel button handler that dismisses the sort popup and leaves the title text and filters
 * unchanged.
 */
package com.belsavex.widget;

import android.view.View;

class SearchTitleCancelClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;

    SearchTitleCancelClickListener(SearchTitleView view){
        this.searchTitle = view;
    }

    @Override
    public void onClick(View view) {
        searchTitle.sortPopup.dismiss();
    }
}
