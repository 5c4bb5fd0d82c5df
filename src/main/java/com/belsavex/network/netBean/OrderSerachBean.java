package com.belsavex.network.netBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSerachBean extends PageBean {

    public String keyWords;

    public List<OrderSerachBean$OrderSerachResultData> datas;

    /**
     * Null input gives null. A missing rows key leaves data null and length() throws
     * NullPointerException; a non-object entry makes getJSONObject throw JSONException.
     */
    public static List<OrderSerachBean$OrderSerachResultData> parser(JSONObject dataJson) throws JSONException {
        List<OrderSerachBean$OrderSerachResultData> datas = null;
        if (dataJson == null) {
            return datas;
        }
        datas = new ArrayList<OrderSerachBean$OrderSerachResultData>();
        JSONArray data = dataJson.optJSONArray("rows");
        int length = data.length();
        OrderSerachBean$OrderSerachResultData temp;
        for (int i = 0; i < length; i++) {
            temp = OrderSerachBean$OrderSerachResultData.parser(data.getJSONObject(i));
            if (temp != null) {
                datas.add(temp);
            }
        }
        return datas;
    }
}
