/*
 * Serializable summary of one insurance order: its numbers and owner, the integer payment and
 * insurance status codes, a separate display name and failure reason, the total premium, the
 * quoting company, the creation time and the coverage content as text.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

public class CarInsuranceOrder implements Serializable{
	private static final long serialVersionUID = 1L;

 /** 保险单号 */
public String   InsuranceNumber;
       /** 车牌号 */
public String   LicensePlateNumber;
            /** 车主姓名 */
public String   OwnerName;
 /** 支付状态 */
public int   PayStatus;
 /** 保险状态 */
public int   InsuranceStatus;
            /** 状态名称 */
public String   StatusDisplayName;
            /** 投保失败原因 */
public String   FailCause;
        
            /** 保费（总保费） */
public double   Premium;
            /** 报价公司信息 */
            public CarOfferCompanies   OfferCompanyInfo;
            
            /** 创建时间 */
public String   InsCreateTime;
            /** 保障内容 */
public String   CoverageContent;
         
}
