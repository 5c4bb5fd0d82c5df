/*
 * Lists FilterItem choices with an extra first entry named "不限" (no limit), whose id is 0, and
 * stores a selected position alongside the items.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.pro.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class DialogProFilterAdapter extends YunBaseAdapter<FilterItem> {
    /**
     * Stored exactly as passed to setItemsWithAll, with no range check against the list.
     */
    int selectedPosition;

    public DialogProFilterAdapter(Context context) {
        super(context);
    }

    /**
     * The no-limit entry comes before the caller's items, so caller item k ends up at position
     * k+1. Null data yields an empty list with no such entry. Plain setData is not overridden and
     * adds nothing.
     */
    public void setItemsWithAll(List<FilterItem> data, int position) {
        selectedPosition = position;
        List<FilterItem> list = new ArrayList<>();
        if (data != null) {
            FilterItem filterItem = new FilterItem();
            filterItem.name = "不限";
            filterItem.id = 0;
            list.add(filterItem);
            list.addAll(data);
        }
        super.setData(list);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview_multiple;
    }

    @Override
    public ItemRenderer<FilterItem> getNewHolder(int viewType) {
        return new FilterItemViewHolder(this);
    }
}
