/*
 * Handles a tap on a free-insurance row: a logged-out user is sent to the login screen, otherwise
 * the row's promo product is copied into a list-item bean and the product detail screen is opened
 * for a result with request code 1.
 */
package com.belsavex.adapter;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.activities.ACE_FreeInsurance;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.utils.AppPreferences;

class BuyClickListener implements View.OnClickListener {
    final FreeInsuranceViewHolder holder;
    final PromoCodeProduct product;

    BuyClickListener(FreeInsuranceViewHolder holder, PromoCodeProduct product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Both branches cast the adapter's context to ACE_FreeInsurance, so this listener only
        // works when the adapter was built with that activity; any other context throws
        // ClassCastException.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            ((ACE_FreeInsurance) holder.owner.mContext).startActivity(ACE_Login.class);

        } else {
            // Seven product fields are carried over; every other field of the new bean keeps its
            // default value.
            InsuranceListItemBean insurance = new InsuranceListItemBean();
            insurance.planId = product.PlanId;
            insurance.productId = product.ProductId;
            insurance.serviceFee = product.ServiceFee;
            insurance.companyShareUrl = product.CompanyShareUrl;
            insurance.productName = product.ProductName;
            insurance.planName = product.PlanName;
            insurance.sellCount = product.SellCount;

            ((ACE_FreeInsurance) holder.owner.mContext).putExtra("intent_data", insurance);
            ((ACE_FreeInsurance) holder.owner.mContext).putExtra("isFromFreeInsurance", true);
            ((ACE_FreeInsurance) holder.owner.mContext).startActivityForResult(ACT_ProDetail.class, 1, YunActivity.ANIM_TYPE.RIGHT_IN);

        }
    }
}
