/*
 * Holds payment gateway codes as strings in public static fields, which any code can read or
 * reassign.
 */
package com.belsavex.network.netBean;

public class PayGateway {
    public static String WXPAY="21";
    public static String APLIPAY="1";
    public static String GOLDPAY="19";
    public static String BANKPLAY="-11";
    public static String CODEPLAY="-2";
    public static String REDPACKETPAY="-14";
}
