/*
 * Response holder for the broker's profile, whose userInfo field wraps a Serializable UserInfo
 * with public fields for area, avatar, name, balances, certification display, sales links and
 * red-packet count. UserInfo.parser builds that object from a JSONObject by turning it back into
 * JSON text and passing the text to GsonUtil.fromJson.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @类描述：获取经纪人信息的网络回调对象
 *
 */
public class GetUserInfoBean extends DraderaCoreBean {
    public UserInfo userInfo;

    public static class UserInfo implements Serializable {
        /** 序列号 */
        private static final long serialVersionUID = 1L;

        /**属地*/
        public String Area;
        /**头像*/
        public String SiteLogoUrl;
        /**经纪人名字*/
        public String Name;
        /**是否允许暗数后三位*/
        public boolean AnonymousRecommend;
        /**待支付*/
        public String Payment;
        /**账户余额*/
        public String AccountMoney;
        /**认证状态图标*/
        public String AuthenticationStateIcon;
        /**是否显示认证状态*/
        public boolean WhetherDisplayAuthenticationState;
        /**直销链接*/
        public String DirectSalesUrl;
        /**推荐文案*/
        public String RecommendBigDocuments;
        public String RecommendSmallDocuments;
        /**红包数*/
        public int RedPacketCount;
        /**
         * json对象转为对象
         */
        public static UserInfo parser(JSONObject targetObj) {
            // A null input returns null at once, before toString would be called on it.
            if (targetObj == null) {
                return null;
            }
            // The object goes through its JSON text because GsonUtil.fromJson here takes a string,
            // not a JSONObject.
            return GsonUtil.fromJson(targetObj.toString(), UserInfo.class);
        }
    }
}
