/*
 * Paged special-recommendation item built from org.json values through GsonUtil. The list overload
 * maps each array element through the object parser.
 */
package com.belsavex.bean.changjing;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.PageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialRecommendBean extends PageBean {

    public int id;
    public String name;
    public String summary;
    public String smallImage;
    public String url;

    /**
     * Returns null for null input. Otherwise it maps the object's JSON text with
     * GsonUtil.fromJson3.
     */
    public static SpecialRecommendBean parser(final JSONObject json) {
        return json == null ? null : GsonUtil.<SpecialRecommendBean>
                fromJson3(json.toString(), SpecialRecommendBean.class);
    }

    /**
     * A null array returns null. Otherwise items keep array order, and skipped entries leave no
     * gaps.
     */
    public static ArrayList<SpecialRecommendBean> parser(final JSONArray jsonArray) {
        if (jsonArray == null) return null;

        final ArrayList<SpecialRecommendBean> list = new ArrayList<>();
        JSONObject object;
        SpecialRecommendBean bean;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            object = jsonArray.optJSONObject(i);
            bean = SpecialRecommendBean.parser(object);
            if (bean == null) continue;
            list.add(bean);
        }
        return list;
    }
}
