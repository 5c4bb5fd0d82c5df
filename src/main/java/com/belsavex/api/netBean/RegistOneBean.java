/*
 * Holds the password, email and mobile number used for registration.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class RegistOneBean extends DraderaCoreBean {
    public String PassWord;//密码
    public String Email;//邮箱
    public String Mobile;//电话
}
