/*
 * Order detail for one product: its name, content sections, start time, electronic-policy flag and
 * the payment gateways allowed for it.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;
import java.util.List;

public class OrderNumDetailResult implements Serializable {

	private static final long serialVersionUID = 1L;
	public String ProductName;// 产品名称
	public List<QueryOrderNumDetailContent> QueryOrderNumDetailContent; // 内容

	public String StartTime; // 生效时间
	/**
	 * 上面的参数客户端去查询接口才用得到，可以无视
	 */
	public boolean IsElectronPolicy; // 是否是电子保单
	public List<String> PaymentGatewayIds; // 电子保单的支付方式
}
