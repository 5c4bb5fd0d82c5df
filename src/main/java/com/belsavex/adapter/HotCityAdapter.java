/*
 * Lists CityCodeBean rows through YunBaseAdapter with the ace_hot_city layout and a
 * HotCityViewHolder, the same for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.recommend.CityCodeBean;

public class HotCityAdapter   extends YunBaseAdapter<CityCodeBean> {
    public HotCityAdapter(Context context) {
        super(context);
    }
    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.ace_hot_city;
    }

    @Override
    public ItemRenderer<CityCodeBean> getNewHolder(int viewType) {
        return new HotCityViewHolder(this);
    }
}
