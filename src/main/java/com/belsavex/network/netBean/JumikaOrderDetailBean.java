/*
 * Turns a card policy detail JSON object into a JumikaOrderDetail tree. The tree holds content
 * blocks, each with key/value items and per-member blocks. Each nested type has a static parser
 * that reads its own keys with opt getters, so a missing key becomes an empty string or false, and
 * each parser drops entries for which the next parser down returns null. The outer instance parser
 * then reshapes a family card: it lifts the first member out of the last content block into a new
 * block placed just before that block. CardNumber and InsureNum are plain fields that nothing here
 * parses.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚米卡保单详细信息
 */
public class JumikaOrderDetailBean extends BaseResponse {

    /** 卡号 */
    public String CardNumber;
    public String InsureNum;
    public JumikaOrderDetail jumikaOrderDetail;

    /**
     * Returns a newly parsed JumikaOrderDetail, or null for null input. The local variable shadows
     * the jumikaOrderDetail field, which this method leaves unset. The family-card steps mutate
     * the freshly parsed lists in place, so each call reshapes its own result exactly once.
     */
    public JumikaOrderDetail parser(JSONObject dataJson) {
        JumikaOrderDetail jumikaOrderDetail = null;
        if (dataJson == null) {
            return jumikaOrderDetail;
        }
        jumikaOrderDetail = JumikaOrderDetail.parser(dataJson);
        if (jumikaOrderDetail != null && jumikaOrderDetail.IsFamilyCard) {// IsFamilyCard为ture表示卡种为亲情卡
            // contents is never null here, because JumikaOrderDetail.parser always assigns a list,
            // and fms on a parsed block is likewise always a list.
            List<JumikaOrderDetail.QueryProtectionContent> contents = jumikaOrderDetail.contents;
            // For a family card the last content block is taken as the main one holding the
            // members; with no block, or no member in it, the detail is returned as parsed.
            if (contents.isEmpty()) return jumikaOrderDetail;
            JumikaOrderDetail.QueryProtectionContent main = contents.get(contents.size() -1);
            List<JumikaOrderDetail.QueryProtectionContent.FamileMember> fms = main.fms;
            if (fms.isEmpty()) return jumikaOrderDetail;
            // 把第二项内容从接口返回过来的QueryProtectionSecondContent里取出来放进QueryProtectionContent，在列表项展示
            JumikaOrderDetail.QueryProtectionContent.FamileMember member = fms.get(0);

            JumikaOrderDetail.QueryProtectionContent content = new JumikaOrderDetail.QueryProtectionContent();
            content.MainHeading = member.MainHeading;
            // member.items stays null when that member's JSON had no non-empty ContentDetail
            // array, so the new block can carry null items.
            content.items = member.items;
            // Inserting at size()-1 puts the new block directly before main, which stays last. For
            // example, contents [A, B] with B.fms [m1, m2] becomes [A, M1, B] with B.fms [m2]. M1
            // holds m1's heading and items, and its Subheading and fms are null because it was
            // built directly rather than through parser.
            contents.add(contents.size() - 1,content);
            // 删除第二项内容
            fms.remove(0);
        }
        return jumikaOrderDetail;
    }

    /**
     * 聚米卡详细保单信息
     *
     */
    public static class JumikaOrderDetail implements Serializable {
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

        /**
         * Never null after parser: it starts empty and receives only non-null parsed blocks, in
         * JSON order.
         */
        public List<QueryProtectionContent> contents;

        /**
         * Null input gives null; any other input gives a non-null detail. Absent flags read as
         * false and absent strings as empty strings.
         */
        public static JumikaOrderDetail parser(JSONObject dataJson) {
            JumikaOrderDetail detail = null;
            if (dataJson == null) {
                return detail;
            }
            detail = new JumikaOrderDetail();

            detail.IsFamilyCard = dataJson.optBoolean("IsFamilyCard");
            detail.IsIssuing = dataJson.optBoolean("IsIssuing");
            detail.CardName = dataJson.optString("CardName");
            detail.FaceValueStr = dataJson.optString("FaceValueStr");
            detail.StateStr = dataJson.optString("StateStr");
            detail.SuccessMessage = dataJson.optString("SuccessMessage");

            detail.contents = new ArrayList<QueryProtectionContent>();
            JSONArray contentsArray = dataJson.optJSONArray("QueryProtectionContent");
            if (contentsArray != null && contentsArray.length() > 0) {
                List<QueryProtectionContent> contents = detail.contents;
                int leng = contentsArray.length();
                QueryProtectionContent temp;
                for (int i = 0; i < leng; i++) {
                    // optJSONObject yields null for a non-object element, which the block parser
                    // passes through and the loop drops. Positions in contents can therefore
                    // differ from positions in the JSON array.
                    temp = QueryProtectionContent.parser(contentsArray.optJSONObject(i));
                    if (temp != null) {
                        contents.add(temp);
                    }
                }
            }
            return detail;
        }

