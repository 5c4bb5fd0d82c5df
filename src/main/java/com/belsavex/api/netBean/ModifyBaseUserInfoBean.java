/*
 * Holds the user profile fields to be modified, and check() validates them before they are used.
 */
package com.belsavex.api.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.IDCardVerify;

public class ModifyBaseUserInfoBean extends DraderaCoreBean {
    public String contactName;//姓名
    public String cardNumber;//身份证号码
    public String contactPhone;//联系电话
    public int companyId;//公司代码
    public String companyName;//所属公司
    public String agentCertificate;//资格证书编码
    public int companyTypeId;//公司代码类型id
    public String companyTypeName;//公司代码对应名称
    public String province;//省份
    public String city;//城市
    public String contactOnline;//联系MSN
    public String address;//联系地址

    /**
     * Tests the fields in a fixed order and stops at the first failure, storing that message
     * through setErrMsg and returning false; it returns true only when every test passes.
     * TextUtils.isEmpty treats null and "" alike. The company is tested only through
     * companyTypeName and the region only through province; companyId, companyName,
     * agentCertificate and city are not tested.
     */
    public boolean check() {
        if (TextUtils.isEmpty(contactName)) {
            setErrMsg("姓名不能为空");
        } else if (TextUtils.isEmpty(cardNumber)) {
            setErrMsg("身份证号码不能为空");
        } else if (!IDCardVerify.getInstance().verify(cardNumber)) {
            setErrMsg("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(contactPhone)) {
            setErrMsg("联系电话不能为空");
        } else if (TextUtils.isEmpty(companyTypeName)) {
            setErrMsg("所属公司不能为空");
        } else if (TextUtils.isEmpty(province)) {
            setErrMsg("所属地区不能为空");
        } else if (TextUtils.isEmpty(contactOnline)) {
            setErrMsg("MSN/QQ不能为空不能为空");
        } else if (TextUtils.isEmpty(address)) {
            setErrMsg("联系地址不能为空");
        } else {
            return true;
        }
        return false;
    }
}
