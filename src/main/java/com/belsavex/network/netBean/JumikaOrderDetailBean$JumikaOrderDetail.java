package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚米卡详细保单信息
 *
 */
public class JumikaOrderDetailBean$JumikaOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 是否未生效 */
    public boolean IsIssuing;
    /** 列表显示的项的title */
    public String CardName;
    /** 列表显示的项的subtitle */
    public String FaceValueStr;
    /** 状态显示的详细内容 */
    public String StateStr;
    /** 状态显示的简要描述 */
    public String SuccessMessage;
    /** 是否是亲情卡 */
    public boolean IsFamilyCard;
    /** 公司名称 */
    public String CompanyName;

    public List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent> contents;

    /**
     * Returns null only for null input; contents is always a non-null list, empty when
     * QueryProtectionContent is missing, empty or all non-objects.
     */
    public static JumikaOrderDetailBean$JumikaOrderDetail parser(JSONObject dataJson) {
    	JumikaOrderDetailBean$JumikaOrderDetail detail = null;
        if (dataJson == null) {
            return detail;
        }
        detail = new JumikaOrderDetailBean$JumikaOrderDetail();

        // optBoolean yields false when the key is absent or not a boolean, so a missing flag reads
        // as not a family card and skips the block reshuffle.
        detail.IsFamilyCard = dataJson.optBoolean("IsFamilyCard");
        detail.IsIssuing = dataJson.optBoolean("IsIssuing");
        detail.CardName = dataJson.optString("CardName");
        detail.FaceValueStr = dataJson.optString("FaceValueStr");
        detail.StateStr = dataJson.optString("StateStr");
        detail.SuccessMessage = dataJson.optString("SuccessMessage");

        // CompanyName is never read here and stays null after parsing.
        detail.contents = new ArrayList<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent>();
        JSONArray contentsArray = dataJson.optJSONArray("QueryProtectionContent");
        if (contentsArray != null && contentsArray.length() > 0) {
        	List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent> contents = detail.contents;
            int leng = contentsArray.length();
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent temp;
            for (int i = 0; i < leng; i++) {
                temp = JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent.parser(contentsArray.optJSONObject(i));
                if (temp != null) {
                	contents.add(temp);
                }
            }
        }
        return detail;
    }

}
