package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 聚米卡保单详细信息
 */
public class JumikaOrderDetailBean extends BaseResponse {

    /** 卡号 */
    public String CardNumber;
    public String InsureNum;
    public JumikaOrderDetailBean$JumikaOrderDetail jumikaOrderDetail;

    /**
     * Returns null for null input; the parsed detail is returned, not stored in the
     * jumikaOrderDetail field.
     */
    public JumikaOrderDetailBean$JumikaOrderDetail parser(JSONObject dataJson) {
        JumikaOrderDetailBean$JumikaOrderDetail jumikaOrderDetail = null;
        if (dataJson == null) {
            return jumikaOrderDetail;
        }
        jumikaOrderDetail = JumikaOrderDetailBean$JumikaOrderDetail.parser(dataJson);
        if (jumikaOrderDetail != null && jumikaOrderDetail.IsFamilyCard) {// IsFamilyCard为ture表示卡种为亲情卡
            List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent> contents = jumikaOrderDetail.contents;
            // For a family card the last content block is taken as the main one holding the
            // members; an empty contents list makes size() - 1 equal -1 and get throws.
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent main = contents.get(contents.size() -1);
            List<JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember> fms = main.fms;
            // 把第二项内容从接口返回过来的QueryProtectionSecondContent里取出来放进QueryProtectionContent，在列表项展示
            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent$FamileMember member = fms.get(0);

            JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent content = new JumikaOrderDetailBean$JumikaOrderDetail$QueryProtectionContent();
            content.MainHeading = member.MainHeading;
            content.items = member.items;
            // Inserting at size() - 1 places the new block just before the main block, so the main
            // block stays last.
            contents.add(contents.size() - 1,content);
            // 删除第二项内容
            fms.remove(0);
        }
        return jumikaOrderDetail;
    }

}
