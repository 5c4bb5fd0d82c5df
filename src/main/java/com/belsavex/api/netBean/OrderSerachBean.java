/*
 * Parses keyword search results. The rows array of a JSON object becomes OrderSerachResultData
 * items through GsonUtil, and PageBean supplies the paging fields.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSerachBean extends PageBean {
    public String keyWords;//关键字
    public List<OrderSerachResultData> datas;

    /**
     * If "rows" is missing, optJSONArray returns null and the returned list stays empty.
     * getJSONObject throws JSONException on a non-object entry instead of skipping it.
     */
    public static List<OrderSerachResultData> parser(JSONObject obj) throws JSONException {
        List<OrderSerachResultData> datas;
        // A null object returns null rather than an empty list, so callers must handle both cases.
        if (obj == null) {
            datas = null;
        } else {
            datas = new ArrayList<>();
            JSONArray array = obj.optJSONArray("rows");
            int y = array == null ? 0 : array.length();
            OrderSerachResultData data;
            for (int x = 0; x < y; x++) {
                data = OrderSerachResultData.parser(array.getJSONObject(x));
                // data is null only when GsonUtil returns null, because getJSONObject either
                // returns an object or throws.
                if (data != null) {
                    datas.add(data);
                }
            }
        }
        return datas;
    }

    /**
     * Has the same fields as OrderBean.Order except CompanyName, but this class is not
     * Serializable.
     */
    public static class OrderSerachResultData {
        public String Insurenum;//投保单号
        public String Applicant;//投保人
        public String Insurant;//被保人
        public String PlanName;//计划名
        public int PlanId;
        public String InsureTime;//投保时间
        public String StateDescription;//投保单状态描述
        public int State;
        public int CompanyId;
        public String CompanyShareUrl;
        public double Price;
        public boolean IsShowProd;//是否显示产品详情
        public String ProductName;
        public int TotalNum;
        public boolean IsAp;//复效单标识
        public boolean IsPay;//是否展示 立即支付按钮

        /**
         * Returns null for a null object; otherwise GsonUtil fills the fields from the object's
         * JSON text.
         */
        public static OrderSerachResultData parser(JSONObject obj) {
            OrderSerachResultData data;
            if (obj == null) {
                data = null;
            } else {
                data = GsonUtil.fromJson(obj.toString(), OrderSerachResultData.class);
            }

            return data;
        }
    }
}
