/*
 * Serializable trial-calculation settings for one plan, with nested constraint, price-item,
 * protect-item and key/value lists.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class CalculateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	//试算是否用出生日期来计算
	public boolean IsBirthdayCalculateAge;
	
	public int BuyQuota;

	public String PriceFormat;

	public List<Constraint> Constraint;

	public int Id;

	public String Name;

	public double ServiceCharge;

	public double GoldBeanRatio;

	public double MemberPreferential;

	public double SettlementPreferential;

	/**
	 * A list of lists: each inner list holds the options for one price factor.
	 */
	public List<List<PriceItemOptions>> PriceItemOptions;
	
	public List<PriceItems> PriceItems;
	
	public List<ProtectItems> ProtectItems;
	
	public List<String> ProductDefaultPriceOption;
	
	public List<PriceKeyValues> PriceKeyValues; 
}
