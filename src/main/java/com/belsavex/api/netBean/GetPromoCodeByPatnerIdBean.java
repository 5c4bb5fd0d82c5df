/*
 * Promo-code query by partner id text and use state, where 1 means usable and 2 means not usable.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class GetPromoCodeByPatnerIdBean extends DraderaCoreBean {
    /** 用户id  */
    public String PatnerId;
    /** 优惠码状态:1可用,2不可用  */
    public int UseState;
}
