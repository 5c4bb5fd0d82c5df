/*
 * Shows the user's promotion-fee settlement account. onResume fetches
 * channel.GetPartnerFinancialInfo once. The load callback stores the parsed AccountInfo in
 * accountInfoBean and calls showView, which shows either the bank-card details, a guide telling
 * the user to add an account, or a no-data view whose click retries the fetch. The add button
 * opens the edit screen for a result, and any return with that request code refetches. Both
 * service-phone rows dial the same number.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.api.netBean.AccountInfoBean;
import com.belsavex.api.netBean.AccountInfoBean.AccountInfo;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.widget.OrderDetailViewFactory;

/**
 * 我的推广费->我的账户信息 （详情）
 */
public class ACE_MyAccountInfo extends JumiBaseActivity implements
        ReportOrderCallback {

    @ViewInject(value = R.id.myaccountinfo_sv)
    private ScrollView myaccountinfo_sv;

    // 未绑定layout及文本
    @ViewInject(value = R.id.myaccountinfo_ll_nobind)
    private LinearLayout myaccountinfo_ll_nobind;
    @ViewInject(value = R.id.myaccountinfo_ll_call_serviceTel)
    private LinearLayout myaccountinfo_ll_call_serviceTel;// 拨打电话
    @ViewInject(value = R.id.myaccountinfo_ll_call_serviceTel2)
    private LinearLayout myaccountinfo_ll_call_serviceTel2;
    @ViewInject(value = R.id.myaccountinfo_tv_nobind_text)
    private TextView myaccountinfo_tv_nobind_text;

    // 银行卡信息
    @ViewInject(value = R.id.myaccountifno_ll_body)
    private LinearLayout myaccountifno_ll_body;
    // 开户信息文本
    @ViewInject(value = R.id.myaccountinfo_tv_name)
    private TextView myaccountinfo_tv_name;
    @ViewInject(value = R.id.myaccountinfo_tv_gender)
    private TextView myaccountinfo_tv_gender;
    @ViewInject(value = R.id.myaccountinfo_tv_cardNumber)
    private TextView myaccountinfo_tv_cardNumber;
    @ViewInject(value = R.id.myaccountinfo_tv_location)
    private TextView myaccountinfo_tv_location;
    @ViewInject(value = R.id.myaccountinfo_tv_workunit)
    private TextView myaccountinfo_tv_workunit;
    @ViewInject(value = R.id.myaccountinfo_tv_address)
    private TextView myaccountinfo_tv_address;
    @ViewInject(value = R.id.myaccountinfo_tv_postcode)
    private TextView myaccountinfo_tv_postcode;

    private TextView rightView;
    /**
     * Replaced on each successful response by the load callback; showView reads it, so it must be
     * set before showView runs.
     */
    AccountInfoBean accountInfoBean;

    final void getMyAccountInfo() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.setMethod("channel.GetPartnerFinancialInfo");
        // The response arrives in ACE_MyAccountInfoLoadCallback, which calls showView on success.
        VolleyHelper.execute(requestParams, new ACE_MyAccountInfoLoadCallback(this, this, getString(R.string.load)));
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_myaccountinfo;
    }

    /**
     * 初始化头部
     */
    private void myInitTitle() {
        addLeftTextView(R.string.my_account_info, new ACE_MyAccountInfoBackListener(this));
    }

    /**
     * Shows the unbound layout; the add button is created only the first time, so repeated calls
     * do not stack buttons.
     */
    private void showGuideToEdit() {
        myaccountinfo_tv_nobind_text.setText(Html.fromHtml("抱歉！您还未绑定推广费结算账户<br />请点击右上角“添加”按钮添加<br />"));
        myaccountinfo_sv.setVisibility(View.GONE);
        hideNoDataView();
        myaccountinfo_ll_nobind.setVisibility(View.VISIBLE);
        if (rightView == null) {
            rightView = addRightTextView(R.string.add, new ACE_MyAccountInfoAddListener(this));
        }
    }

    final void showView() {
        AccountInfo accountInfo = accountInfoBean.accountInfo;
        if (accountInfo != null) {
            // AccountType 2 is treated as not bound and routes to the add guide; any other type
            // shows the card details.
            if (accountInfo.AccountType != 2) {
                myaccountinfo_sv.setVisibility(View.VISIBLE);
                myaccountinfo_ll_nobind.setVisibility(View.GONE);
                hideNoDataView();

                OrderDetailViewFactory.getInstance(mContext).fillAccountInfo(AccountInfoBean.itemMap, myaccountifno_ll_body);
                myaccountinfo_tv_name.setText(accountInfo.RealName);
                myaccountinfo_tv_gender.setText(accountInfo.Sex == 0 ? "女" : "男");
                StringBuffer buffer = new StringBuffer("");
                //--前后四位显示，中间用星号代替
                for (int i = 0; i < accountInfo.CardNumber.length(); i++) {
                    if (i >= 4 && i < accountInfo.CardNumber.length() - 4) {
                        buffer.append('*');
                    } else {
                        buffer.append(accountInfo.CardNumber.charAt(i));
                    }
                }
                // Overwrites the bean's number with the masked form, so accountInfoBean no longer
                // holds the full number afterwards.
                accountInfo.CardNumber = buffer.toString();
                myaccountinfo_tv_cardNumber.setText(accountInfo.CardNumber);
                myaccountinfo_tv_location.setText(accountInfo.Provinces + accountInfo.City);
                myaccountinfo_tv_workunit.setText(accountInfo.Unit);
                myaccountinfo_tv_address.setText(accountInfo.Address);
                myaccountinfo_tv_postcode.setText(accountInfo.Zipcode);
                // An account is bound, so the add button is hidden if it was ever created.
                if (rightView != null) {
                    rightView.setVisibility(View.GONE);
                }
            } else {
                showGuideToEdit();
            }
        } else {
            // Null account info: show the no-data view, whose click hides it and requests again,
            // and hide both content layouts.
            showNoDataView(null);
            setNoDataViewOnClickListener(null, new ACE_MyAccountInfoRetryListener(this));
            myaccountinfo_sv.setVisibility(View.GONE);
            myaccountinfo_ll_nobind.setVisibility(View.GONE);
        }
    }

    /**
     * Must equal the request code passed by ACE_MyAccountInfoAddListener, which uses the literal
     * 1.
     */
    private static final int start_myaccountinfoedit_request_code = 1;

    @Override
    public void init() {
        super.init();
        myInitTitle();
        setNoDataView();
        // Both rows route to onClick, with this activity as the listener.
        myaccountinfo_ll_call_serviceTel.setOnClickListener(this);
        myaccountinfo_ll_call_serviceTel2.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches on any result code, so returning from the edit screen with back still reloads.
        if (requestCode == start_myaccountinfoedit_request_code) {
            getMyAccountInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myaccountinfo_ll_call_serviceTel:
            case R.id.myaccountinfo_ll_call_serviceTel2:// 拨打电话
                callPhone("4000000000");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First qualifying resume only: clearing isInitData stops later resumes from refetching.
        // Later refreshes come from onActivityResult or the retry view.
        if (isPass && isInitData) {
            isInitData = false;
            getMyAccountInfo();
        }

    }


}
