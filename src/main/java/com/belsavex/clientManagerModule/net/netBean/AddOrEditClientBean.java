/*
 * Request body for adding or editing a client, with a check method that validates the fields
 * before sending.
 */
package com.belsavex.clientManagerModule.net.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;

/**
 * 添加/修改客户信息请求体 Name必填
 * 
 */
public class AddOrEditClientBean extends DraderaCoreBean {

	public Integer id;
	public String Name;
	public String Gender;
	public String Mobile;
	public String Email;
	public String QQ;
	public String CityId;
	/**
	 * Defaults: area and yearly income are sent as "0" when not set.
	 */
	public String AreaId = "0";
	public String Occupation;
	public String Birthdate;
	public String CardType;
	public String CardNumber;
	public String Disease;
	public String IncomeOfYear = "0";
	public String Description;
	public int CustomerGradeId;
	public String Id;
	public String LastContactTime = "";
	public String ProvinceId;
	public String CityName;
	public String ProvinceName;

	public String Address;

	/**
	 * Returns true when validation fails and false when it passes. It stops at the first failing
	 * rule, in this order: empty name, name format, mobile, email, then card number against card
	 * type. The message is stored through setErrMsg for the caller. Mobile, email and card number
	 * are checked only when non-empty.
	 */
	public boolean check() {
		if (TextUtils.isEmpty(Name)) {
			setErrMsg("姓名不为能空");
			return true;
		} else if (!CertificateValidator.isValidName(Name)) {
			setErrMsg("姓名只能为2位以上汉字或英文字母");
			return true;
		} else if (!TextUtils.isEmpty(Mobile)
				&& !CertificateValidator.isValidMobile(Mobile)) {// 验证手机号
			setErrMsg("手机号码错误");
			return true;
		} else if (!TextUtils.isEmpty(Email)
				&& !CertificateValidator.isValidEmail(Email)) {// 验证邮箱地址
			setErrMsg("邮箱地址错误");
			return true;
		} else {
			if (!TextUtils.isEmpty(CardNumber)) {// 验证证件号码
				String errMsg = CommonUtils.getIdentityError(CardType, CardNumber);
				if (!TextUtils.isEmpty(errMsg)) {
					setErrMsg(errMsg);
					return true;
				}
			}
			// Reached only when every check has passed; a null or empty income is reset to "0"
			// before sending.
			if (TextUtils
					.isEmpty(IncomeOfYear)) {
				IncomeOfYear = "0";
			}
		}
		return false;
	}
}
