/*
 * Lists ImikaOrderBean.ImikaOrder rows through YunBaseAdapter, using the imika_order_item layout
 * and an ImikaOrderHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.jumika.ImikaOrderBean;

public class ImikaOrderAdapter extends YunBaseAdapter<ImikaOrderBean.ImikaOrder> {
    /**
     * Holds the same Context that is passed to the base constructor.
     */
    Context context;

    public ImikaOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.imika_order_item;
    }

    @Override
    public ItemRenderer<ImikaOrderBean.ImikaOrder> getNewHolder(int viewType) {
        return new ImikaOrderHolder(this);
    }
}
