/*
 * Parses the counts of collected and recently insured products into a nested object through
 * GsonUtil.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;

import org.json.JSONObject;

/**
 * 收藏数和最近投保数返回实体
 */
public class CollectOrRecentlyOrderCountBean extends DraderaCoreBean {

    /**
     * 对象
     */
    public CollectOrRecentlyOrderCount data;

    /**
     * 解析
     * 
     * @param json
     * @return
     */
    public CollectOrRecentlyOrderCount parser(JSONObject json) {
        // A null object gives null. The result is returned rather than stored in data, so the
        // caller must assign it.
        return json == null ? null : CollectOrRecentlyOrderCount.parser(json);
    }

    /**
     * 收藏数和最近投保内部类
     *
     */
    public static class CollectOrRecentlyOrderCount {

        /**
         * 被收藏的产品数
         */
        public int CollectProCount;

        /**
         * 被投保的产品数
         */
        public int InsureProCount;

        /**
         * 解析收藏数和最近投保数
         * 
         * @param json
         * @return
         */
        public static CollectOrRecentlyOrderCount parser(JSONObject json) {
            if (json == null) {
                return null;
            }

            // Converts the object's text form with GsonUtil; a null object has already returned
            // null before this point.
            return GsonUtil.fromJson(json.toString(), CollectOrRecentlyOrderCount.class);
        }
    }
}
