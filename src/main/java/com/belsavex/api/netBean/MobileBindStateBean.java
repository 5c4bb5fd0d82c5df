/*
 * Wraps a bound mobile number and its verified flag, which MobileInfo.parser builds from JSON.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;

import org.json.JSONObject;

public class MobileBindStateBean extends DraderaCoreBean {
    public MobileInfo mobileInfo;

    public static class MobileInfo {
        public String Moblie;//邦定手机号码
        public boolean AuthMoblie;//true 已验证 false 未验证

        /**
         * Returns null for a null object; otherwise it hands the object's JSON text to GsonUtil to
         * fill the fields.
         */
        public static MobileInfo parser(JSONObject obj) {
            MobileInfo info;
            if (obj == null) {
                info = null;
            } else {
                info = GsonUtil.fromJson(obj.toString(), MobileInfo.class);
            }
            return info;
        }
    }
}
