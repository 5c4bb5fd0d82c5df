/*
 * Ties one bonus bean to a click: each tap on the row passes that bean to
 * CashBonusHolder.onItemClick, which does the navigation.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.bean.bonus.GetPartnerPacketsBean;

class BonusClickListener implements View.OnClickListener {
    final CashBonusHolder holder;
    final GetPartnerPacketsBean bean;

    BonusClickListener(CashBonusHolder holder, GetPartnerPacketsBean data) {
        this.holder = holder;
        this.bean = data;
    }

    @Override
    public void onClick(View view) {
        holder.onItemClick(bean);
    }
}
