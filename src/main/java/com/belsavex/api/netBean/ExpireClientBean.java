/*
 * Parses a page of renewal records into ExpireClient objects. Each record describes a policy,
 * company, product, plan, end dates, applicant and reminder state. The instance parser walks the
 * JSON array and passes each element to the static parser, which converts it through GsonUtil.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关续保接口返回实体
 */
public class ExpireClientBean extends PageBean {

    /**
     * 数据记录
     */
    public List<ExpireClient> datas;

    public static class ExpireClient {

        /**
         * 保单号
         */
        public String InsureNum;

        /**
         * 公司名字
         */
        public String CompanyName;

        /**
         * 公司id
         */
        public int CompanyId;

        /**
         * 公司分享链接
         */
        public String CompanyShareUrl;

        /**
         * 产品名字
         */
        public String ProdName;

        /**
         * 上次到期时间1465658746000
         */
        public String LastEndDate;

        /**
         * 方案id
         */
        public int PlanId;

        /**
         * 方案名字
         */
        public String PlanName;

        /**
         * 到期时间1465658746000
         */
        public String EndDate;

        /**
         * 被保人名字
         */
        public String Applicant;

        /**
         * 是否已经提醒
         */
        public boolean IsRemind;

        /**
         * 联系电话
         */
        public String ContactMob;

        /**
         * 产品id
         */
        public int ProdId;

        /**
         * 解析数据
         * 
         * @param JObj
         * @return
         */

        public static ExpireClient parser(JSONObject JObj) {
            // A null object returns null without calling GsonUtil.
            return JObj == null ? null : GsonUtil.fromJson(JObj.toString(), ExpireClient.class);
        }
    }

    /**
     * 解析数据
     * 
     * @param json
     * @return
     */
    public List<ExpireClient> parser(JSONArray json) {
        // A null array gives null, and an empty array gives an empty list.
        if (json == null) {
            return null;
        }

        List<ExpireClient> datas = new ArrayList<ExpireClient>();
        // Elements that are not objects, or for which the static parser returns null, are dropped,
        // so the list can be shorter than the array.
        for (int i = 0, y = json.length(); i < y; i++) {
            ExpireClient data = ExpireClient.parser(json.optJSONObject(i));
            if (data != null) {
                datas.add(data);
            }
        }
        // The list is returned, not stored in datas.
        return datas;

    }
}
