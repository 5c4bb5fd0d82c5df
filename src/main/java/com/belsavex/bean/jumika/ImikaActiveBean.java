/*
 * Serializable fields for an activated card, plus a parser that reads the ProtectionDatail object
 * of a JSON response into a JumikaOrderDetail. For family cards the parser also reshapes the
 * result, so that the first family member of the last section becomes its own entry placed just
 * before that section.
 */
package com.belsavex.bean.jumika;

import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent;
import com.belsavex.network.netBean.JumikaOrderDetailBean.JumikaOrderDetail.QueryProtectionContent.FamileMember;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 已激活的字段的类
 */
public class ImikaActiveBean implements Serializable { // 获取产品--投保单--详细接口 已激活返回数据
    public String Status;
    public String StatusName;
    public String CardFacePrice;// 卡面价格
    public String CardName;
    public String CardNo;
    public String CardId;
    public String InsureNum;// 投保编号
    public String ShareTitle;// 分享标题
    public String ShareUrl;// 分享链接
    public String ShareLogo; // 分享图标
    public String SmsContent;// 分享短信
    public String ElectronicPolicy;
    public String ServiceVoucher;// 电子保单生成的图片
    public String ServiceVoucherQrCodeUrl; // 服务码
    public String CompanyShareUrl;// 服务码分享链接
    public JumikaOrderDetail ProtectionDatail;// 已激活的保障详情

    /**
     * Returns null for a null object, or when ProtectionDatail is missing or not an object. The
     * result is returned to the caller and is not written to the ProtectionDatail field.
     */
    @SuppressWarnings("static-access")
    public JumikaOrderDetail parser(JSONObject object) {
        JumikaOrderDetail detail = null;
        if (object != null) {
            try {
                // The static-access suppression above covers this call, which goes through the
                // still-null local.
                detail = detail.parser(object.getJSONObject("ProtectionDatail"));
            } catch (JSONException e) {
                e.printStackTrace();
                // detail has not been assigned yet, so a parse failure returns null.
                return detail;
            }
            // 家庭卡：把最后一项中第一个家庭成员的内容提出来，插到最后一项之前
            if (detail != null && detail.IsFamilyCard) {
                // Changes the parsed lists in place. contents must not be empty and its last entry
                // must have at least one member, or the get calls throw.
                List<QueryProtectionContent> content = detail.contents;
                int size = content.size();
                List<FamileMember> fms = content.get(size - 1).fms;
                FamileMember member = fms.get(0);
                QueryProtectionContent content2 = new QueryProtectionContent();
                content2.MainHeading = member.MainHeading;
                // Shares the member's items list instead of copying it.
                content2.items = member.items;
                // For example, contents [A, B, F] with F.fms [m1, m2] becomes [A, B, m1's heading
                // and items, F], and F.fms becomes [m2].
                content.add(size - 1, content2);
                // Dropping the promoted member means it appears only in the new entry.
                fms.remove(0);
            }
        }
        return detail;
    }

}
