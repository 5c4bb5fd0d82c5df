/*
 * Static facade whose version, channel, model, OS, dp and keyboard helpers all delegate to
 * AppInfoUtils. Only getDeviceId has its own logic: it prefers the telephony device id and falls
 * back to Settings.Secure.ANDROID_ID.
 */
package com.dradera.mobile.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dradera.mobile.core.util.AppInfoUtils;

/**
 * 系统与应用信息工具类. Version, channel and device values come from AppInfoUtils, so both
 * helpers always agree.
 */
public class AndroidUtils {

    public static String getCurrentAppVersionName(Context context) {
        return AppInfoUtils.getAppVersionName(context);
    }

    public static int getCurrentAppVersionCode(Context context) {
        return AppInfoUtils.getAppVersionCode(context);
    }

    /**
     * 渠道号, the numeric market channel code (callers parse it as an int).
     */
    public static String getUmengChannelCode(Context context) {
        return AppInfoUtils.getUmengChannelCode(context);
    }

    /**
     * 设备id: the IMEI when READ_PHONE_STATE is granted and the system still hands it out, else
     * the ANDROID_ID; null when neither is available.
     */
    @SuppressWarnings("MissingPermission")
    public static String getDeviceId(Context context) {
        String id = null;
        // The telephony id is only requested when READ_PHONE_STATE is granted; otherwise the code
        // goes straight to the fallback.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // A missing telephony service leaves id null, which leads to the fallback.
                id = tm == null ? null : tm.getDeviceId();
            } catch (RuntimeException e) {
                // Android 10+ refuses the IMEI to ordinary apps
                id = null;
            }
        }
        // An empty id is treated like null. The fallback value is returned as it is, even if it is
        // null.
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return AppInfoUtils.getPhoneModel();
    }

    /**
     * 系统版本
     */
    public static String getVersionRelease() {
        return AppInfoUtils.getOsVersion();
    }

    public static int dip2px(Context context, int dp) {
        return AppInfoUtils.dip2px(context, dp);
    }

    /**
     * 收起键盘
     */
    public static void hiddelKey(Activity activity) {
        AppInfoUtils.hideKeyboard(activity);
    }
}
