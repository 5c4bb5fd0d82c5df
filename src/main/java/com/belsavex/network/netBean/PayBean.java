/*
 * Payment data: pay number, gateway data and order number, with an optional nested form that keeps
 * a reference to a PayBean.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

public class PayBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String           PayNum;
    public String         GatewayData;
    public String orderNum;
    public GatewayPaymentForm gatewayPaymentForm;

    public static class GatewayPaymentForm implements Serializable {
        /**
         * Set only through the constructor, so each form is tied to one PayBean, and serialising a
         * form also serialises that PayBean.
         */
        final PayBean payBean;

        public GatewayPaymentForm(PayBean payBean) {
            this.payBean = payBean;
        }

        public String orderNum;
        public String gatewayData;

    }
}
