/*
 * Deletes the downloaded update package once an incoming broadcast names this app's own package.
 * The stored save location picks the same external-storage or cache-dir path that
 * AppUpdateUtils.saveApk writes jumi.apk to, and a stored location of -1 means nothing is deleted.
 */
package com.belsavex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.belsavex.utils.AppUpdateUtils;
import com.belsavex.utils.AppPreferences;

import java.io.File;

/**
 * 聚米安装应用的广播
 */
@Deprecated
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = context.getPackageName(); // 当前包名
        // For package broadcasts the data is a package URI, so the scheme-specific part is just
        // the package name.
        String data = intent.getData().getSchemeSpecificPart();  //安装的应用的包名
        if (packageName.equals(data)) {  // 判断是聚米,true则干掉安装的 apk文件
            //干掉apk文件
            int loc = AppPreferences.getInstance().getApkFileLocation();
            if(-1 == loc) return;
            File file = null;  // 删除apk文件
            if (loc == AppUpdateUtils.SAVE_SDCARD) {
                file = new File(Environment.getExternalStorageDirectory(), "/jumi.apk");
            } else if (AppUpdateUtils.SAVE_MOBILE == loc) {
                file = new File(context.getCacheDir(), "/jumi.apk");
            }

            // file stays null for any location other than the two known constants, and a file that
            // is already gone is skipped.
            if (null != file) {
                if (file.exists()) {
                    boolean delete = file.delete();
                    Log.e("An", "聚米安装成功,干掉apk文件" + delete);
                }
            }
        }
    }

}
