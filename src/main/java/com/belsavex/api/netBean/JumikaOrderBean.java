/*
 * Parses card order lists from org.json arrays. The outer parser walks the array and calls
 * JmkOrder.parser for each element. JmkOrder.parser reads flat fields and hands its ContentList
 * array to JmkOrderItem.parser, which turns key/content pairs into named fields.
 */
package com.belsavex.api.netBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 描述：聚米卡订单对象
 * 
 */
public class JumikaOrderBean extends PageBean {
    public static class JmkOrder {
        public int RescueCardId;
        public String RescueCardName;// 救援卡名称
        public String StateStr;// 状态
        public String cardNumber;// 救援卡卡号
        public String insureNum;// 流水号
        public String CardImage;// 卡正面图片
        public int cardType;// 卡类型
        public JmkOrderItem item;// 卡内容

        /**
         * A null json gives null. Missing keys give 0 for ints and "" for strings, through optInt
         * and optString.
         */
        public static JmkOrder parser(JSONObject json) {
            if (json == null) {
                return null;
            }
            JmkOrder jo = new JmkOrder();
            jo.RescueCardId = json.optInt("RescueCardId");
            jo.RescueCardName = json.optString("RescueCardName");
            jo.StateStr = json.optString("StateStr");
            jo.cardNumber = json.optString("cardNumber");
            jo.insureNum = json.optString("insureNum");
            jo.CardImage = json.optString("CardImage");
            // Read from the JSON key "Type", not "cardType".
            jo.cardType = json.optInt("Type");
            // item is null when ContentList is missing or not an array.
            jo.item = JmkOrderItem.parser(json.optJSONArray("ContentList"));
            return jo;
        }

        public static class JmkOrderItem {
            public String ckr;// 持卡人
            public String jhr;// 激活人
            public String mz;// 面值
            public String jzrq;// 激活截止日期
            public String cardNumber;//卡号
            public String guardian;

            /**
             * For each element, the Item text chooses a field and Content supplies its value.
             * Unknown keys and non-object elements are skipped, a repeated key overwrites the
             * earlier value, and guardian is never set here. Example:
             * [{"Item":"面值:","Content":"100"}] gives mz "100" and leaves every other field null.
             */
            public static JmkOrderItem parser(JSONArray array) {
                if (array == null) {
                    return null;
                }
                JmkOrderItem item = new JmkOrderItem();
                int y = array.length();
                for (int x = 0; x < y; x++) {
                    JSONObject obj = array.optJSONObject(x);
                    if (obj == null) {
                        continue;
                    }
                    String key = obj.optString("Item");//键
                    String value = obj.optString("Content");//值
                    if ("持卡人:".equals(key)) {
                        item.ckr = value;
                    } else if ("激活人".equals(key) || "监护人".equals(key)) {
                        item.jhr = value;
                    } else if ("面值:".equals(key)) {
                        item.mz = value;
                    } else if ("激活截止日期:".equals(key)) {
                        item.jzrq = value;
                    } else if ("卡号:".equals(key)) {
                        item.cardNumber = value;
                    }
                }
                return item;
            }

        }
    }

    public List<JmkOrder> datas;

    /**
     * Builds and returns a new list and drops null elements; the datas field is not assigned here.
     */
    public List<JmkOrder> parser(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<JmkOrder> datas = new ArrayList<JmkOrder>();
        int y = array.length();
        for (int x = 0; x < y; x++) {
            JmkOrder jo = JmkOrder.parser(array.optJSONObject(x));
            if (jo != null) {
                datas.add(jo);
            }
        }
        return datas;
    }

}
