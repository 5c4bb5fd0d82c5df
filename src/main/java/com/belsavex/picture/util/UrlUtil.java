package com.belsavex.picture.util;

import android.text.TextUtils;

public class UrlUtil {

    public static String toFileUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            // A path that already carries the scheme is returned unchanged, so the prefix is never
            // doubled.
            if (!path.startsWith("file://")) {
                return "file://" + path;
            }
            return path;
        }
    }
}
