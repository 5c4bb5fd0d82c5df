package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 亲情卡保障内容，每个人
 */
public class JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember implements Serializable {

    private static final long serialVersionUID = 1L;

    public String MainHeading ;
    public String Name;	// 姓名
    public String Subheading;// content 副标题
    public List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item> items ;

    /**
     * Returns null only for a null object; a member always gets MainHeading and Subheading, which
     * are empty strings when absent.
     */
    public static JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember parser(JSONObject itemJson) {
        JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember item = null;
        if (itemJson == null) {
            return item;
        }
        item = new JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember();

        item.MainHeading = itemJson.optString("MainHeading");
        item.Subheading = itemJson.optString("Subheading");
        JSONArray contentDetailArray = itemJson.optJSONArray("ContentDetail");
        // When ContentDetail is missing or empty, items stays null, unlike QueryProtectionContent,
        // which always has a list.
        if (contentDetailArray != null && contentDetailArray.length() > 0) {
            List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item> items = new ArrayList<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item>();
            int leng = contentDetailArray.length();
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item temp;
            for (int i = 0; i < leng; i++) {
                temp = JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$Item.parser(contentDetailArray.optJSONObject(i));
                if (temp != null) {
                    // Name is taken from the detail row keyed 姓名; with several such rows the last
                    // one wins, and the row itself stays in items.
                    if("姓名".equals(temp.key)) {
                        item.Name = temp.value;
                    }
                    items.add(temp);
                }
            }
            item.items = items;
        }

        return item;
    }
}
