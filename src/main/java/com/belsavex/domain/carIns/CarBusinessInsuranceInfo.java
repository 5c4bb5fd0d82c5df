/*
 * Serializable record of the commercial insurance part of a policy: its cover period as text, the
 * total premium, a purchase flag, and the chosen cover items as a list of CarItems.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;
import java.util.List;

public class CarBusinessInsuranceInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String BizInsStartTime ;
	
	public String BizInsEndTime ;
//	商业险费合计：（单位：元）
	public double Premium;
//	剩余商业险实际失效日期：
	public String RealInvalidDate ;
	
	public List<CarItems>  Items  ;
	
	public boolean IsNotCountFranchise;

	/**
	 * 商业险是否购买
	 */
	public boolean  IsBuy;
}
