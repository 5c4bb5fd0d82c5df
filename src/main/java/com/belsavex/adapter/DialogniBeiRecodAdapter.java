/*
 * Lists plain String rows through YunBaseAdapter, using the item_dialog_listview layout and a
 * RecordViewHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;

public class DialogniBeiRecodAdapter extends YunBaseAdapter<String> {
    public DialogniBeiRecodAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<String> getNewHolder(int viewType) {
        // A new holder is made per call and given this adapter.
        return new RecordViewHolder(this);
    }
}
