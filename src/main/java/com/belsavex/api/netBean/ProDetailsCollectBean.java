/*
 * Carries only a planId on top of DraderaCoreBean.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class ProDetailsCollectBean extends DraderaCoreBean {
    public int planId;
}
