/*
 * Adapter for HotProductBean items that gives every row the item_product layout and a new
 * HotProductHolder bound to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.pro.HotProductBean;

public class HotProductAdapter extends YunBaseAdapter<HotProductBean> {
    Context context;
    int layoutType;

    public HotProductAdapter(Context context, int layoutType) {
        super(context);
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public int getConvertViewId(int itemType) {
        // The item type is ignored, so all rows share one layout and one holder kind.
        return  R.layout.item_product;
    }

    @Override
    public ItemRenderer<HotProductBean> getNewHolder(int itemType) {
        return new HotProductHolder(this);
    }

}
