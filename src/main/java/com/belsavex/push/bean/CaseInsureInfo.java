/*
 * Claim case fields read from the Data object of a type 11 or 12 push; all are kept as strings.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class CaseInsureInfo implements Serializable{
    public String CaseId;                           // 案件标识ID
    public String DangerName;                       // 出险人
    public String InsureNum;                        // 保单号
    public String PolicyCompanyNum;                 // 保险公司理赔编号
}
