/*
 * Serializable holder for one person on a car policy; CarInsureBean uses it for both the applicant
 * and the insured.
 */
package com.belsavex.bean.car;

import java.io.Serializable;

/**
 * describe:投保人，被保人
 */

public class CarPeopleBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Name;//姓名
    /**
     * 证件类型
     */
    public Integer CertificateType;
    public String CertificateNo;//证件号码
    public boolean IsSameAsOwner;//是否同车主人
}
