/*
 * Reports whether external storage is mounted and usable, by comparing its state with
 * MEDIA_MOUNTED.
 */
package com.belsavex.picture.util;

import android.os.Environment;

public class StorageUtil {

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
