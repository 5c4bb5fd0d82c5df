/*
 * Static helpers that read the app's own package info and manifest meta-data and build the values
 * sent with requests: version, channel code, flavor, OS release and model. They also convert dp to
 * px, hide the soft keyboard, and post work to an activity's UI thread. Several public methods are
 * aliases that delegate to one implementation, so each value has a single source. Meta-data is
 * read once into a static Bundle shared by all callers.
 */
package com.dradera.mobile.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belsavex.BuildConfig;
import com.dradera.mobile.core.activity.YunActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 应用信息工具类: version, channel, device and a few small screen helpers.
 */
public class AppInfoUtils {

    /** Manifest meta-data key of the numeric market channel code, e.g. "31". */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /** Channel code used when the manifest does not declare one. */
    private static final String DEFAULT_CHANNEL = "0";

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests only the basic package fields, which include versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot happen for the app's own package
            throw new RuntimeException(e);
        }
    }

    /**
     * 版本名称, android:versionName of the manifest.
     */
    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 版本号, android:versionCode of the manifest.
     */
    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return getAppVersionCode(context);
    }

    /**
     * Filled by the first successful getMetaData call and kept for the life of the process.
     */
    private static Bundle metaData;

    /**
     * 读取metaData值, null when the key is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // 清单内容不变，读一次后缓存
            if (metaData == null) {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // An app without meta-data gets an empty Bundle, so the cache is not reloaded on
                // every call.
                metaData = appInfo.metaData == null ? new Bundle() : appInfo.metaData;
            }
            // aapt stores a numeric value as an Integer, so toString covers both forms
            Object value = metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // The cache stays unset here, so the next call tries the lookup again.
            return null;
        }
    }

    /**
     * 渠道号: the numeric market channel code from the manifest meta-data, "0" when absent.
     */
    public static String getUmengChannelCode(Context context) {
        String channel = getMetaData(context, CHANNEL_KEY);
        // Whitespace is trimmed: null, "" or "  " gives "0", and " 31 " gives "31".
        return channel == null || channel.trim().length() == 0 ? DEFAULT_CHANNEL : channel.trim();
    }

    public static String getChannel(Context context) {
        return getUmengChannelCode(context);
    }

    public static String getChannelId(Context context) {
        return getUmengChannelCode(context);
    }

    /**
     * The channel code sent as AppMarket with every request.
     */
    public static String getMarketChannel(Context context) {
        return getUmengChannelCode(context);
    }

    /**
     * 推广来源: the build's channel name (product flavor), e.g. "anzhi".
     */
    public static String getUtmSource(Context context) {
        // Fixed at build time; the context is not used.
        return BuildConfig.FLAVOR;
    }

    /**
     * 系统版本, e.g. "9".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * dp转px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 is 27.5, +0.5 gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * 收起键盘 of the focused view. Does nothing for a null activity or when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the request still
        // targets this window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Called when a result is shown: closes the screen's progress dialog, if it has one, and the
     * keyboard, so the list is visible.
     */
    public static void hideLoading(Activity activity) {
        // Only a YunActivity has its progress dialog closed; any other activity just loses the
        // keyboard.
        if (activity instanceof YunActivity) {
            ((YunActivity) activity).toCloseProgressMsg();
        }
        hideKeyboard(activity);
    }

    /**
     * Called before a form is sent: the keyboard goes away so the progress dialog is visible.
     */
    public static void beforeRequest(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Runs the task on the activity's UI thread (JS bridge calls arrive on another thread),
     * unless the activity is null or finishing by then.
     */
    public static void runWhenReady(final Activity activity, final Runnable task) {
        // Finishing is checked before posting and again when the task runs, since the activity may
        // begin finishing in between.
        if (activity == null || task == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    task.run();
                }
            }
        });
    }

    /**
     * UTF-8 url encoding; null gives "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Uses form encoding, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            return value;
        }
    }
}
