/*
 * Static helpers that read device and app facts (manifest meta-data, version, network, process
 * name, device id, screen metrics), keep strings in a private preferences file and build JSON.
 * ReqBean calls most of them to fill its fields, and the bean classes use putJsonValue so null
 * values are left out. Meta-data read failures yield null and fall back to defaults, while missing
 * package info for the app itself throws.
 */
package com.dradera.mobile.statistics;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    /**
     * Falls back to "-1" when HZ_CHANNEL is absent or unreadable; getPlatform below falls back to
     * "hz" the same way.
     */
    public static String getChannel(Context context) {
        String channel = getMetaData(context, "HZ_CHANNEL");
        return channel == null ? "-1" : channel;
    }

    public static String getPlatform(Context context){
        String platform = getMetaData(context, "HZ_PLATFORM");
        return platform==null?"hz":platform;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getPackageInfo throws instead of returning null, so info is non-null here.
        return info.versionName;
    }

    /**
     * 读取metaData值
     */
    private static String getMetaData(Context context, String key) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the resulting exception is caught
            // below and null is returned.
            Object channel = appInfo.metaData.get(key);
            if (channel != null) {
                return channel.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备屏幕宽高等参数
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        // Fails fast with a RuntimeException instead of returning empty metrics.
        if (activity == null) {
            throw new RuntimeException("Activity must not be null.");
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 获取网络类型
     */
    @SuppressWarnings("MissingPermission")
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        // No active network gives null, not an empty string.
        if (netInfo == null) {
            return null;
        }

        String network;
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            network = "wifi";
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // All mobile data connections get the same label whatever their generation; other
            // types yield null.
            network = "2g/3g/4g";
        } else {
            network = null;
        }
        return network;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the current pid against running app processes; returns null if none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return null;
    }

    /**
     * 管理读取手机相关信息权限后读取imei
     */
    @SuppressWarnings("MissingPermission")
    public static String getDeviceId2(Context context) {
        boolean grantedPermission = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        TelephonyManager tm = null;
        // Below API 23 the permission is granted at install, so no check is needed; from then on
        // the manager is fetched only when READ_PHONE_STATE is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || grantedPermission) {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return tm == null ? null : tm.getDeviceId();
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSharedString(Context context, String key) {
        // Missing keys read as null; putSharedString writes to the same preferences file.
        return context.getSharedPreferences("dradera_click_agent", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putSharedString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("dradera_click_agent", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Quotes every key and value as a string, e.g. entries a=1 and b=x give {"a":"1","b":"x"} in
     * HashMap iteration order; a null value becomes "null".
     */
    public static String mapToJsonString(HashMap map) {
        String jsonString = "{";
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            jsonString += "\"";
            jsonString += entry.getKey() + "\":";
            jsonString += "\"";
            jsonString += entry.getValue() + "\",";
        }
        // An empty map has no trailing comma to strip
        int end = jsonString.lastIndexOf(",");
        // lastIndexOf finds the comma added after the last entry, e.g. {"a":"1", becomes
        // {"a":"1"}.
        jsonString = (end < 0 ? jsonString : jsonString.substring(0, end)) + "}";
        return jsonString;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Wraps the checked exception so callers such as getAppVersion never receive null.
            throw new RuntimeException(e);
        }
        return info;
    }

    public static void putJsonValue(JSONObject jsonObject, String key, Object value) {
        // A null object or null value is a no-op, so absent fields are left out of the JSON
        // instead of being written as null.
        if (jsonObject != null && value != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
