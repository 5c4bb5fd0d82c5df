/*
 * Lists JobBaseBean entries using the item_clause_list layout and a ProDetailMoreJob1Holder bound
 * to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.JobBaseBean;

public class ProDetailMoreJob1Adapter extends YunBaseAdapter<JobBaseBean> {
    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_clause_list;
    }

    @Override
    public ItemRenderer<JobBaseBean> getNewHolder(int position) {
        return new ProDetailMoreJob1Holder(this);
    }

    public ProDetailMoreJob1Adapter(Context context) {
        super(context);
    }
}
