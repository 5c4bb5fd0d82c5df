/*
 * Adds order and payment fields (address, bank, amounts, order and pay numbers, gateway id,
 * red-packet id, serial number) to the app and device data that the parent bean fills from a
 * Context. All of them are Strings except the public boolean IsWithholdPay. Accessors store and
 * return values unchanged, except for the red-packet id, which is converted to text.
 */
package com.belsavex.network.netBean;

import android.content.Context;

public class InsuranceGetPayNumBean extends JumiBaseBean {
	/*
	 * "Address"//订单收件人收货详细地址 "BankId"//所属银行编号
	 * "Golden"// 支付金额 "IsNoDeal" "IsSaveExpress"
	 * "IsSend" "Ip"// 生成订单ip地址 "Name"//
	 * 收件人名称 "OrderNum"// 订单号 "PayGatewayId"//
	 * 支付系统使用（标识支付接口ID和产品ID） "PayOrderNumber"// 支付请求号
	 * "Phone"// 联系方式 "Price"// 订单金额
	 * "RedPacketId"//红包的ID
	 */
	private String Address;
	private String BankId;
	private String Golden;

	/**
	 * Public and primitive, so it reads false until assigned; unlike every other field here it has
	 * no getter or setter.
	 */
	public boolean IsWithholdPay;
	/**
	 * These flag-like values are held as Strings, so callers pass text, not booleans.
	 */
	private String IsNoDeal;
	private String IsSaveExpress;
	private String IsSend;
	private String Ip;
	private String Name;
	private String OrderNum;
	private String PayGatewayId;
	private String PayOrderNumber;
	private String Phone;
	private String Price;
	private String RedPacketId;
	private String SerialNum;

	/**
	 * The parent constructor reads the version, device id and channel id from ctx.
	 */
	public InsuranceGetPayNumBean(Context ctx) {
		super(ctx);
	}

	public String getAddress() {
		return Address;
	}

	public String getBankId() {
		return BankId;
	}

	public String getGolden() {
		return Golden;
	}

	public String getIp() {
		return Ip;
	}

	public String getIsNoDeal() {
		return IsNoDeal;
	}

	public String getIsSaveExpress() {
		return IsSaveExpress;
	}

	public String getIsSend() {
		return IsSend;
	}

	public String getName() {
		return Name;
	}

	public String getOrderNum() {
		return OrderNum;
	}

	public String getPayGatewayId() {
		return PayGatewayId;
	}

	public String getPayOrderNumber() {
		return PayOrderNumber;
	}

	public String getPhone() {
		return Phone;
	}

	public String getPrice() {
		return Price;
	}

	public String getRedPacketId() {
		// String concatenation never yields null: if no red-packet id was set, the result is the
		// text null.
		return "" + RedPacketId;
	}

	public String getSerialNum() {
		return SerialNum;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public void setBankId(String BankId) {
		this.BankId = BankId;
	}

	public void setGolden(String Golden) {
		this.Golden = Golden;
	}

	public void setIp(String Ip) {
		this.Ip = Ip;
	}

	public void setIsNoDeal(String IsNoDeal) {
		this.IsNoDeal = IsNoDeal;
	}

	public void setIsSaveExpress(String IsSaveExpress) {
		this.IsSaveExpress = IsSaveExpress;
	}

	public void setIsSend(String IsSend) {
		this.IsSend = IsSend;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setOrderNum(String OrderNum) {
		this.OrderNum = OrderNum;
	}

	public void setPayGatewayId(String PayGatewayId) {
		this.PayGatewayId = PayGatewayId;
	}

	public void setPayOrderNumber(String PayOrderNumber) {
		this.PayOrderNumber = PayOrderNumber;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public void setRedPacketId(int RedPacketId) {
		// Stores the int's decimal text, e.g. 42 becomes "42".
		this.RedPacketId = "" + RedPacketId;
	}

	public void setSerialNum(String SerialNum) {
		this.SerialNum = SerialNum;
	}

}
