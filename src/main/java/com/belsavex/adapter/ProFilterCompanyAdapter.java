/*
 * Supplies the item_pro_storage_filter_company layout and a ProFilterCompanyHolder for each
 * ProFilterCompanyBean row.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.changjing.ProFilterCompanyBean;

/**
 * 筛选保险公司
 */
public class ProFilterCompanyAdapter extends YunBaseAdapter<ProFilterCompanyBean> {

    @Override
    public int getConvertViewId(int position) {
        return R.layout.item_pro_storage_filter_company;
    }

    @Override
    public ItemRenderer<ProFilterCompanyBean> getNewHolder(int position) {
        return new ProFilterCompanyHolder(this);
    }

    public ProFilterCompanyAdapter(Context context) {
        super(context);
    }
}
