package com.belsavex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.belsavex.R;
import com.belsavex.domain.BaseCheckData;
import com.belsavex.fragments.regist.FMC_RegistOne;
import com.belsavex.fragments.regist.FMC_RegistThree;

/**
 * Validates the data beans of two registration steps, stopping at the first bad field, writing a
 * localized message into the bean's errmsg and returning false. The single shared instance keeps
 * the Context and Resources from its first caller.
 */
public class CheckDataUtils {
    private Resources res;
    private Context context;
    private static CheckDataUtils checkData;

    private CheckDataUtils(Context context) {
        this.context = context;
        res = this.context.getResources();
    }

    /**
     * Context passed on later calls is ignored once the instance exists.
     */
    public static CheckDataUtils getInstance(Context context) {
        if (checkData == null) {
            checkData = new CheckDataUtils(context);
        }
        return checkData;
    }

    /**
     * Chooses a validator by the bean's runtime type; any other BaseCheckData type returns false
     * with errmsg left unchanged.
     */
    public boolean checkData(BaseCheckData checkData) {
        if (checkData instanceof FMC_RegistOne.RegistOneCheckData) {
            FMC_RegistOne.RegistOneCheckData bean = (FMC_RegistOne.RegistOneCheckData) checkData;
            return checkRegistOneData(bean);
        } else if (checkData instanceof FMC_RegistThree.RegistThreeCheckData) {
            FMC_RegistThree.RegistThreeCheckData bean = (FMC_RegistThree.RegistThreeCheckData) checkData;
            return checkRegistThreeCheckData(bean);
        }
        return false;
    }

    /**
     * 校验第三步注册用户的信息
     *
     * @param checkData
     * @return
     */
    private boolean checkRegistThreeCheckData(FMC_RegistThree.RegistThreeCheckData checkData) {
        String name = checkData.name;
        if (TextUtils.isEmpty(name)) {
            checkData.errmsg = getString(R.string.alert_name_isNull);
            return false;
        }
        if (name.length() < 2) {
            checkData.errmsg = getString(R.string.alert_name_notLenth);
            return false;
        }

        String cardNumber = checkData.cardNumber;
        if (TextUtils.isEmpty(cardNumber)) {
            checkData.errmsg = getString(R.string.alert_cardNumber_isNull);
            return false;
        }
        if (!IDCardVerify.getInstance().verify(cardNumber)) {
            checkData.errmsg = getString(R.string.alert_cardNumber_error);
            return false;
        }

        String company = checkData.company;
        if (TextUtils.isEmpty(company)) {
            checkData.errmsg = getString(R.string.alert_company_isNull);
            return false;
        }

        String province = checkData.province;
        if (TextUtils.isEmpty(province)) {
            checkData.errmsg = getString(R.string.alert_province_isNull);
            return false;
        }
        return true;
    }

    /**
     * 校验第一步注册用户的信息
     *
     * @param bean
     * @return
     */
    private boolean checkRegistOneData(FMC_RegistOne.RegistOneCheckData bean) {
        if (!bean.isCheck) {
            // Unlike the other branches this reads res directly instead of going through
            // getString.
            bean.errmsg = res.getString(R.string.alert_registdeal);
            return false;
        }
        String mobile = bean.mobile;
        String email = bean.email;
        String passWord = bean.passWord;
        if (TextUtils.isEmpty(mobile)) {
            bean.errmsg = getString(R.string.alert_mobile);
            return false;
        }
        if (!VerifyInputContentUtils.mobileMumVerify(mobile)) {
            bean.errmsg = getString(R.string.alert_mobile_error);
            return false;
        }

        if (TextUtils.isEmpty(email)) {
            bean.errmsg = getString(R.string.alert_email);
            return false;
        }
        if (!VerifyInputContentUtils.checkEmail(email)) {
            bean.errmsg = getString(R.string.alert_email_error);
            return false;
        }
        if (TextUtils.isEmpty(passWord)) {
            bean.errmsg = getString(R.string.alert_password);
            return false;
        }
        if (!VerifyInputContentUtils.checkPwd(passWord)) {
            bean.errmsg = getString(R.string.alert_password_error);
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string when res is null.
     */
    private String getString(int id) {
        return res != null ? res.getString(id) : "";
    }

}
