/*
 * Request fields for a consult-order lookup: enquiry and insure numbers, plus a branch id that
 * stays null unless set.
 */
package com.belsavex.api.v2NetBean;

public class CarInsConsultOrderDetails extends BaseBean {
    //询价编号
    public String EnquiryNumber;
    //投保编号
    public String InsureNum;
    //询价编号
    public String EnquiryNum;
    //分公司Id
    public Integer BranchId;
}
