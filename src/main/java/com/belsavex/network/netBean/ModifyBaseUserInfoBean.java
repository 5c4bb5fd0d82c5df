/*
 * User profile form that validates its own fields before it is submitted.
 */
package com.belsavex.network.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.response.BaseResponse;
import com.belsavex.utils.IdCardValidator;

/**
 * 用户基本信息Bean
 * 
 */
public class ModifyBaseUserInfoBean extends BaseResponse {

	/** 联系人姓名 */
	public String contactName;
	public String cardNumber;
	/** 联系人电话 */
	public String contactPhone;
	/** 联系人公司ID */
	public int companyId;
	/** 联系人公司 */
	public String companyName;
	public int companyTypeId;
	/** 联系人公司类别 */
	public String companyTypeName;
	public String province;
	public String city;
	public String address;
	/** msn/qq 联系人信息 */
	public String contactOnline;
	public String agentCertificate;

	/**
	 * 检查提交参数是否准确
	 */
	public boolean check() {
		// Checks run in a fixed order and stop at the first failure, which stores its message
		// through setErrMsg and returns false; true means every checked field passed. cardNumber
		// must also pass IdCardValidator. city, companyId, companyName and agentCertificate are
		// not checked.
		if (TextUtils.isEmpty(contactName)) {
			setErrMsg("姓名不能为空");
			return false;
		}
		if (TextUtils.isEmpty(cardNumber)) {
			setErrMsg("身份证号码不能为空");
			return false;
		} else if (!IdCardValidator.getInstance().isValid(cardNumber)) {
			setErrMsg("请输入正确的身份证号码");
			return false;
		}
		if (TextUtils.isEmpty(contactPhone)) {
			setErrMsg("联系电话不能为空");
			return false;
		}
		if (TextUtils.isEmpty(companyTypeName)) {
			setErrMsg("所属公司不能为空");
			return false;

		}
		if (TextUtils.isEmpty(province)) {
			setErrMsg("所属地区不能为空");
			return false;
		}
		if (TextUtils.isEmpty(contactOnline)) {
			setErrMsg("MSN/QQ不能为空不能为空");
			return false;
		}
		if (TextUtils.isEmpty(address)) {
			setErrMsg("联系地址不能为空");
			return false;
		}
		return true;
	}

}
