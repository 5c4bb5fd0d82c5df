/*
 * Lists ModelLite rows through YunBaseAdapter, giving every view type the item_dialog_listview
 * layout and an InsureAttrViewHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.insure.ModelLite;

public class DialogInsureAttrAdapter extends YunBaseAdapter<ModelLite> {
    public DialogInsureAttrAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<ModelLite> getNewHolder(int viewType) {
        // Each call creates a holder tied to this adapter.
        return new InsureAttrViewHolder(this);
    }
}
