/*
 * Lists SpecialRecommendBean rows through YunBaseAdapter, using the item_daogou_item layout and a
 * DaoGouItemHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.SpecialRecommendBean;

public class DaoGouItemAdapter  extends YunBaseAdapter<SpecialRecommendBean> {
    public DaoGouItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_daogou_item;
    }

    @Override
    public ItemRenderer<SpecialRecommendBean> getNewHolder(int viewType) {
        // Each call creates a holder bound to this adapter.
        return new DaoGouItemHolder(this);
    }
}
