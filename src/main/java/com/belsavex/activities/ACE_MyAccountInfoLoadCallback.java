/*
 * Handles the account info response: it replaces accountInfoBean with a new bean, parses the data
 * string as JSON into that bean's AccountInfo, and then calls showView.
 */
package com.belsavex.activities;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.AccountInfoBean;
import com.belsavex.api.netBean.AccountInfoBean.AccountInfo;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONObject;

class ACE_MyAccountInfoLoadCallback extends ProgressCallback {
    final ACE_MyAccountInfo info;

    ACE_MyAccountInfoLoadCallback(ACE_MyAccountInfo accountInfo, JumiBaseActivity activity, String s) {
        super(activity, s);
        info = accountInfo;
    }

    @Override
    public void onSucceed(NetResponseBean responseBean) {
        JSONObject jsonObject;
        try {
            info.accountInfoBean = new AccountInfoBean();
            jsonObject = new JSONObject(responseBean.getData());
            info.accountInfoBean.accountInfo = AccountInfo.parser(jsonObject);
            info.showView();
        } catch (Exception e) {
            // Parse or display errors are only printed; the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }
}
