/*
 * Collects request parameters into a thread-safe map that every new instance pre-fills with client
 * details: market channel, device id when readable, app version name and code, a fixed app id, and
 * an area code parsed from the last saved location. Callers then add their own keys and can add
 * paging through setRows or setPageRows. ConcurrentHashMap refuses null keys and values, so any
 * put here that receives null throws NullPointerException.
 */
package com.belsavex.network.request;

import android.Manifest;
import android.os.Build;

import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.base.JumiApplication;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

import java.util.concurrent.ConcurrentHashMap;

public class BeanHashMap<K, V> extends ConcurrentHashMap {

    /**
     * Stores the caller's page number and page size under "page" and "rows".
     */
    public void setRows(int page, int rows) {
        put("page", page);
        put("rows", rows);
    }

    /**
     * Same as setRows with the page size fixed at 10, so setPageRows(3) stores page=3 and rows=10.
     */
    public void setPageRows(int page) {
        put("page", page);
        put("rows", 10);
    }

    public BeanHashMap() {
        super();
        put("AppMarket", AppInfoUtils.getMarketChannel(JumiApplication.CONTEXT));

        try {
            // From API 23, READ_PHONE_STATE is granted at run time, so the device id is read only
            // when the permission check passes. Older versions grant it at install and read it
            // directly; any exception leaves IDCode out.
            if (Build.VERSION.SDK_INT >= 23) {//新版本
                //判断app权限
                if (CommonUtils.hasPermission(JumiApplication.CONTEXT, Manifest.permission.READ_PHONE_STATE)) {
                    put("IDCode", CommonUtils.getDeviceId3(JumiApplication.CONTEXT));
                }
            } else {//旧版本
                put("IDCode", CommonUtils.getDeviceId3(JumiApplication.CONTEXT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        put("VersionStr", AppInfoUtils.getVersionName(JumiApplication.CONTEXT));
        put("VersionCode", AppInfoUtils.getVersionCode(JumiApplication.CONTEXT));
        put("AppId", 1);
        String str = AppPreferences.getInstance().getLastLocation();
        // Only a value with a colon carries an area code, and the part after the first colon is
        // taken.
        if (str.contains(":")) {
            // The limit of -1 keeps trailing empty strings, so "abc:" yields ["abc", ""] and
            // array[1] exists; without it array[1] would throw outside the try.
            String[] array = str.split(":", -1);

            String code = array[1];
            try {
                // Used only as a digit check: "abc:310" stores the string "310", while "abc:" or
                // "abc:x1" throws NumberFormatException, which is caught and leaves areaCode out.
                Integer.parseInt(code);
                put("areaCode", code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
