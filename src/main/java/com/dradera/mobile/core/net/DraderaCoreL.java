/*
 * Static error logging for the network layer; every message goes through Log.e under one fixed
 * tag.
 */
package com.dradera.mobile.core.net;

import android.util.Log;

/**
 * 网络层日志
 */
public class DraderaCoreL {

    private static final String TAG = "DraderaCore";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
