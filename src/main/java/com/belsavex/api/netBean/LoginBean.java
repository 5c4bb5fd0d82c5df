/*
 * Request bean carrying a login name and password as public fields.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * <p>
 * 描述：登陆实体类
 * 
 */
public class LoginBean extends DraderaCoreBean {
    public String LoginName;
    public String PassWord;
}
