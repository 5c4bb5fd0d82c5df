/*
 * Payment-number request built with a Context. It carries the order serial number, payment
 * gateway, bank id, delivery and cart flags, holder address and phone, price, points, client IP
 * and a linked red-packet id. Each field is a private String reached through a getter and setter,
 * so flags such as IsNoDeal, IsSend and IsSaveExpress travel as text codes like "0" or "1".
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 获取支付流水号请求释义
 *
 */

public class InsuranceGetPayNumBean extends JumiBaseBean {

	/** 订单流水号(这里在最后面所有的请求都应该带上这个id) */
	private String SerialNum;
	/** 支付系统生成的支付单号 */
	private String PayOrderNumber;
	/** 支付渠道ID (ipad微信 ipad支付宝 android微信 android支付宝 weixinPay aliPay) */
	private String PayGatewayId;
	/** 银行ID 手机端固定 -1 */
	private String BankId;
	/** 手机端唯一标示 */
	private String OrderNum;
	/** 是否不放入购物车 0.保存 1.不保存 */
	private String IsNoDeal;
	/** 是否需要邮寄 0:需要 1:不需要 */
	private String IsSend;
	/** 持有人名字 */
	private String Name;
	/** 持有人地址 */
	private String Address;
	/** 持有人电话号码 */
	private String Phone;
	/** 是否保存邮寄地址 0.不是 1.是 */
	private String IsSaveExpress;
	/** 订单金额 */
	private String Price;
	/** 积分 */
	private String Golden;
	/** ip地址 */
	private String Ip;
	/**
	 * Held as text, although its only setter takes an int and converts it.
	 */
	private String RedPacketId;

    /**关联红包Id*/
    public void setRedPacketId(int redPacketId) {
        // Concatenating with an empty string turns the int into its decimal text: 25 becomes "25",
        // and -3 becomes "-3".
        RedPacketId= redPacketId +"";
    }

    /**
     * Returns the stored text through string concatenation rather than the bare field.
     */
    public String getRedPacketId() {
        return RedPacketId+"";
    }

    public String getSerialNum() {
		return SerialNum;
	}

	public void setSerialNum(String serialNum) {
		SerialNum = serialNum;
	}

	public String getPayOrderNumber() {
		return PayOrderNumber;
	}

	public void setPayOrderNumber(String payOrderNumber) {
		PayOrderNumber = payOrderNumber;
	}

	public String getPayGatewayId() {
		return PayGatewayId;
	}

	public void setPayGatewayId(String payGatewayId) {
		PayGatewayId = payGatewayId;
	}

	/**
	 * The field note gives "-1" as the mobile value, but this setter stores whatever text it is
	 * given.
	 */
	public String getBankId() {
		return BankId;
	}

	public void setBankId(String bankId) {
		BankId = bankId;
	}

	public String getOrderNum() {
		return OrderNum;
	}

	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}

	public String getIsNoDeal() {
		return IsNoDeal;
	}

	public void setIsNoDeal(String isNoDeal) {
		IsNoDeal = isNoDeal;
	}

	public String getIsSend() {
		return IsSend;
	}

	public void setIsSend(String isSend) {
		IsSend = isSend;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getIsSaveExpress() {
		return IsSaveExpress;
	}

	public void setIsSaveExpress(String isSaveExpress) {
		IsSaveExpress = isSaveExpress;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getGolden() {
		return Golden;
	}

	public void setGolden(String golden) {
		Golden = golden;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String ip) {
		Ip = ip;
	}

	/**
	 * The Context goes straight to JumiBaseBean; every field here stays null until its setter
	 * runs.
	 */
	public InsuranceGetPayNumBean(Context context) {
		super(context);
	}

}
