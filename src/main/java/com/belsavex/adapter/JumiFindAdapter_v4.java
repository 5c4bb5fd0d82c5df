/*
 * Lists FindBean items with the item_jumi_find_adapter_v4 row layout and a JumiFindV4Holder for
 * each holder request.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.FindBean;

public class JumiFindAdapter_v4 extends YunBaseAdapter<FindBean> {
    public JumiFindAdapter_v4(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_jumi_find_adapter_v4;
    }

    @Override
    public ItemRenderer<FindBean> getNewHolder(int position) {
        return new JumiFindV4Holder(this);
    }
}
