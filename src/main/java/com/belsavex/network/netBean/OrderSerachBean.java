/*
 * Order search request and result page. keyWords carries the search term, and the static parser
 * reads the rows array of a result object into OrderSerachResultData objects mapped by GsonUtil.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSerachBean extends PageBean {

    public String keyWords;

    /**
     * Holds search results; parser returns its list rather than filling this field.
     */
    public List<OrderSerachResultData> datas;

    /**
     * Null input gives null. A missing rows key gives an empty list; a non-object entry makes
     * getJSONObject throw JSONException.
     */
    public static List<OrderSerachResultData> parser(JSONObject dataJson) throws JSONException {
        List<OrderSerachResultData> datas = null;
        if (dataJson == null) {
            return datas;
        }
        datas = new ArrayList<OrderSerachResultData>();
        JSONArray data = dataJson.optJSONArray("rows");
        // Treating a missing rows array as length 0 makes the loop run zero times, so data is
        // never dereferenced when it is null.
        int length = data == null ? 0 : data.length();
        OrderSerachResultData temp;
        for (int i = 0; i < length; i++) {
            temp = OrderSerachResultData.parser(data.getJSONObject(i));
            // Results keep array order, and null mapping results are dropped, so list positions
            // can differ from JSON positions.
            if (temp != null) {
                datas.add(temp);
            }
        }
        return datas;
    }

    public static class OrderSerachResultData {

        /** 订单编号 */
        public String Insurenum;
        /** 投保人 */
        public String Applicant;
        /** 被保人 */
        public String Insurant;
        /** 保险公司ID */
        public int    CompanyId ;
        /** 投保时间 */
        public String InsureTime;
        /** 方案名称*/
        public String PlanName;
        /** 方案编号 */
        public int    PlanId;
        /** 总价 */
        public double Price;
        /** 总份数 */
        public int    TotalNum;
        public boolean  IsAp;
        /**
         * State
         * 1：待付款  2：已付款    3：核保失败   4：已承保
         * 5. 等待支付5.  6. 投保成功待入账（个险） 7. 投保成功待入账（寿险） 8. 投保撤销
         */
        public int     State;
        public String  StateDescription;
        public boolean  IsPay;
        public boolean  IsShowProd;
        public String   CompanyShareUrl;
        public String   ProductName;


        /**
         * Null gives null; otherwise the object's JSON text is mapped into a new instance.
         */
        public static OrderSerachResultData parser(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            return GsonUtil.fromJson3(jsonObject.toString(), OrderSerachResultData.class);
        }
    }
}
