/*
 * Plain holder of two public strings, PayNum and GatewayData, with no behavior.
 */
package com.belsavex.domain;

public class AlipayBean {
    public String PayNum;

    public String GatewayData;
}
