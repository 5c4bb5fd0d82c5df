package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 成功返回的实体
 */
public class ActionSuccessBean extends DraderaCoreBean {

}
