/*
 * Turns a JSON array into monthly ServiceFeeDetail records through GsonUtil, with PageBean
 * supplying the paging fields.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceFeeDetailBean extends PageBean {
    public List<ServiceFeeDetail> datas;

    /**
     * This is an instance method, and its local datas hides the field, so it returns the new list
     * and leaves this.datas unchanged. It returns null for a null array and skips non-object
     * entries.
     */
    public List<ServiceFeeDetail> parser(JSONArray array) {
        List<ServiceFeeDetail> datas;
        if (array == null) {
            datas = null;
        } else {
            datas = new ArrayList<>();
            int y = array.length();
            ServiceFeeDetail sfd;
            for (int x = 0; x < y; x++) {
                sfd = ServiceFeeDetail.parser(array.optJSONObject(x));
                if (sfd != null) {
                    datas.add(sfd);
                }
            }
        }
        return datas;
    }

    public static class ServiceFeeDetail {
        public String StateStr;
        public String YearAndMonth;//年月（格式：2015年12月）
        public double IncomeCost;
        public double InsureCost;
        public double AwardCost;
        public double TotalIncome;

        /**
         * Returns null for a null object; otherwise GsonUtil fills the fields from the object's
         * JSON text.
         */
        public static ServiceFeeDetail parser(JSONObject obj) {
            return obj == null ? null : GsonUtil.fromJson(obj.toString(), ServiceFeeDetail.class);
        }
    }
}
