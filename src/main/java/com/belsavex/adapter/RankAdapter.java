/*
 * Supplies the ace_rank_list_item layout and a RankItemHolder for each TopIncomeBean row.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.TopIncomeBean;

/**
 * 榜单列表
 */
public class RankAdapter extends YunBaseAdapter<TopIncomeBean> {
    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int i) {
        return R.layout.ace_rank_list_item;
    }

    @Override
    public ItemRenderer<TopIncomeBean> getNewHolder(int i) {
        return new RankItemHolder(this);
    }
}
