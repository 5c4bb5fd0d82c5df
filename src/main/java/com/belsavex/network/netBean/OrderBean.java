package com.belsavex.network.netBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderBean extends PageBean {

    public List<OrderBean$Order> datas;
    public Integer Type;

    /**
     * Null input gives null; otherwise a list, possibly empty, skipping non-object or unparsable
     * entries.
     */
    public static List<OrderBean$Order> parser(JSONArray orderList) {
        List<OrderBean$Order> orders = null;
        if (orderList == null) {
            return orders;
        }
        orders = new ArrayList<OrderBean$Order>();
        OrderBean$Order temp;
        int length = orderList.length();
        for (int i = 0; i < length; i++) {
            temp = OrderBean$Order.parser(orderList.optJSONObject(i));
            if (temp != null) {
                orders.add(temp);
            }
        }
        return orders;
    }

}
