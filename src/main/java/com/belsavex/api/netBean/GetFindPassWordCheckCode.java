package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 獲取找回密码的验证码请求对象
 */
public class GetFindPassWordCheckCode extends DraderaCoreBean{
    /**
     * 手机号码
     */
    public String Mobile;

}
