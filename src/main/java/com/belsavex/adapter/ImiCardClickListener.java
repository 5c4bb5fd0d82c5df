/*
 * Opens the card payment screen for one card: the card goes under the "data" extra on the owning
 * activity, which then starts ACE_ImiCardPay with a right-in animation.
 */
package com.belsavex.adapter;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.activities.ACE_ImiCardPay;
import com.belsavex.bean.imiCard.GetJuMiCardListBean;

class ImiCardClickListener implements View.OnClickListener {

    final ImiCardHolder holder;
    final GetJuMiCardListBean card;

    ImiCardClickListener(ImiCardHolder holder, GetJuMiCardListBean card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        holder.owner.activity.putExtra("data", card);
        holder.owner.activity.startActivity(ACE_ImiCardPay.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }
}
