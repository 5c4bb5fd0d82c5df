/*
 * Lists PromoCodeProduct rows through YunBaseAdapter, using the ace_free_insurance_list_item
 * layout and a FreeInsuranceViewHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;

public class FreeInsuranceAdapter extends YunBaseAdapter<PromoCodeProduct> {
    private LayoutInflater inflater;
    public FreeInsuranceAdapter(Context context) {
        super(context);
        // Built once per adapter from the Context passed to the constructor.
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.ace_free_insurance_list_item;
    }

    @Override
    public ItemRenderer<PromoCodeProduct> getNewHolder(int viewType) {
        // Each call creates a holder bound to this adapter.
        return new FreeInsuranceViewHolder(this);
    }
}
