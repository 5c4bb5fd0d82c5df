/*
 * Carries only InsureNum on top of DraderaCoreBean.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class SendElectronPolicyEmailBean extends DraderaCoreBean {
    public String InsureNum;//保单号
}
