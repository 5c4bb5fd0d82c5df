/*
 * Shows plain String entries with the item_search_history layout, each bound by a
 * SearchHistoryItemHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;

/**
 * 搜索历史记录
 */
public class SearchHistoryAdapter extends YunBaseAdapter<String> {
    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int i) {
        return R.layout.item_search_history;
    }

    @Override
    public ItemRenderer<String> getNewHolder(int i) {
        return new SearchHistoryItemHolder(this);
    }
}
