/*
 * Paged order list response. A static parser turns a JSON array into Order objects, and each Order
 * is built from its JSON text by GsonUtil.fromJson3 rather than read key by key.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBean extends PageBean {

    public List<Order> datas;
    public Integer Type;

    /**
     * Null input gives null; otherwise it returns a list in array order. Elements that are not
     * objects, and any null mapping results, are skipped, so the list can be shorter than the
     * array.
     */
    public static List<Order> parser(JSONArray orderList) {
        List<Order> orders = null;
        if (orderList == null) {
            return orders;
        }
        orders = new ArrayList<Order>();
        Order temp;
        int length = orderList.length();
        for (int i = 0; i < length; i++) {
            temp = Order.parser(orderList.optJSONObject(i));
            if (temp != null) {
                orders.add(temp);
            }
        }
        return orders;
    }

    public static class Order implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 订单编号 */
        public String Insurenum;
        /** 投保时间 */
        public String InsureTime;
        /** 投保人	 */
        public String Applicant;
        public String Insurant;
        public String ProductName;
        public int PlanId;
        public String PlanName;
        /** 是否个险 */
        public boolean IsAp;

        public String CompanyName;
        public int                     CompanyId;
        /** 总的支付金额 */
        public double                  Price;
        /** 分享的URL */
        public String                  CompanyShareUrl;
        /** 总的数量 */
        public int                     TotalNum;
        public int  State;
        public String  StateDescription;
        public String  ExpiredTime;
        /** IsPay 是否可以支付*/
        public  boolean  IsPay;
        /** IsDonatePolicy 是否能发起转增*/
        public  boolean  IsDonatePolicy;
        /** IsShowProd 是否显示产品信息*/
        public  boolean  IsShowProd;
        public  boolean  IsWithholdPay;
        /**
         * OrderChangeState
         * <0表示无异动，0表示异动处理中，>0表示存在异动（也是处于处理中状态，也是用来近判断能不能修改订单）
         */
        public int  OrderChangeState;

        /**
         * Private and read only through getIsOld, which returns its negation.
         */
        private boolean IsOld;
        /** 用来显示是否需要把编辑转增等显示出来 */
        public boolean status =false;

        /**
         * Null gives null; otherwise the object is turned back into JSON text and mapped into a
         * new Order, so parse failures follow GsonUtil's behaviour.
         */
        public static Order parser(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            return GsonUtil.fromJson3(jsonObject.toString(), Order.class);
        }


        /**
         * Returns the opposite of the stored IsOld flag, so a stored false gives true.
         */
        public boolean getIsOld(){
            return !IsOld;
        }

    }

}
