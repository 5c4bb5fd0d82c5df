/*
 * Holds a mobile number, a verification code and the guid credential tied to that code.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class RegistVerificationCodeBean extends DraderaCoreBean {
    public String Mobile;//手机号
    public String yzm;//验证码
    public String guid;//校验验证码的凭证（得到验证码return）
}
