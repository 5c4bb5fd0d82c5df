package com.belsavex.api.netBean;

/**
 * 结算接口bean
 */

public class SubmitSettlementBean {

    /*
      发票号码
     */
    public String InvoiceNumber;
}
