/*
 * DraderaCoreBean extended with a single case ID string.
 */
package com.belsavex.bean.payment;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class DanggerPensonRequestBean extends DraderaCoreBean {
    public String CaseId;
}
