/*
 * Row renderer for monthly service fee details. initHolder looks up six text views, and loadData
 * casts each item to ServiceFeeDetailBean.ServiceFeeDetail. bind then fills the views with the
 * month, the total income with a leading plus sign, three amounts each with a fixed label prefix
 * and a ￥ sign, and a state text.
 */
package com.belsavex.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.network.netBean.ServiceFeeDetailBean;

class ServiceFeeItemHolder extends ItemRenderer {
    final ServiceFeeDetailAdapter adapter;

    ServiceFeeItemHolder(ServiceFeeDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView dateText;
    public TextView priceText;
    public TextView insuranceFeeText;
    public TextView insuranceFeeStateText;
    public TextView serviceFeeText;
    public TextView recommendFeeText;

    public void bind(ServiceFeeDetailBean.ServiceFeeDetail detail,int position) {
        dateText.setText(detail.YearAndMonth);
        // Values are joined as they come, with no number formatting, so a TotalIncome of 12.5
        // shows as "+12.5".
        priceText.setText("+"+ detail.TotalIncome);
        insuranceFeeText.setText("投保费用：￥" + detail.InsureCost);
        insuranceFeeStateText.setText(detail.StateStr);
        serviceFeeText.setText("推广费用：￥"+ detail.IncomeCost);
        recommendFeeText.setText("推荐收入：￥" + detail.AwardCost);
    }

    @Override
    public void initHolder(View v, int itemViewType) {
        dateText = (TextView)v.findViewById(R.id.service_fee_detail_tv_date);
        priceText = (TextView)v.findViewById(R.id.service_fee_detail_tv_price);
        insuranceFeeText = (TextView)v.findViewById(R.id.service_fee_detail_tv_insurance_fee);
        insuranceFeeStateText = (TextView)v.findViewById(R.id.service_fee_detail_tv_insurance_fee_state);
        serviceFeeText = (TextView)v.findViewById(R.id.service_fee_detail_tv_service_fee);
        recommendFeeText = (TextView)v.findViewById(R.id.service_fee_detail_tv_recommend_fee);
    }

    @Override
    public void loadData(Object item, int position) {
        // A nested ServiceFeeDetail is expected here; any other item type fails the cast.
        bind((ServiceFeeDetailBean.ServiceFeeDetail) item, position);
    }
}
