/*
 * Parses a JSON array of account change records into AccountsDetail objects, splitting an order
 * number out of each trade memo when one is present. The instance parser walks the array and hands
 * each element to the static per-record parser, dropping entries that are not objects.
 */
package com.belsavex.api.netBean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 变动记录返回实体
 */
public class AccountsDetailBean extends PageBean {

    /**
     * 账户类型，1,聚米帐户；2,现金帐户
     */
    public int Type;

    /**
     * 记录
     */
    public List<AccountsDetail> datas;

    /**
     * 记录
     */
    public static class AccountsDetail {
        public int Type;
        public String TradeTime;
        public String TradeMemo;
        public String OrderNumber = "";

        public double Money;
        public String TypeName;

        /**
         * 解析数据
         * 
         * @param json
         * @return
         */
        public static AccountsDetail parser(JSONObject json) {
            if (json == null) {
                return null;
            }

            // Missing keys fall back to org.json defaults: 0 for Type, an empty string for the
            // text fields and NaN for Money.
            AccountsDetail type = new AccountsDetail();
            type.Type = json.optInt("Type");
            type.TypeName = json.optString("TypeName");
            type.TradeTime = json.optString("TradeTime");

            String tradeMemo = json.optString("TradeMemo");
            type.TradeMemo = tradeMemo;
            type.Money = json.optDouble("Money");

            // A memo containing the marker is split in two. For "Rebate,订单号：A1", TradeMemo becomes
            // "Rebate" and OrderNumber "A1"; without the marker, OrderNumber keeps its empty
            // default.
            if (!TextUtils.isEmpty(tradeMemo)) {
                if (tradeMemo.contains(",订单号：")) {
                    String[] split = tradeMemo.split(",订单号：", -1);
                    type.TradeMemo = split[0];
                    // If the marker ends the memo, the kept trailing empty part gives an empty
                    // OrderNumber; a second marker leaves the remainder after it ignored.
                    type.OrderNumber = split[1];
                }
            }

            return type;
        }
    }

    public List<AccountsDetail> parser(JSONArray Jarr) {
        if (Jarr == null) {
            return null;
        }
        // Returns a new list without storing it, and an empty array gives an empty list.
        List<AccountsDetail> datas = new ArrayList<AccountsDetail>();
        for (int i = 0, size = Jarr.length(); i < size; i++) {
            AccountsDetail detail = AccountsDetail.parser(Jarr.optJSONObject(i));
            if (detail != null) {
                datas.add(detail);
            }
        }
        return datas;
    }
}
