/*
 * Holds gateway codes as strings; the fields are static but not final, so they can be reassigned.
 */
package com.belsavex.api.netBean;

public class PayGateway {
    public static String WXPAY = "21";
    public static String APLIPAY = "1";
    public static String REDPACKETPAY = "-14";
    public static String GOLDPAY = "19";
    public static String CODEPLAY="-2";
}
