/*
 * Paged query that adds an insured person and an insuring unit to the PaymentOrderBaseBean fields.
 */
package com.belsavex.bean.payment;

/**
 * 根据被保人和投保单号获取团险保单
 */
public class GetGroupPolicyListBean extends PaymentOrderBaseBean {
    public String Insurant;
    public String InsureUnit;
}
