/*
 * Request bean for generating a promo code, carrying only a version string.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 生成推广的二维码的返回实体
 */
public class GeneratePromoCodeGiftBean extends DraderaCoreBean {

  public String VersionStr;
}
