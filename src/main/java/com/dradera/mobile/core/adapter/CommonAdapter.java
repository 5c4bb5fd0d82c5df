/*
 * Supplies BaseListAdapter with ViewHolder rows, taking the layout either from one fixed resource
 * ID or, when a MultiItemSupport is given, from the item at each position.
 */
package com.dradera.mobile.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的ListView的Adapter
 */
@SuppressWarnings("unused")
public abstract class CommonAdapter<T> extends BaseListAdapter<T, ViewHolder> {
    public CommonAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public CommonAdapter(Context context, ArrayList<T> data, MultiItemSupport<T> multiItemSupport) {
        super(context, data, multiItemSupport);
    }

    @Override
    protected ViewHolder getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // With multi-item support the layout is chosen from data.get(position), so the position
        // must lie inside the data list; ViewHolder.obtain then reuses or re-inflates the row by
        // that layout ID.
        return mMultiItemSupport != null
                ? ViewHolder.obtain(context, convertView, parent, mMultiItemSupport.getLayoutId(position, data.get(position)), position)
                : ViewHolder.obtain(context, convertView, parent, layoutResId, position);
    }
}
