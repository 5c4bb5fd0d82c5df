/*
 * Parses a card order detail JSON object into a tree. JumikaOrderDetail holds headline fields and
 * a list of content groups; each group holds key/value Items and family-member sub-groups, and
 * each member holds its own Items. Each parser method returns null for a null node and calls the
 * next level's parser for each array element, dropping null results. The outer parser then
 * reshapes family cards by moving the first member of the last group into a group of its own.
 * Every nested type is Serializable, so the parsed tree can be passed as one object.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 描述：聚米卡订单详情对象
 * 
 */
public class JumikaOrderDetailBean extends DraderaCoreBean {

    public static class JumikaOrderDetail implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * 卡名
         */
        public String CardName;
        /**
         * 面值
         */
        public String FaceValueStr;
        /**
         * 公司名称
         */
        public String CompanyName;
        /**
         * 状态
         */
        public String StateStr;

        /**
         * 是否亲友卡
         */
        public boolean IsFamilyCard;

        public List<QueryProtectionContent> contents;

        /**
         * CompanyName is not read from the JSON and stays null. contents is always a new list,
         * which is empty when the array is missing or empty.
         */
        public static JumikaOrderDetail parser(JSONObject json) {
            if (json == null) {
                return null;
            }
            JumikaOrderDetail jmkOrderDetail = new JumikaOrderDetail();
            jmkOrderDetail.IsFamilyCard = json.optBoolean("IsFamilyCard");
            jmkOrderDetail.CardName = json.optString("CardName");
            jmkOrderDetail.FaceValueStr = json.optString("FaceValueStr");
            jmkOrderDetail.StateStr = json.optString("StateStr");
            jmkOrderDetail.contents = new ArrayList<QueryProtectionContent>();

            JSONArray array = json.optJSONArray("QueryProtectionContent");
            // Empty or missing arrays skip the loop; the list was already created, so callers see
            // an empty list rather than null.
            if (array != null && array.length() > 0) {
                QueryProtectionContent qpc;
                List<QueryProtectionContent> contents = jmkOrderDetail.contents;
                int y = array.length();
                for (int x = 0; x < y; x++) {
                    qpc = QueryProtectionContent.parser(array.optJSONObject(x));
                    if (qpc != null) {
                        contents.add(qpc);
                    }
                }
            }
            return jmkOrderDetail;
        }

        /**
         * 大标题
         */
        public static class QueryProtectionContent implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * 主标题
             */
            public String MainHeading;

            /**
             * 副标题
             */
            public String Subheading;
            public List<Item> items;
            public List<FamileMember> fms;

