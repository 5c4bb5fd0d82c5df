/*
 * Serializable offer from one insurer for an enquiry. The ids, status and price are boxed types,
 * so each can be null. IsShowInsure is a primitive that every new instance starts as true.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

public class CarOfferCompanies implements Serializable {
	private static final long serialVersionUID = 1L;
	 /** 报价公司ID */
	 public  Integer  CompanyId;
	 /** 分公司ID */
	 public Integer BranchOfficeId ;
	 /** 方案ID */
	 public Integer  PSId;
	 /** 报价公司名称 */
	 public String CompanyName;
	 /** 报价公司Logo */
	 public String CompanyLogoUrl ;
	 /** 报价状态 */
	 public Integer  Status;
	 /** 总保费 */
	 public Double Price ;
	 /** 报价公司备注 */
	 public String Remarks;
	 /** 不能出单或拒绝承保原因 */
	 public String NoShowReason;
	 
	 /** 是否显示下单按钮，默认显示 */
	public boolean IsShowInsure = true ;
}
