/*
 * Chooses which server base address to try next and reports a numeric network type. The static
 * CUR_SUCCESS_HOST holds the last address that worked; setSuccessHost records it and getHost
 * prefers it. When no address has worked yet, SERVER_HOST is walked in array order.
 */
package com.belsavex.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class HostSchedule {

    //服务器地址
    public static final String[] SERVER_HOST = {
            "http://api.service.example/",
            "http://203.0.113.10/mobile/",
            "http://203.0.113.11/mobile/",
            "http://203.0.113.12/mobile/",
            "http://203.0.113.13/mobile/"
    };
    /**
     * Null or empty means no host has succeeded yet; the field is static, so all callers share it.
     */
    public static String CUR_SUCCESS_HOST = null;

    /**
     * 获取host地址
     *
     * @param curHost
     * @return 当前成功连接的host（优先），下一个可尝试的host
     */
    public static String getHost(String curHost) {
        String host = null;
        if (!TextUtils.isEmpty(CUR_SUCCESS_HOST)) {
            //如果上一次已经有成功的host则返回
            if (!CUR_SUCCESS_HOST.equals(curHost)) {
                host = CUR_SUCCESS_HOST;
            } else {
                // The remembered host is the one that just failed, so it is forgotten and the
                // rotation restarts from the first address.
                CUR_SUCCESS_HOST = null;
                host = SERVER_HOST[0];
            }
        } else if (!TextUtils.isEmpty(curHost)) {
            //其次从配置地址中查找取下一个
            for (int i = 0; i < SERVER_HOST.length; i++) {
                if (curHost.equals(SERVER_HOST[i])) {
                    if (i < SERVER_HOST.length - 1) {//不是数组中最后一个值
                        host = SERVER_HOST[i + 1];
                        return host;
                    }
                }
            }
        } else {
            host = SERVER_HOST[0];
        }
        return host;
    }

    public static void setSuccessHost(String curHost) {
        CUR_SUCCESS_HOST = curHost;
    }

    /**
     * 获取网络的类型
     */
    public static int getMobileNetType(Context mContext) {
        // Returns 0 when there is no active network, on Wi-Fi, for other connection types, for a
        // null subscriber ID and for unlisted prefixes. Only a cellular link whose prefix matches
        // gives 1, 2 or 3.
        int netTyep = 0;

        ConnectivityManager connectMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) {
            return netTyep;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            //获取手机tel
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            //获取SIM卡的国际码
            String subscriberId = telManager.getSubscriberId();
            if (subscriberId != null) {
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                    //中国移动
                    netTyep = 3;
                } else if (subscriberId.startsWith("46001")) {
                    //中国联通
                    netTyep = 2;
                } else if (subscriberId.startsWith("46003")) {
                    //中国电信
                    netTyep = 1;
                } else {
                    //其他运营商
                    netTyep = 0;
                }
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            //wifi网络
            netTyep = 0;
        }
        return netTyep;
    }

}
