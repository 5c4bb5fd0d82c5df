package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 亲情卡QueryProtectionContent
 */
public class JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 大标题 */
    public String MainHeading ;
    /** content 副标题 */
    public String Subheading;
    /** ContentDetail */
    public List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item> items ;
    public List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember> fms ;
    
    /**
     * Returns null only for null input. items and fms are always non-null lists, so callers may
     * index them after checking size.
     */
    public static JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent parser(JSONObject itemJson) {
        JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent item = null;
        if (itemJson == null) {
            return item;
        }
        item = new JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent();

        item.MainHeading = itemJson.optString("MainHeading");
        item.Subheading = itemJson.optString("Subheading");
        item.items = new ArrayList<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item>();
        item.fms = new ArrayList<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember>();
        JSONArray contentDetailArray = itemJson.optJSONArray("ContentDetail");
        if (contentDetailArray != null && contentDetailArray.length() > 0) {
            List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item> items = item.items;
            int leng = contentDetailArray.length();
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item temp;
            for (int i = 0; i < leng; i++) {
                // optJSONObject gives null for non-object entries; those parse to null and are
                // skipped, so list indices may not match the JSON array.
                temp = JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item.parser(contentDetailArray.optJSONObject(i));
                if (temp != null) {
                    items.add(temp);
                }
            }
        }

        // Family-member entries come from QueryProtectionSecondContent;
        // JumikaOrderDetailBean.parser later moves the first one into its own block.
        JSONArray memberArray = itemJson.optJSONArray("QueryProtectionSecondContent");
        if (memberArray != null && memberArray.length() > 0) {
            List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember> fms = item.fms;
            int leng = memberArray.length();
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember temp;
            for (int i = 0; i < leng; i++) {
                temp = JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember.parser(memberArray.optJSONObject(i));
                if (temp != null) {
                    fms.add(temp);
                }
            }
        }
        return item;
    }
}
