/*
 * Opens the filter dialog for a tapped summary view, using the view's Integer tag as the filter
 * index. The tag must be an Integer, or the cast fails.
 */
package com.belsavex.widget;

import android.view.View;

import com.dradera.mobile.core.widget.SummaryTextView;

class SummaryTagClickListener implements View.OnClickListener {
    final SearchTitleView searchTitle;

    SummaryTagClickListener(SearchTitleView view){
        this.searchTitle = view;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        searchTitle.showFilterDialog((SummaryTextView) v, index);
    }
}
