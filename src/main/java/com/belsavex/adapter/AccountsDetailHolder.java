/*
 * Binds one account-statement entry to a list row. initHolder looks up the row's five text views
 * once, and loadData casts each item and hands it to bindDetail, which fills them. The adapter
 * reference is stored but not read here.
 */
package com.belsavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.utils.CommonUtils;

class AccountsDetailHolder extends ItemRenderer {

    final AccountsDetailAdapter adapter;

    public TextView dateView;

    public TextView priceView;

    public TextView productNameView;

    public TextView statusView;

    public TextView insuranceNumberView;

    AccountsDetailHolder(AccountsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindDetail(com.belsavex.api.netBean.AccountsDetailBean.AccountsDetail data, int position) {

        dateView.setText(data.TradeTime);
        // Appending an empty string turns Money into its text form, whatever numeric type it
        // holds.
        priceView.setText(data.Money + "");

        // The memo is rewritten in the bean itself, so each comma becomes a line break: "A,B"
        // shows as A and B on two lines. The empty check skips null or empty memos.
        if (!TextUtils.isEmpty(data.TradeMemo)) {
            data.TradeMemo = data.TradeMemo.replace(",", "\n");
        }
        productNameView.setText(data.TradeMemo);

        String typeName = CommonUtils.getBillTypeName(data.Type);
        // The status label and the amount share one color, looked up with the fixed code 14
        // whatever the entry's type.
        int color = CommonUtils.getStatusColor(14);
        statusView.setText(typeName);
        statusView.setTextColor(color);
        priceView.setTextColor(color);

        // An empty order number hides its view. Any other value sets it back to VISIBLE, because a
        // recycled row may have been hidden by an earlier bind.
        if ("".equals(data.OrderNumber)) {
            insuranceNumberView.setVisibility(View.GONE);
        } else {
            insuranceNumberView.setVisibility(View.VISIBLE);
            insuranceNumberView.setText(data.OrderNumber);
        }


    }

    @Override
    public void initHolder(View view, int position) {
        dateView = (TextView) view.findViewById(R.id.account_detail_tv_date);
        priceView = (TextView) view.findViewById(R.id.account_detail_tv_price);
        productNameView = (TextView) view.findViewById(R.id.account_detail_tv_productName);

        insuranceNumberView = (TextView) view.findViewById(R.id.account_detail_tv_insuranceNumber);
        statusView = (TextView) view.findViewById(R.id.account_detail_tv_state);
    }

    @Override
    public void loadData(Object object, int position) {
        bindDetail((com.belsavex.api.netBean.AccountsDetailBean.AccountsDetail) object, position);
    }
}
