/*
 * Gathers device and environment details into one comma-separated key=value string.
 * collectDeviceInfo calls each getter once and combines the application timestamp, OS release,
 * labels of installed non-system apps, the device id from CommonUtils, the locale language, the
 * connection type, the model, the Wi-Fi MAC address and the display size. Each public getter reads
 * the system service or Build field it needs from the Context it is given, so callers can also use
 * the getters on their own.
 */
package com.belsavex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import com.dradera.mobile.core.app.AppBaseApplication;

import java.util.List;
import java.util.Locale;

public class DeviceInfoCollector {
    /**
     * Created lazily by the first getInstance call and shared afterwards; the class holds no other
     * state.
     */
    private static DeviceInfoCollector instance = null;

    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollector();
        }
        return instance;
    }

    /**
     * The output follows the append order below, for example
     * timestamp=...,osViewsrion=...,allAppInfo=A,B,imei=...; only the first pair has no leading
     * comma, and the keys are written exactly as spelled here.
     */
    public String collectDeviceInfo(Context context) {

        StringBuilder deviceInfo = new StringBuilder();

        String timestamp = "timestamp=" + AppBaseApplication.getSimpleDateFormatTime();
        String os = ",osViewsrion=" + getOsVersion();
        String allAppInfo = ",allAppInfo=" + getInstalledAppNames(context);
        String imei = ",imei=" + CommonUtils.getDeviceId3(context);
        String language = ",language=" + getLanguage(context);
        String netType = ",netType=" + getNetworkType(context);
        String mobileType = ",mobileType=" + getPhoneModel();
        String macAddress = ",macAddress=" + getMacAddress2(context);
        String screenWidth = ",screenWidth=" + getScreenWidth(context);
        String screenHeight = ",screenHeight=" + getScreenHeight(context);

        deviceInfo.append(timestamp);
        deviceInfo.append(os);
        deviceInfo.append(allAppInfo);
        deviceInfo.append(imei);
        deviceInfo.append(language);
        deviceInfo.append(netType);
        deviceInfo.append(mobileType);
        deviceInfo.append(macAddress);
        deviceInfo.append(screenWidth);
        deviceInfo.append(screenHeight);
        return deviceInfo.toString();
    }

    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getInstalledAppNames(Context context) {
        // Flags 0 asks for plain package info for every installed package, with no extra sections.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        String appNames = "";
        // Each app without FLAG_SYSTEM adds its user-visible label and then a comma, so two apps
        // build up A, and then A,B,.
        for (PackageInfo packageInfo : packageInfos) {
            // 判断系统/非系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) // 非系统应用
            {
                appNames += packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString() + ",";
            }
        }
        // Drops the trailing comma, turning A,B, into A,B.
        return appNames.substring(0, appNames.length() - 1);
    }

    public String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    public String getNetworkType(Context context) {
        // Returned when neither Wi-Fi nor mobile data reports CONNECTED.
        String netType = "unavailable_network";
        ConnectivityManager wifiManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = wifiManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = wifiManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so it wins when both connections are up.
        if (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            netType = "WIFI";
        } else if (mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            netType = "mobile_network";
        }
        return netType;
    }

    public String getMacAddress2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The MAC address as given by the current Wi-Fi connection info.
        return wifiInfo.getMacAddress();
    }

    public String getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Pixel width of the default display; getScreenHeight below reads the height the same way.
        return String.valueOf(wm.getDefaultDisplay().getWidth());
    }

    public String getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return String.valueOf(wm.getDefaultDisplay().getHeight());
    }
}
