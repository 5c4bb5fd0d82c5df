package com.belsavex.network.netBean;

import java.io.Serializable;

import org.json.JSONObject;

public class JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item implements Serializable {
    private static final long serialVersionUID = 1L;
    public String key;
    public String value;

    /**
     * Maps the JSON fields Item and Content to key and value; missing fields become empty strings,
     * and null input gives null.
     */
    public static JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item parser(JSONObject itemJson) {
        JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item item = null;
        if (itemJson == null) {
            return item;
        }
        item = new JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item();
        item.key = itemJson.optString("Item");
        item.value = itemJson.optString("Content");
        return item;
    }
}
