/*
 * Lists RescueCardBean entries, rendering each one with the item_act_jumika layout and a
 * JumikaHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.RescueCardBean;

public class JumikaAdapter extends YunBaseAdapter<RescueCardBean> {
    public JumikaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int i) {
        return R.layout.item_act_jumika;
    }

    @Override
    public ItemRenderer<RescueCardBean> getNewHolder(int i) {
        return new JumikaHolder(this);
    }
}
