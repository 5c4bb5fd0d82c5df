/*
 * Request body for changing the bound mobile number, carrying the password and the app version,
 * with a check of the user's input.
 */
package com.belsavex.network.netBean;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.utils.CertificateValidator;

public class ModifyMobileBean extends BaseResponse {

    public String mobile;

    public String password;

    /**
     * Filled with the app's version name from JumiApplication.CONTEXT when the bean is created,
     * not when it is sent.
     */
    public String VersionStr = AppInfoUtils.getVersionName(JumiApplication.CONTEXT);


    /**
     * 检查提交参数是否准确
     */

    public boolean check(Resources resources) {

        // Returns true when a problem is found, the reverse of ModifyBaseUserInfoBean.check. The
        // first failing rule sets its message from resources. A password passes at six or more
        // characters, so 12345 fails and 123456 passes.
        if (TextUtils.isEmpty(mobile)) {
            setErrMsg(resources.getString(R.string.alert_mobile));
            return true;
        } else if (!CertificateValidator.isValid(mobile)) {
            setErrMsg(resources.getString(R.string.alert_mobile_error));
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            setErrMsg(resources.getString(R.string.affirm_password_isNotNull));
            return true;
        } else if (password.length() < 6) {
            setErrMsg(resources.getString(R.string.alert_password_error));
            return true;
        }
        return false;
    }

}
