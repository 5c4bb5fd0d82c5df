/*
 * Serializable pair of a payment number and its gateway data string.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;

public class PayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String PayNum;
    public String GatewayData;
}
