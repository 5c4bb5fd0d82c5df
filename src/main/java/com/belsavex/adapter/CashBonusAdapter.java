/*
 * List adapter for cash bonus rows. Every position uses the same layout and gets a fresh
 * CashBonusHolder that carries the type given at construction.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;

public class CashBonusAdapter extends YunBaseAdapter<GetPartnerPacketsBean> {
    private int holderType;

    /**
     * Read by CashBonusHolder, which hides the top divider of row 0 when this is true.
     */
    boolean hideFirstDivider = false;

    public void setHideFirstDivider(Boolean isHidden) {
        hideFirstDivider = isHidden;
    }

    public CashBonusAdapter(Context context, int iHolderType) {
        super(context);
        holderType = iHolderType;
    }

    @Override
    public int getConvertViewId(int position) {
        return R.layout.ace_cash_bonus_layout_list_item;
    }

    @Override
    public ItemRenderer<GetPartnerPacketsBean> getNewHolder(int position) {
        return new CashBonusHolder(this, holderType);
    }
}
