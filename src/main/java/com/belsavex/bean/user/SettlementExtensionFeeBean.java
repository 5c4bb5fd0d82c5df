package com.belsavex.bean.user;

import com.belsavex.api.netBean.FinanciaInfoParams;

import java.io.Serializable;

/**
 * 是否显示申请开关
 * 
 */
public class SettlementExtensionFeeBean implements Serializable {

	/**
	 * 是否能结算佣金
	 */
	public boolean EnableSettlement;

	/**
	 * 未结算费用
	 */
	public double UnSettlement;

	/**
	 * 支付费用
	 */
	public double Payment;

	/**
	 * 是否不是首次结算
	 */
	public boolean IsNotFirstSettlement;

	/**
	 * 申请过来的信息
	 */
	public FinanciaInfoParams FinancialInfo;

	/**
	 * 结算信息
	 */
	public String SettlementMsg;

	/**
	 * 个人代理类型id
	 */
	public int PersonalAgentTypeId;
}
