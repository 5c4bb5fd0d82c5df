/*
 * Promo-code query keyed by an int product id and an int plan id.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class GetPromoCodeForProductBean extends DraderaCoreBean {
    /** 产品id  */
    public int ProductId;
    /** 计划id  */
    public int PlanId;

}
