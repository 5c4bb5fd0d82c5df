/*
 * Request body for adding or editing a family member, with a check method that validates the
 * fields before sending.
 */
package com.belsavex.clientManagerModule.net.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;

/**
 * 字段说明：Name必填
 * 
 */
public class AddOrEditFamilyMemberBean extends DraderaCoreBean {

	public Integer id;
	public String Name;
	public String RelationShipId;
	public String Mobile;
	public String Email;
	public int Gender;
	public int Id;
	public String Birthdate;
	public int CustomerId;
	public String CardNumber;
	public int CardType;

	/**
	 * Returns true on the first failed rule and stores its message: empty or malformed name, empty
	 * relationship id, then a non-empty mobile, email or card number that fails validation. The
	 * relationship id is required here.
	 */
	public boolean check() {
		if (TextUtils.isEmpty(Name)) {
			setErrMsg("姓名不为能空");
			return true;
		} else if (!CertificateValidator.isValidName(Name)) {
			setErrMsg("姓名只能为2位以上汉字或英文字母");
			return true;
		} else if (TextUtils.isEmpty(RelationShipId)) {
			setErrMsg("与客户的关系不能为空");
			return true;
		} else if (!TextUtils.isEmpty(Mobile)
				&& !CertificateValidator.isValidMobile(Mobile)) {// 验证手机号
			setErrMsg("手机号码错误");
			return true;
		} else if (!TextUtils.isEmpty(Email)
				&& !CertificateValidator.isValidEmail(Email)) {// 验证邮箱地址
			setErrMsg("邮箱地址错误");
			return true;
		} else if (!TextUtils.isEmpty(CardNumber)) {// 验证证件号码
			// CardType is an int here, so it is converted to a string for getIdentityError; when
			// it is never set it is 0.
			String errMsg = CommonUtils.getIdentityError("" + CardType, CardNumber);
			if (!TextUtils.isEmpty(errMsg)) {
				setErrMsg(errMsg);
				return true;
			}

		}
		return false;
	}
}
