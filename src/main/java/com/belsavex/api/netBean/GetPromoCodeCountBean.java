/*
 * Promo-code count request that carries the partner id as an int.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class GetPromoCodeCountBean extends DraderaCoreBean {
    /** 用户id  */
    public int PatnerId;
}
