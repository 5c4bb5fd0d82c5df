/*
 * Lists ServiceFeeDetailBean.ServiceFeeDetail entries using the adapter_item_service_fee_details
 * layout and a ServiceFeeItemHolder tied to this adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.network.netBean.ServiceFeeDetailBean;

public class ServiceFeeDetailAdapter extends YunBaseAdapter<ServiceFeeDetailBean.ServiceFeeDetail> {
    public ServiceFeeDetailAdapter(Context context) {
        super(context);
    }

    @Override public int getConvertViewId(int i) {
        return R.layout.adapter_item_service_fee_details;
    }

    /**
     * Every position gets a new ServiceFeeItemHolder, and the layout id likewise ignores its
     * argument.
     */
    @Override public ItemRenderer<ServiceFeeDetailBean.ServiceFeeDetail> getNewHolder(int i) {
        return new ServiceFeeItemHolder(this);
    }
}
