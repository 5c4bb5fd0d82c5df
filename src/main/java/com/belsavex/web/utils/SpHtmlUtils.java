/*
 * Wraps the private SharedPreferences file "config_html" as a string key/value store on the
 * application context. getInstance keeps one instance while JumiApplication.CONTEXT stays the same
 * object, and every write is committed synchronously.
 */
package com.belsavex.web.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsavex.base.JumiApplication;

import java.util.HashMap;

public class SpHtmlUtils {

    private static final String NAME = "config_html";
    private Context mContext;
    private static volatile SpHtmlUtils instance = null;
    private SharedPreferences sp;

    private SpHtmlUtils(Context context) {
        mContext = context;
    }

    public static  SpHtmlUtils getInstance() {
        Context context = JumiApplication.CONTEXT;

        // A changed context reference builds a new instance, which also drops the cached
        // SharedPreferences.
        if (instance == null || instance.mContext != context) {
            instance = new SpHtmlUtils(JumiApplication.CONTEXT);
        }
        return instance;
    }


    public SharedPreferences getSp() {
        // The file is opened on first use and kept for the life of this instance.
        if (this.sp == null) {
            this.sp = this.mContext.getSharedPreferences(NAME,
                    Context.MODE_PRIVATE);
        }
        return sp;
    }

    public SharedPreferences.Editor getEdit() {
        SharedPreferences sp = getSp();
        SharedPreferences.Editor edit = sp.edit();
        return edit;
    }

    public void setData(String key, String value) {
        // commit writes before returning, so the caller blocks until the write is done.
        getEdit().putString(key, value).commit();
    }

    public String getData(String key) {
        SharedPreferences sp = getSp();
        // A missing key returns an empty string rather than null.
        return sp.getString(key, "");
    }

    public HashMap<String, String> getAll() {
        HashMap<String, String> map = (HashMap<String, String>) getSp().getAll();
        return map;
    }

    public void deleteData(String key) {
        getEdit().remove(key).commit();
    }

    public void clearAll() {
        getSp().edit().clear().commit();
    }
}
