/*
 * Lists AccountsDetailBean.AccountsDetail rows through YunBaseAdapter, supplying the
 * adapter_item_account_detail layout and an AccountsDetailHolder for every view type, since
 * viewType is never consulted.
 */
package com.belsavex.adapter;

import android.content.Context;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.R;
import com.belsavex.api.netBean.AccountsDetailBean;

public class AccountsDetailAdapter extends YunBaseAdapter<AccountsDetailBean.AccountsDetail> {
    public AccountsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getConvertViewId(int viewType) {
        return R.layout.adapter_item_account_detail;
    }

    @Override
    public ItemRenderer<AccountsDetailBean.AccountsDetail> getNewHolder(int viewType) {
        // A new holder is created per call and given this adapter as its owner.
        return new AccountsDetailHolder(this);
    }
}
