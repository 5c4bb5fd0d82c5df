/*
 * Holds a referral's user name and phone number, which check() tests.
 */
package com.belsavex.api.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.VerifyInputContentUtils;

public class RecommendRewardBean extends DraderaCoreBean {
    public String ClientName;//用户名
    public String Tel;//手机号码

    /**
     * Returns false only when both fields are filled and VerifyInputContentUtils.mobileMumVerify
     * accepts Tel. Every other path stores a message through setErrMsg and returns true.
     */
    public boolean check() {
        if (TextUtils.isEmpty(ClientName)) {
            setErrMsg("用户名不能为空");
        } else if (TextUtils.isEmpty(Tel)) {
            setErrMsg("联系电话不能为空");
        } else if (VerifyInputContentUtils.mobileMumVerify(Tel)) {
            return false;
        } else {
            setErrMsg("请输入正确的手机号码");
        }
        return true;
    }
}
