/*
 * Builds an OrderDetail from an order-detail JSON object: a few top-level fields, then a list of
 * titled sections that each hold Item and Content pairs. OrderDetailBean.parser reads the top
 * level by hand and passes each section to QueryOrderNumDetailContent.parser. That method in turn
 * passes its ContentDetail array to ContentDetail.parser, which maps each pair through GsonUtil.
 */
package com.belsavex.api.netBean;

import android.text.TextUtils;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailBean extends DraderaCoreBean {

    public String insurenum;
    public OrderDetail orderDetail;

    /**
     * Returns null for a null object. Through the opt getters, missing strings become "", missing
     * booleans false and a missing PromoCodeNum 0.
     */
    public static OrderDetail parser(JSONObject obj) {
        OrderDetail target;
        if (obj == null) {
            target = null;
        } else {
            target = new OrderDetail();
            target.StartTime = obj.optString("StartTime");
            target.ProductName = obj.optString("ProductName");
            target.IsElectronPolicy = obj.optBoolean("IsElectronPolicy");
            target.IsPromoCodeProduct = obj.optBoolean("IsPromoCodeProduct");
            target.PromoCodeNum = obj.optLong("PromoCodeNum");
            List<OrderDetail.QueryOrderNumDetailContent> datas = new ArrayList<>();
            JSONArray array = obj.optJSONArray("QueryOrderNumDetailContent");
            // datas stays null when QueryOrderNumDetailContent is absent and is set only once the
            // array exists, so an empty array gives an empty list.
            if (array != null) {
                int y = array.length();
                for (int x = 0; x < y; x++) {
                    // Each result is added without a null check, so a non-object entry puts a null
                    // element into the list.
                    datas.add(OrderDetail.QueryOrderNumDetailContent.parser(array.optJSONObject(x)));
                }
                target.datas = datas;
            }
        }
        return target;
    }

    public static class OrderDetail {
        public List<QueryOrderNumDetailContent> datas;
        public String StartTime;//起保日期
        public String ProductName;//产品名称
        public boolean IsElectronPolicy;
        public boolean IsPromoCodeProduct;
        public long PromoCodeNum;

        public static class QueryOrderNumDetailContent {
            public String MainHeading;
            public List<ContentDetail> contentDetails;

            public static QueryOrderNumDetailContent parser(JSONObject obj) {
                QueryOrderNumDetailContent target;
                if (obj == null) {
                    target = null;
                } else {
                    target = new QueryOrderNumDetailContent();
                    target.MainHeading = obj.optString("MainHeading");
                    L.e("qondc.MainHeading-->" + target.MainHeading);
                    // Removes every full-width colon "：" from the heading, so "A：" becomes "A"; an
                    // ASCII colon is left in place.
                    if (!TextUtils.isEmpty(target.MainHeading)) {
                        if (target.MainHeading.contains("：")) {
                            target.MainHeading = target.MainHeading.replace("：", "");
                        }
                    }
                    // contentDetails is null when ContentDetail is absent.
                    target.contentDetails = ContentDetail.parser(obj.optJSONArray("ContentDetail"));
                }
                return target;
            }

            public static class ContentDetail {
                public String Item;
                public String Content;

                /**
                 * Returns null for a null array. Otherwise it skips non-object entries and entries
                 * that GsonUtil returns as null.
                 */
                public static List<ContentDetail> parser(JSONArray array) {
                    List<ContentDetail> datas;
                    if (array == null) {
                        datas = null;
                    } else {
                        datas = new ArrayList<>();
                        int y = array.length();
                        for (int x = 0; x < y; x++) {
                            JSONObject obj = array.optJSONObject(x);
                            if (obj != null) {
                                ContentDetail cd = GsonUtil.fromJson(obj.toString(), ContentDetail.class);
                                if (cd != null) {
                                    datas.add(cd);
                                }
                            }
                        }
                    }
                    return datas;
                }


            }
        }


    }


}
