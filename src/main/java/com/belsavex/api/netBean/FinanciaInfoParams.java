package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * Financial details; AccountType picks which account fields apply, the same codes as AccountInfo.
 */
public class FinanciaInfoParams extends DraderaCoreBean {

    /**
     * 真实姓名
     */
    public String RealName;

    /**
     * 性别
     */
    public short Sex;

    /**
     * 账户类型：0 银行账户, 1支付宝, 2 正在审核中 3聚米账户
     */
    public short AccountType;

    /**
     * 身份证号
     */
    public String CardNumber;

    /**
     * 渠道Id
     */
    public int PartnerId;

    /**
     * 收款银行账号
     */
    public String BankAccount;

    /**
     * 户名
     */
    public String BankAccountName;

    /**
     * 所属银行名称
     */
    public String BankName;

    /**
     * 开户行所在省份
     */
    public String BankProvince;

    /**
     * 开户行所在城市
     */
    public String BankCity;

    /**
     * 支行名字
     */
    public String BankBranchName;

    /**
     * 支付宝帐号
     */
    public String AlipayAccount;

    /**
     * 支付宝收款人真实姓名
     */
    public String AlipayAccountName;

    /**
     * 地址
     */
    public String Address;

    /**
     * 省
     */
    public String Provinces;

    /**
     * 城市
     */
    public String City;

    /**
     * 单位
     */
    public String Unit;

    /**
     * 邮编
     */
    public String Zipcode;

    /**
     * 其他, 默认为空字符串
     */
    public String OtherMode = "";

}
