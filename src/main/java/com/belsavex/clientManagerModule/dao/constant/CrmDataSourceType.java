/*
 * Enumerates the kinds of CRM data, each with a string code from "1" to "6". The setter changes
 * that code for every use of the constant.
 */
package com.belsavex.clientManagerModule.dao.constant;

/**
 * 内容摘要：crm数据类型
 */
public enum CrmDataSourceType {
    //客户数据
    PERSON_CLIENT("1"),
    COMPANY_CLIENT("2"),
    FAMILY_MEMBER("3"),
    EMPLOYEE("4"),
    //来往和提醒数据
    CONTACT_RECODE("5"),
    CONTACT_ALERT("6"),;

    CrmDataSourceType(String crmType) {
        this.crmType = crmType;
    }

    private String crmType;

    public String getCrmType() {
        return crmType;
    }

    public void setCrmType(String crmType) {
        this.crmType = crmType;
    }


}
