/*
 * Lists GetRecommendationBean items using the item_jumi_find_tab row layout and a JumiFindHolder
 * tied to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.GetRecommendationBean;

public class JumiFindAdapter extends YunBaseAdapter<GetRecommendationBean>{
    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_jumi_find_tab;
    }

    @Override
    public ItemRenderer<GetRecommendationBean> getNewHolder(int position) {
        return new JumiFindHolder(this);
    }

    public JumiFindAdapter(Context context) {
        super(context);
    }
}
