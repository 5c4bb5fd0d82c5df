/*
 * Holds client, app and partner ids, and AppId starts as the string "1".
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class LogoutBean extends DraderaCoreBean {
    public String ClientId;
    public String AppId = "1";//设置默认值
    public int PartnerId;
}
