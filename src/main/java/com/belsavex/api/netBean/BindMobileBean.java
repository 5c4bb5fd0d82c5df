/*
 * Holds a mobile number to bind and validates it for emptiness and format.
 */
package com.belsavex.api.netBean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.R;
import com.belsavex.utils.VerifyInputContentUtils;

public class BindMobileBean extends DraderaCoreBean {

	/**
	 * 绑定手机号
	 */
	public String mobile;

	/**
	 * Returns true after setting an error message from resources when the number is empty or fails
	 * mobileMumVerify, and false when it passes.
	 */
	public boolean check(Resources res) {

		if (TextUtils.isEmpty(mobile)) {
			setErrMsg(res.getString(R.string.alert_mobile));
		} else if (!VerifyInputContentUtils.mobileMumVerify(mobile)) {
			setErrMsg(res.getString(R.string.alert_mobile_error));
		} else {
			return false;
		}

		return true;
	}
}
