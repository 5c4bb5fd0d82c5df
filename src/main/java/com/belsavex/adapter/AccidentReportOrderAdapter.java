/*
 * Supplies list rows for payment orders by pairing the accident_report_order_item layout with a
 * PaymentOrderViewHolder on each holder request. It keeps the title and view type given at
 * construction on the adapter.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.payment.PaymentOrderBaseBean;

/**
 * 意外上报订单适配器
 */
public class AccidentReportOrderAdapter extends YunBaseAdapter<PaymentOrderBaseBean> {
    /**
     * These fields are package-private, so holders in this package that receive the adapter can
     * read title and viewType.
     */
    String title;
    int viewType;

    public AccidentReportOrderAdapter(Context context, String title, int viewType) {
        super(context);
        this.title = title;
        this.viewType = viewType;
    }


    @Override public int getConvertViewId(int position) {
        return R.layout.accident_report_order_item;
    }

    @Override
    public ItemRenderer<PaymentOrderBaseBean> getNewHolder(int position) {
        return new PaymentOrderViewHolder(this);
    }

}
