/*
 * Serializable result of a policy submission: amount to pay, service charge, enquiry and policy
 * numbers, owner, insured and company names, plate number and branch office.
 */
package com.belsavex.bean.car;

import java.io.Serializable;

/**
 * describe:提交保单成功后数据
 */

public class SubmitInsure implements Serializable {
    private static final long serialVersionUID = 1L;
    public double  PayAmount;
    public double  ServiceCharge;
    public String InsureNumber;
    public String EnquiryNumber;
    public String OwnerName;
    public String ProtectName;
    public String CompanyName;
    public String LicensePlateNumber;
    public Integer BranchOfficeId;
}