            /**
             * items and fms are always non-null lists, filled only from the arrays that are
             * present and not empty.
             */
            public static QueryProtectionContent parser(JSONObject json) {
                if (json == null) {
                    return null;
                }
                QueryProtectionContent qpc = new QueryProtectionContent();
                qpc.MainHeading = json.optString("MainHeading");
                qpc.Subheading = json.optString("Subheading");
                qpc.items = new ArrayList<Item>();
                qpc.fms = new ArrayList<QueryProtectionContent.FamileMember>();

                Item item;
                // 标题组数
                JSONArray itemArray = json.optJSONArray("ContentDetail");
                if (itemArray != null && itemArray.length() > 0) {
                    List<Item> items = qpc.items;
                    int y = itemArray.length();
                    for (int x = 0; x < y; x++) {
                        item = Item.parser(itemArray.optJSONObject(x));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }

                // 亲友卡
                JSONArray fmcArray = json.optJSONArray("QueryProtectionSecondContent");
                if (fmcArray != null && fmcArray.length() > 0) {
                    List<FamileMember> fms = qpc.fms;
                    int y = fmcArray.length();
                    for (int x = 0; x < y; x++) {
                        FamileMember fm = FamileMember.parser(fmcArray
                                .optJSONObject(x));
                        if (fm != null) {
                            fms.add(fm);
                        }
                    }
                }

                return qpc;
            }

            public static class FamileMember implements Serializable {

                private static final long serialVersionUID = 1L;

                public String MainHeading;

                public String Subheading;

                public String Name;

                public List<Item> items;

                /**
                 * Unlike QueryProtectionContent.parser, this leaves items null when ContentDetail
                 * is missing or empty. Name is not read from its own JSON key; it is filled in
                 * from the items below.
                 */
                public static FamileMember parser(JSONObject json) {
                    if (json == null) {
                        return null;
                    }
                    FamileMember fm = new FamileMember();
                    fm.MainHeading = json.optString("MainHeading");
                    fm.Subheading = json.optString("Subheading");

                    JSONArray array = json.optJSONArray("ContentDetail");
                    if (array != null && array.length() > 0) {
                        Item item;
                        List<Item> items = new ArrayList<Item>();
                        int y = array.length();
                        for (int x = 0; x < y; x++) {
                            item = Item.parser(array.optJSONObject(x));
                            if (item != null) {
                                // An item keyed "姓名" sets Name, with the last one winning, and
                                // still stays in items. For example, {"Item":"姓名","Content":"x"}
                                // gives Name "x" plus one item.
                                if ("姓名".equals(item.key)) {
                                    fm.Name = item.value;
                                }
                                items.add(item);
                            }
                        }
                        fm.items = items;
                    }

                    return fm;
                }
            }

            public static class Item implements Serializable {

                private static final long serialVersionUID = 1L;

                public String key;

                public String value;

                /**
                 * Missing Item or Content keys give "" through optString.
                 */
                public static Item parser(JSONObject json) {
                    if (json == null) {
                        return null;
                    }
                    Item item = new Item();
                    item.key = json.optString("Item");
                    item.value = json.optString("Content");
                    return item;
                }
            }

        }

    }

    /**
     * 订单详情
     */
    public JumikaOrderDetail jumikaOrderDetail;
    /**
     * CardNumber, InsureNum and jumikaOrderDetail are not set by parser; callers use its return
     * value.
     */
    public String CardNumber;
    public String InsureNum;

    public JumikaOrderDetail parser(JSONObject json) {
        if (json == null) {
            return null;
        }
        JumikaOrderDetail jod = JumikaOrderDetail.parser(json);
        // jod can only be null for a null json, which was already handled. For a family card this
        // throws IndexOutOfBoundsException if contents is empty or the last group has no members.
        if (jod != null && jod.IsFamilyCard) {
            // 亲友卡：把最后一组的第一位成员提出来，作为单独的一组插在它前面
            List<JumikaOrderDetail.QueryProtectionContent> contents = jod.contents;
            // Example: contents [A, B] with B.fms [m1, m2] becomes [A, G, B], where G is built
            // from m1, and B.fms becomes [m2].
            JumikaOrderDetail.QueryProtectionContent qpc = contents.get(contents.size() - 1);
            List<JumikaOrderDetail.QueryProtectionContent.FamileMember> fms = qpc.fms;
            JumikaOrderDetail.QueryProtectionContent.FamileMember fm = fms.get(0);
            JumikaOrderDetail.QueryProtectionContent newQpc = new JumikaOrderDetail.QueryProtectionContent();
            newQpc.MainHeading = fm.MainHeading;
            // The new group shares the member's items list (or gets an empty one), gets an empty fms
            // list and leaves Subheading unset. The member's own Subheading is dropped.
            newQpc.items = fm.items != null ? fm.items
                    : new ArrayList<JumikaOrderDetail.QueryProtectionContent.Item>();
            newQpc.fms = new ArrayList<JumikaOrderDetail.QueryProtectionContent.FamileMember>();
            // The index is taken before the insert, so the new group lands directly ahead of the
            // last group.
            contents.add(contents.size() - 1, newQpc);
            // Removing the member afterwards means it appears only in the new group, not in both.
            fms.remove(0);
        }
        return jod;
    }

}
