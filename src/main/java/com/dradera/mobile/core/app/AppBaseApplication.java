/*
 * An Application subclass that holds process-wide static state: the application Context set in
 * onCreate, the session strings SESSION and USERTAG, and a last Location. The static getters serve
 * code that has no Context. getRequestQueue passes the stored context to
 * RequestQueueManager.newInstance, so it depends on onCreate having run.
 */
package com.dradera.mobile.core.app;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.android.volley.RequestQueue;
import com.belsavex.api.v2Interfaces.RequestQueueManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用基类：保存全局上下文、登录会话(SESSION/USERTAG)和最近定位，供框架和各页面读取。
 */
public class AppBaseApplication extends Application {

    public static Context CONTEXT;

    /**
     * 未登录时的会话值
     */
    public static String SESSION = "12345";

    public static String USERTAG = "";

    /**
     * Null until other code assigns it.
     */
    public static Location LOCATION;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = getApplicationContext();
    }

    public static Context getContext() {
        return CONTEXT;
    }

    public static String getSimpleDateFormatTime() {
        // A new formatter is created on each call, since SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static RequestQueue getRequestQueue() {
        return RequestQueueManager.newInstance(CONTEXT);
    }
}
