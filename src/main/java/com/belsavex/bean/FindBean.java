/*
 * Serializable recommendation item built from org.json values. The object's JSON text is mapped
 * through GsonUtil, and the array overload reuses the single-object parser for each element.
 */
package com.belsavex.bean;

import com.dradera.mobile.core.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐大牛
 */
public class FindBean implements Serializable {

    public  String id;
    public  int type;
    public  String name;
    public  String summary;
    public  boolean needLogin = false;
    public  String tag;
    public  String url;
    public  String image;
    public  String clickCount;

    /**
     * Null input gives null. Any other object is turned into its JSON text and mapped with
     * GsonUtil.fromJson3.
     */
    public static FindBean parser(final JSONObject json) {
        return json == null ? null : GsonUtil.<FindBean>fromJson3(json.toString(), FindBean.class);
    }

    /**
     * A null array gives null, not an empty list. Otherwise the beans keep the array's order.
     */
    public static List<FindBean> parser(final JSONArray jsonArray) {
        if (jsonArray == null) return null;

        final List<FindBean> list = new ArrayList<>();
        JSONObject object;
        FindBean bean;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            object = jsonArray.optJSONObject(i);
            bean = FindBean.parser(object);
            // optJSONObject returns null for elements that are not objects, and such entries are
            // dropped. For example, an array of two objects and one number gives a two-item list.
            if (bean == null) continue;
            list.add(bean);
        }
        return list;
    }
}
