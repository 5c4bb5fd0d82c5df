package com.belsavex.network.netBean;

import java.io.Serializable;

public class PayBean$GatewayPaymentForm implements Serializable {
    /**
     * Reference to the owning PayBean, set only by the constructor.
     */
    final PayBean payBean;

    public PayBean$GatewayPaymentForm(PayBean payBean) {
        this.payBean = payBean;
    }

    public String orderNum;
    public String gatewayData;

}
