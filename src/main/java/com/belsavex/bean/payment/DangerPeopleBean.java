/*
 * Serializable row for one insured person on a claim, with card and policy numbers and a selection
 * flag.
 */
package com.belsavex.bean.payment;

import java.io.Serializable;

/**
 * @Description 次提报案件出险人
 */
public class DangerPeopleBean implements Serializable{
	private static final long serialVersionUID = -4657163848382811712L;
	public String Insurant;// 被保人姓名
	public String CardNumber;// 圉秘卡号码
    public String PolicyCompanyNum;// 保单号
    public boolean status;// 是否选中
}
