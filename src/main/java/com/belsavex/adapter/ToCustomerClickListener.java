/*
 * Opens ACE_FreeInsuranceToCustomer for the tapped product, passing it as the "product" extra with
 * request code 1 and a right-in animation.
 */
package com.belsavex.adapter;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.activities.ACE_FreeInsurance;
import com.belsavex.activities.ACE_FreeInsuranceToCustomer;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;

class ToCustomerClickListener implements View.OnClickListener {
    final FreeInsuranceViewHolder holder;
    final PromoCodeProduct product;

    ToCustomerClickListener(FreeInsuranceViewHolder holder, PromoCodeProduct product) {
        this.holder = holder;
        this.product = product;
    }

    /**
     * The adapter's context must be an ACE_FreeInsurance; any other context makes the cast throw.
     */
    @Override
    public void onClick(View v) {
        ((ACE_FreeInsurance) holder.owner.mContext).putExtra("product", product);
        ((ACE_FreeInsurance) holder.owner.mContext).startActivityForResult(ACE_FreeInsuranceToCustomer.class, 1, YunActivity.ANIM_TYPE.RIGHT_IN);
    }
}
