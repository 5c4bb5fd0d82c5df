/*
 * Lists Provision rows through YunBaseAdapter, giving every view type the item_clause_list layout
 * and a ClauseHolder to fill it.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.pro.Provision;

public class ClauseAdapter extends YunBaseAdapter<Provision> {
    public ClauseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_clause_list;
    }

    @Override
    public ItemRenderer<Provision> getNewHolder(int viewType) {
        // The holder receives this adapter when it is created.
        return new ClauseHolder(this);
    }
}
