package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 獲取绑定手机的验证码请求对象
 */
public class GetBindMobileCheckCode extends DraderaCoreBean{
    /**
     * 手机号码
     */
    public String mobile;

}
