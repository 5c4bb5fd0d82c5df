/*
 * Paged recommendation item whose tag carries a name and a colour. It is built from org.json
 * values by mapping their JSON text through GsonUtil, and the array overload reuses the
 * single-object parser for each element.
 */
package com.belsavex.bean.changjing;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选推荐
 */
public class GetRecommendationBean extends PageBean {
    public  String id;
    public  int type;
    public  String name;
    public  String summary;
    public  boolean needLogin = false;
    public  TagBean tag;
    public  String url;
    public  String image;

    /**
     * Null gives null. Any other object is converted to text and mapped by GsonUtil.fromJson3.
     */
    public static GetRecommendationBean parser(final JSONObject json) {
        return json == null ? null : GsonUtil.<GetRecommendationBean>fromJson3(json.toString(), GetRecommendationBean.class);
    }

    /**
     * A null array gives null rather than an empty list, so callers must check for it.
     */
    public static ArrayList<GetRecommendationBean> parser(final JSONArray jsonArray) {
        if (jsonArray == null) return null;

        final ArrayList<GetRecommendationBean> list = new ArrayList<>();
        JSONObject object;
        GetRecommendationBean bean;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            object = jsonArray.optJSONObject(i);
            bean = GetRecommendationBean.parser(object);
            // Null results, such as those from elements that are not objects, are skipped. The
            // list can therefore be shorter than the array.
            if (bean == null) continue;
            list.add(bean);
        }
        return list;
    }

    /**
     * Tag label and its display colour for the item.
     */
    public  class TagBean implements Serializable {
        public String name;
        public String color;
    }
}
