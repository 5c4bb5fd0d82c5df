/*
 * Payment request for a card order, holding recipient details, order and gateway ids and the card
 * lines; Check validates the recipient fields.
 */
package com.belsavex.bean.jumika;

import com.belsavex.utils.CertificateValidator;

import java.io.Serializable;
import java.util.ArrayList;

//圉秘卡   支付接口所需参数
public class JumiCardPayBean implements Serializable{
	public String Name;// 收货人
	public long OrderId;// 订单Id
	public String Mobile;// 收货人电话
	public String Address;// 收货地址
	public String GatewayId;//网关Id
	/**
	 * Starts as an empty list rather than null, so lines can be added at once.
	 */
	public ArrayList<CardBean> CardList = new ArrayList<CardBean>();

	/**
	 * Checks name, then mobile, then address, and returns only the first failing message, or an
	 * empty string if all pass. For example, a bad name and a bad mobile report only the name.
	 */
	public String Check() {
		String errorString = "";
		if (!CertificateValidator.isValidName(Name)) {
			errorString += "姓名只能为2位以上汉字或英文字母";
		} else if (!CertificateValidator.isValidMobile(Mobile)) {
			errorString += "请输入正确的手机号码";
		} else if (!CertificateValidator.hasMinLength(Address, 6)) {
			errorString += "地址应为6字及以上";
		}
		return errorString;
	}
}
