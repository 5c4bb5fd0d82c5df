/*
 * Holds the old, new and confirm passwords for a password change and validates them, setting an
 * error message for the first rule that is broken.
 */
package com.belsavex.api.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.BaseUtils;

/**
 * 修改密码实体
 */
public class AlterPassWordBean extends DraderaCoreBean {

    /**
     * 旧密码
     */
    public String oldPassword;

    /**
     * 新密码
     */
    public String password;

    /**
     * 新密码2
     */
    public String password2;

    /**
     * Returns true when input is invalid and an error message was set, and false when it is valid.
     * Rules are checked in order, so only the first failure is reported. A true result from
     * checkPassWordLength is taken as a length failure.
     */
    public boolean check() {
        if (TextUtils.isEmpty(oldPassword)) {
            setErrMsg("旧密码不能为空");
        } else if (BaseUtils.checkPassWordLength(oldPassword)) {
            setErrMsg("请输入6-20位之间的旧密码");
        } else if (TextUtils.isEmpty(password)) {
            setErrMsg("新密码不能为空");
        } else if (BaseUtils.checkPassWordLength(password)) {
            setErrMsg("请输入6-20位之间的新密码");
        } else if (TextUtils.isEmpty(password2)) {
            setErrMsg("确认密码不能为空");
        }

        else if (!password.equals(password2)) {
            setErrMsg("新密码和确认密码不一致");
        }

        else if (password.equals(oldPassword)) {
            setErrMsg("旧密码和新密码一致");
        } else {
            // On success the confirmation copy is cleared, leaving only the old and new passwords
            // in the bean.
            password2 = null;
            return false;
        }
        return true;
    }
}
