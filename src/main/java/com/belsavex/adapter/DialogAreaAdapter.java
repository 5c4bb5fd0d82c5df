/*
 * Lists RegionBaseBean rows through YunBaseAdapter, using the shared item_dialog_listview layout
 * and an AreaHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.RegionBaseBean;

public class DialogAreaAdapter extends YunBaseAdapter<RegionBaseBean> {
    public DialogAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<RegionBaseBean> getNewHolder(int viewType) {
        // Each call returns a new holder bound to this adapter.
        return new AreaHolder(this);
    }
}
