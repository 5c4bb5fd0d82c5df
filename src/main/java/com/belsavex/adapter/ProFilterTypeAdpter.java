/*
 * Supplies the item_pro_filter_type layout and a ProFilterTypeHolder for each
 * HotTagListBean.HotTagBean row.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.HotTagListBean;

/**
 * 筛选条件热门标签
 */
public class ProFilterTypeAdpter extends YunBaseAdapter<HotTagListBean.HotTagBean> {

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_pro_filter_type;
    }

    @Override
    public ItemRenderer<HotTagListBean.HotTagBean> getNewHolder(int position) {
        return new ProFilterTypeHolder(this);
    }

    public ProFilterTypeAdpter(Context context) {
        super(context);
    }
}
