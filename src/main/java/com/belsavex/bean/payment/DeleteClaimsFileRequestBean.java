package com.belsavex.bean.payment;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * Adds no fields beyond DraderaCoreBean.
 */
public class DeleteClaimsFileRequestBean extends DraderaCoreBean {
}
