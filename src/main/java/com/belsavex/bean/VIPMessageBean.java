/*
 * Wraps the optional VIP upgrade message. parser never throws, and it sets isEmpty to true exactly
 * when Data is null.
 */
package com.belsavex.bean;

import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;

import java.io.Serializable;

/**
 * 会员升级消息(vip/getVipUpdateMessage), 用于首页画报
 */
public class VIPMessageBean implements Serializable {

    /**
     * 服务端没有返回数据
     */
    public boolean isEmpty = true;
    public VipMessage Data;

    public static class VipMessage implements Serializable {
        public String Month; // 月份
        public String VipName; // 会员等级名称
        public String RedirectUrl; // 画报地址
        public boolean IsShow; // 是否显示画报
    }

    public static VIPMessageBean parser(String data) {
        VIPMessageBean bean = new VIPMessageBean();
        if (!TextUtils.isEmpty(data)) {
            try {
                // Any parse exception is swallowed and leaves Data null, so malformed input gives
                // an empty bean instead of an error.
                bean.Data = GsonUtil.fromJson3(data, VipMessage.class);
            } catch (Exception e) {
                bean.Data = null;
            }
        }
        // isEmpty is recomputed here, so an empty input string also yields true.
        bean.isEmpty = bean.Data == null;
        return bean;
    }
}
