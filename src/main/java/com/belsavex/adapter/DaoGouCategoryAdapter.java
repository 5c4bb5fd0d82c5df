/*
 * Lists DaoGouCategoryBean rows through YunBaseAdapter, answering every view type with the
 * item_daogou_category_new layout and a DaoGouCategoryHolder.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.DaoGouCategoryBean;

public class DaoGouCategoryAdapter extends YunBaseAdapter<DaoGouCategoryBean> {


    public DaoGouCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.item_daogou_category_new;
    }

    @Override
    public ItemRenderer<DaoGouCategoryBean> getNewHolder(int viewType) {
        // A new holder is made on each call and tied to this adapter.
        return new DaoGouCategoryHolder(this);
    }

}