        /**
         * 亲情卡QueryProtectionContent
         */
        public static class QueryProtectionContent implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 大标题 */
            public String MainHeading ;
            /** content 副标题 */
            public String Subheading;
            /** ContentDetail */
            public List<Item> items ;
            /**
             * Members read from QueryProtectionSecondContent. The list is non-null on parsed
             * blocks but null on blocks that the outer parser creates itself.
             */
            public List<FamileMember> fms ;
    
            /**
             * Both lists are created before any reading, so a parsed block never has null lists,
             * even when ContentDetail or QueryProtectionSecondContent is missing or empty.
             */
            public static QueryProtectionContent parser(JSONObject itemJson) {
                QueryProtectionContent item = null;
                if (itemJson == null) {
                    return item;
                }
                item = new QueryProtectionContent();

                item.MainHeading = itemJson.optString("MainHeading");
                item.Subheading = itemJson.optString("Subheading");
                item.items = new ArrayList<Item>();
                item.fms = new ArrayList<FamileMember>();
                JSONArray contentDetailArray = itemJson.optJSONArray("ContentDetail");
                if (contentDetailArray != null && contentDetailArray.length() > 0) {
                    List<Item> items = item.items;
                    int leng = contentDetailArray.length();
                    Item temp;
                    for (int i = 0; i < leng; i++) {
                        temp = Item.parser(contentDetailArray.optJSONObject(i));
                        if (temp != null) {
                            items.add(temp);
                        }
                    }
                }

                JSONArray memberArray = itemJson.optJSONArray("QueryProtectionSecondContent");
                if (memberArray != null && memberArray.length() > 0) {
                    List<FamileMember> fms = item.fms;
                    int leng = memberArray.length();
                    FamileMember temp;
                    for (int i = 0; i < leng; i++) {
                        temp = FamileMember.parser(memberArray.optJSONObject(i));
                        if (temp != null) {
                            fms.add(temp);
                        }
                    }
                }
                return item;
            }

            /**
             * 亲情卡保障内容，每个人
             */
            public static class FamileMember implements Serializable {

                private static final long serialVersionUID = 1L;

                public String MainHeading ;
                public String Name;	// 姓名
                public String Subheading;// content 副标题
                /**
                 * Stays null unless ContentDetail is a non-empty array, unlike
                 * QueryProtectionContent, whose lists are always created.
                 */
                public List<Item> items ;

                /**
                 * Name is copied from the item whose key is exactly 姓名; with several such items
                 * the last one wins. That item also stays in items, so it is still listed among
                 * the rows.
                 */
                public static FamileMember parser(JSONObject itemJson) {
                    FamileMember item = null;
                    if (itemJson == null) {
                        return item;
                    }
                    item = new FamileMember();

                    item.MainHeading = itemJson.optString("MainHeading");
                    item.Subheading = itemJson.optString("Subheading");
                    JSONArray contentDetailArray = itemJson.optJSONArray("ContentDetail");
                    if (contentDetailArray != null && contentDetailArray.length() > 0) {
                        List<Item> items = new ArrayList<Item>();
                        int leng = contentDetailArray.length();
                        Item temp;
                        for (int i = 0; i < leng; i++) {
                            temp = Item.parser(contentDetailArray.optJSONObject(i));
                            if (temp != null) {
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

            public static class Item implements Serializable {
                private static final long serialVersionUID = 1L;
                public String key;
                public String value;

                /**
                 * key is read from the JSON Item field and value from Content; a missing field
                 * becomes an empty string.
                 */
                public static Item parser(JSONObject itemJson) {
                    Item item = null;
                    if (itemJson == null) {
                        return item;
                    }
                    item = new Item();
                    item.key = itemJson.optString("Item");
                    item.value = itemJson.optString("Content");
                    return item;
                }
            }
        }
    }

}
