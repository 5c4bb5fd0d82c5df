/*
 * Row renderer for search history. initHolder caches the text view and divider, loadData casts
 * each item to String, and bind shows it as the row's text.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;

class SearchHistoryItemHolder extends ItemRenderer {
    TextView textView;
    View divider;
    final SearchHistoryAdapter adapter;

    SearchHistoryItemHolder(SearchHistoryAdapter adapter){
        this.adapter = adapter;
    }

    public void bind(String item, int position) {
        textView.setText(item);
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        textView = (TextView)v.findViewById(R.id.text);
        divider = v.findViewById(R.id.line);
    }

    @Override
    public void loadData(Object item, int position) {
        // The item must be a String; any other type fails this cast with a ClassCastException.
        bind((String) item, position);
    }
}
