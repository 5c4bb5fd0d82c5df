/*
 * Holds the account info returned by the server and, when parsed, builds a label-to-value map for
 * display. AccountInfo.parser turns the JSON into an AccountInfo through GsonUtil. It then fills
 * the static itemMap according to AccountType, so every instance shares the map and each parse
 * replaces it.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户信息的返回实体
 */
public class AccountInfoBean extends DraderaCoreBean {

    /**
     * 详细信息
     */
    public static Map<String, String> itemMap;

    /**
     * 对象
     */
    public AccountInfo accountInfo;

    /**
     * 账户信息
     */
    public static class AccountInfo {
        /**
         * 账户类型，0 银行账号， 1 支付宝,2财务审核中,3聚米账户
         */
        public int AccountType;
        public String PartnerId;
        public String RealName;
        public String CardNumber;
        /**
         * 性别,0女,1男
         */
        public int Sex;
        public String BankAccount;
        /**
         * 银行账户名称
         */
        public String BankAccountName;
        public String BankName;
        public String BankProvince;
        public String BankCity;
        /**
         * 支行名称
         */
        public String BankBranchName;
        /**
         * 支付宝账户
         */
        public String AlipayAccount;
        /**
         * 支付宝账号真实姓名
         */
        public String AlipayAccountName;
        public String Address;
        /**
         * 所在省份
         */
        public String Provinces;
        /**
         * 所在城市
         */
        public String City;
        /**
         * 所在单位
         */
        public String Unit;
        /**
         * 邮编
         */
        public String Zipcode;
        public String OtherMode;

        /**
         * 解析数据
         * 
         * @param json
         * @return
         */
        public static AccountInfo parser(JSONObject json) {
            // A null object yields null and leaves the previous itemMap untouched.
            if (json == null) {
                return null;
            }
            AccountInfo info = GsonUtil.fromJson(json.toString(), AccountInfo.class);

            // When GsonUtil yields null, the map is also left as it was.
            if (info != null) {

                // A fresh insertion-ordered map on each parse keeps rows in the order they are
                // put. For AccountType 2, or any value other than 0, 1 and 3, it stays empty.
                itemMap = new LinkedHashMap<String, String>();

                if (info.AccountType == 0) // 银行账号
                {
                    itemMap.put("类型", "银行账户");
                    itemMap.put("账号", info.BankAccount);
                    itemMap.put("户名", info.BankAccountName);
                    itemMap.put("开户行", info.BankName);
                    itemMap.put("分行支行", info.BankBranchName);
                    // Joins Provinces with BankCity by plain concatenation, so a null part shows
                    // up as the text null. For example, Provinces "A" and BankCity "B" give "AB".
                    itemMap.put("开户地址", info.Provinces + info.BankCity);
                } else if (info.AccountType == 1)// 支付宝
                {
                    itemMap.put("类型", "支付宝");
                    itemMap.put("收款方真实姓名", info.AlipayAccountName);
                    itemMap.put("支付宝账户名", info.AlipayAccount);
                } else if (info.AccountType == 3)// 聚米账户
                {
                    // Only the type row is added for this account type.
                    itemMap.put("类型", "聚米账户");
                }
            }
            return info;
        }
    }

    public AccountInfoBean() {
        super();
    }
}
