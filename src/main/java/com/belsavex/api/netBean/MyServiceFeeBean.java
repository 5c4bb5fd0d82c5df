/*
 * Turns a service-fee summary JSON object into a MyServiceFee. The result holds the income
 * strings, a settlement flag and up to six monthly points, with the largest point value kept in
 * fee_max.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceFeeBean extends DraderaCoreBean {
    public MyServiceFee serviceFee;

    public static class MyServiceFee {
        public String HistoryIncome;//历史总收益/结算
        public String Settlement;//本月总收益
        public String CMonthServicesCost;// 投保本月总收益
        public List<ServerFeeContent> datas;
        public boolean ShowSettlement;
        /**
         * Holds the largest Content among the parsed months, truncated to an int; it is 0 when no
         * month is positive.
         */
        public int fee_max;

        public static MyServiceFee parser(JSONObject obj) throws JSONException {
            MyServiceFee target;
            if (obj == null) {
                target = null;
            } else {
                target = new MyServiceFee();
                // optString falls back to "" for a missing key, so these three strings are never
                // null.
                String settlement = obj.optString("Settlement");//本月总收益
                String historyIncome = obj.optString("HistoryIncome");//历史总收益
                String cmonthServicesCost = obj.optString("CMonthServicesCost");//本月保险总收益
                String incomDetailList = obj.optString("IncomDetailList");
                boolean showSettlement = obj.optBoolean("ShowSettlement");
                List<ServerFeeContent> list = new ArrayList<>();
                // IncomDetailList is read as a string and then parsed. A missing, null or empty
                // value gives an empty list; other malformed text throws JSONException, which
                // this method declares.
                JSONArray array = obj.isNull("IncomDetailList") || incomDetailList.isEmpty()
                        ? new JSONArray() : new JSONArray(incomDetailList);
                int size = array.length();
                // Only the first six entries are used, so an array of ten entries gives a realSize
                // of 6.
                int realSize = size > 6 ? 6 : size;
                float max = 0;
                for (int i = 0; i < realSize; i++) {
                    // A non-object entry gives null here, and the next line then throws
                    // NullPointerException.
                    JSONObject json = array.optJSONObject(i);
                    String item = json.optString("Item");//日期，但是格式是16年11月这样的
                    // Takes the text between 年 and 月 as the month, so "16年11月" gives "11" and then
                    // 11. Without 月, indexOf returns -1 and substring throws; non-digit text makes
                    // parseInt throw NumberFormatException.
                    Integer month = Integer.parseInt(item.substring(item.indexOf("年") + 1, item.indexOf("月")));
                    // optDouble returns NaN when Content is missing. NaN never exceeds max, so the
                    // point stays in the list but leaves fee_max unchanged.
                    float content = (float) json.optDouble("Content");
                    list.add(new ServerFeeContent(month, content));
                    if (content > max) {
                        max = content;
                    }
                }
                target.HistoryIncome = historyIncome;
                target.Settlement = settlement;
                target.CMonthServicesCost = cmonthServicesCost;
                // For example, contents of 120.5, 300.9 and 80 give a max of 300.9 and a fee_max
                // of 300.
                target.fee_max = (int) max;
                target.datas = list;
                target.ShowSettlement = showSettlement;
            }
            return target;
        }

        public static class ServerFeeContent {
            public int month;
            public float money;

            public ServerFeeContent(Integer month, float money) {
                this.month = month;
                this.money = money;
            }
        }
    }


}
