/*
 * Pairs a status Type and the PageBean paging fields with a list of Order records parsed from a
 * JSON array through GsonUtil.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBean extends PageBean {
    public Integer Type;//当前状态
    public List<Order> datas;

    /**
     * Returns null for a null array and a new list otherwise. Entries that are not JSON objects,
     * and entries that Order.parser returns as null, are skipped, so the list can be shorter than
     * the array.
     */
    public static List<Order> parser(JSONArray array) {
        List<Order> datas;
        if (array == null) {
            datas = null;
        } else {
            datas = new ArrayList<Order>();
            int y = array.length();
            for (int x = 0; x < y; x++) {
                Order ypo = Order.parser(array.optJSONObject(x));
                if (ypo != null) {
                    datas.add(ypo);
                }
            }
        }
        return datas;
    }

    /**
     * Serializable, with serialVersionUID fixed at 1, so the serialization check compares against
     * that fixed value and not a computed one.
     */
    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;

        public String Insurenum;//投保单号
        public String Applicant;//投保人
        public String Insurant;//被保人
        public String StateDescription;//投保单状态描述
        public String InsureTime;//投保时间
        public String ProductName;//产品名
        public double Price;//保费
        public String PlanName;//计划名
        public boolean IsShowProd;//产品显隐藏
        public int PlanId;
        public int TotalNum;//人数
        public String CompanyName;//保险公司名称
        public boolean IsAp;//复效单标识
        public int CompanyId;//保险公司id
        public String CompanyShareUrl;//保险公司logo地址
        public int State;//类型(可根据后台提供的代码分类),和stateDescription是同义词
        public boolean IsPay;//是否展示 立即支付按钮

        /**
         * Returns null for a null object; otherwise GsonUtil fills the fields from the object's
         * JSON text.
         */
        public static Order parser(JSONObject obj) {
            Order target;
            if (obj == null) {
                target = null;
            } else {
                target = GsonUtil.fromJson(obj.toString(), Order.class);
            }
            return target;
        }
    }
}
