/*
 * Serializable line item of a cover selection, as held in the Items list of
 * CarBusinessInsuranceInfo.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

public class CarItems implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Id;// 险种id
	public String Value;// 险种数量||免赔id
	public String InsName;//险种名称
	public String Text;//拼接字符串
	public boolean IsNotCountFranchise;//免赔选项时，是否不计免赔
}
