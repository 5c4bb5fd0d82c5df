/*
 * Lists CityCodeBean rows and implements TabIndexResolver, so an index key such as a letter can be
 * turned into a list position through positionOfLetter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.recommend.CityCodeBean;
import com.belsavex.callbacks.TabIndexResolver;

/**
 * ListView适配器  城市列表
 */
public class CityLocationAdapter extends YunBaseAdapter<CityCodeBean> implements TabIndexResolver {
    public CityLocationAdapter(Context context) {
        super(context);
    }

    /**
     * Scans dataList in order and returns the first match. Letters [A, A, B] with "B" give 2, and
     * an absent letter gives -1. Every bean's letter must be non-null, because equals is called on
     * it.
     */
    final int positionOfLetter(final String s) {
        int position = 0;
        for (CityCodeBean bean : dataList) {
            if (bean.letter.equals(s)) {
                return position;
            }
            position++;
        }
        return -1;
    }

    @Override
    public int indexOf(String key) {
        return positionOfLetter(key);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_city_location_layout;
    }

    @Override
    public ItemRenderer<CityCodeBean> getNewHolder(int viewType) {
        return new CityLocationHolder(this);
    }
}
