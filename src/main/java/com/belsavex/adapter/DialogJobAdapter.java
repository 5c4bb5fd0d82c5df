/*
 * Lists JobBaseBean rows through YunBaseAdapter, giving every view type the item_dialog_listview
 * layout and a JobViewHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

public class DialogJobAdapter extends YunBaseAdapter<JobBaseBean> {
    public DialogJobAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_dialog_listview;
    }

    @Override
    public ItemRenderer<JobBaseBean> getNewHolder(int viewType) {
        // A new holder is built per call and handed this adapter.
        return new JobViewHolder(this);
    }
}
