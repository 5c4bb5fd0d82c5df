/*
 * Paged query that adds insured person and applicant names to the PaymentOrderBaseBean fields.
 */
package com.belsavex.bean.payment;

/**
 * 根据投保人和投保单号获取个险信息
 */
public class GetPolicyListBean extends PaymentOrderBaseBean {
    public String Insurant;//被保险人
    public String Applicant;//客户姓名
}
