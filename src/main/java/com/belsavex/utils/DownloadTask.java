/*
 * Background step of the app update. It records the start time, requests the download URL from the
 * UpdateManager's update info, and chooses where to store the APK. It then hands the open
 * connection to UpdateManager.downloadApk. Every failure sends message 1 to the manager's handler,
 * which clears state and shows a failure toast on the handler's thread.
 */
package com.belsavex.utils;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<Void, Void, Void> {
    final UpdateManager updater;

    DownloadTask(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            AppPreferences.getInstance().setApkDownLoadTime(System.currentTimeMillis());//记录下载开始的时间

            URL url = new URL(updater.updateInfo.getAPPDownLoad());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(50000);
            int code = connection.getResponseCode();
            // Only HTTP 200 continues; any other status is stored in errorCode so the failure
            // toast can show it.
            if (code == 200) {
                updater.totalSize = connection.getContentLength();
                updater.totalSizeText = CommonUtils.formatFileSize(updater.totalSize);
                // The free space must exceed twice the reported length. External storage is tried
                // first, then internal data storage. If neither has room, the toast suffix reports
                // insufficient storage.
                if (CommonUtils.isExternalStorageMounted() && CommonUtils.getAvailableExternalBytes() > updater.totalSize * 2) {
                    AppLogger.logDebug("存放在SD卡中-->"+CommonUtils.getAvailableExternalBytes());
                    updater.downloadApk(connection, true);
                } else if (CommonUtils.getAvailableDataBytes() > updater.totalSize * 2) {
                    AppLogger.logDebug("存在自身包中-->"+CommonUtils.getAvailableDataBytes());
                    updater.downloadApk(connection, false);
                } else {
                    updater.errorSuffix = ",存储空间不足!";
                    updater.handler.sendEmptyMessage(1);
                }
            } else {
                updater.errorCode = code;
                updater.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            updater.handler.sendEmptyMessage(1);
        }
        return null;
    }
}
