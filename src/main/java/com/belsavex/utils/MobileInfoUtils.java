/*
 * Lazily created single instance whose only method returns whatever string DeviceInfoCollector
 * builds for the given context.
 */
package com.belsavex.utils;

import android.content.Context;

/**
 * 手机信息，收集工作交给 {@link DeviceInfoCollector}
 */
public class MobileInfoUtils {
    private static MobileInfoUtils instance = null;

    public static MobileInfoUtils getInstance() {
        if (instance == null) {
            instance = new MobileInfoUtils();
        }
        return instance;
    }

    public String getAllMobileInfo(Context context) {
        return DeviceInfoCollector.getInstance().collectDeviceInfo(context);
    }
}
