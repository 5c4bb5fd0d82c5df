package com.belsavex.network.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 激活救援卡的请求与结果，Data 为救援卡信息
 */
public class ActivateNewRescueCardBean extends DraderaCoreBean {
}
