/*
 * Holds app, partner and client ids, and the constructor sets AppId to 1.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class RegisterAppClientBean extends DraderaCoreBean {
    public int AppId;
    public int PartnerId;
    public String ClientId;

    public RegisterAppClientBean() {
        AppId = 1;
    }
}
