/*
 * Toggles a product's recommended flag on tap and keeps the holder's selected state and tag area
 * visibility in step with it. The holder and bean are fixed at construction, so each listener acts
 * only on the row binding that created it.
 */
package com.belsavex.adapter;

import android.view.View;

import com.belsavex.bean.pro.HotProductBean;

class RecommendToggleListener implements View.OnClickListener {
    final HotProductHolder holder;
    final HotProductBean bean;
    RecommendToggleListener(HotProductHolder holder, HotProductBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        bean.recommended = !bean.recommended;
        // Flips the view's own state instead of copying the bean. Both start equal in bindData, so
        // each tap keeps them in step.
        holder.superSellText.setSelected(!holder.superSellText.isSelected());
        if (holder.superSellText.isSelected()) {
            holder.tagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagFlowLayout.setVisibility(View.GONE);
        }
    }
}
