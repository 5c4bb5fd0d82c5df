/*
 * Lists ClaimsOrderBean.Claims rows through YunBaseAdapter, pairing the adapter_item_claims_order
 * layout with a ClaimsOrderHolder for every view type.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.payment.ClaimsOrderBean;

public class ClaimsOrderAdapter extends YunBaseAdapter<ClaimsOrderBean.Claims> {

    public ClaimsOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.adapter_item_claims_order;
    }

    @Override
    public ItemRenderer<ClaimsOrderBean.Claims> getNewHolder(int viewType) {
        // Each call returns a fresh holder bound to this adapter.
        return new ClaimsOrderHolder(this);
    }
}
