/*
 * Lists ProviceBean rows through YunBaseAdapter, giving every view type the item_dialog_listview
 * layout and a ProvinceViewHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.user.ProviceBean;

public class DialogProvinceAdapter extends YunBaseAdapter<ProviceBean> {
    public DialogProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<ProviceBean> getNewHolder(int viewType) {
        // Each call returns a fresh holder bound to this adapter.
        return new ProvinceViewHolder(this);
    }
}
