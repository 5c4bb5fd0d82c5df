/*
 * Handles a pick in a filter dialog. It records the chosen position on the filter type at the
 * given index, shows the picked item's name in the summary view and closes the dialog.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.AdapterView;

import com.dradera.mobile.core.widget.SummaryTextView;
import com.belsavex.adapter.DialogProFilterAdapter;
import com.belsavex.bean.pro.FilterItem;
import com.belsavex.bean.pro.FilterType;
import com.belsavex.dialog.DialogList;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final SearchTitleView searchTitle;
    /**
     * Selects which entry of the search title's filterTypes this dialog edits.
     */
    final int index;
    final DialogProFilterAdapter adapter;
    final SummaryTextView summaryView;
    final DialogList dialog;

    DialogItemClickListener(SearchTitleView view, int i, DialogProFilterAdapter proFilterAdapter, SummaryTextView textView, DialogList dialog1) {
        this.searchTitle = view;
        this.index = i;
        this.adapter = proFilterAdapter;
        this.summaryView = textView;
        this.dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((FilterType) searchTitle.filterTypes.get(index)).isSelectItemPosition = position;
        // The same position indexes the adapter's items and is stored as the filter type's
        // selected position, so the two must stay in step.
        FilterItem item = (FilterItem) adapter.getItem(position);
        summaryView.setSummaryText(item.name);
        dialog.dismiss();
    }
}
