/*
 * Logs at info level, tagged with the calling object's simple class name.
 */
package com.dradera.mobile.core.util;

import android.util.Log;

public class LogUtil {
    private static long lastTime = 0l;

    public static void log(Object obj, String msg) {
        Log.i(obj.getClass().getSimpleName(), "acme---" + msg + "---");
    }
}
