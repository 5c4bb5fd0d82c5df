/*
 * Runs UpdateManager's download events on the thread that created the manager. Message 0 refreshes
 * progress, 1 reports a failure and 2 shuts the app down. The fields it reads, such as
 * downloadedSize, totalSize, errorCode and errorSuffix, are written by the download thread before
 * it sends the message.
 */
package com.belsavex.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsavex.base.JumiApplication;
import com.belsavex.network.VolleyHelper;

class UpdateHandler extends Handler {
    final UpdateManager updater;

    UpdateHandler(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (updater.forceUpdate) {
                    // downloadedSize is widened to long before multiplying by 100, so files above
                    // about 21 MB do not overflow int. Example: 1,048,576 of 4,194,304 bytes gives
                    // 25.
                    updater.progressImage.setProgress((int) ((long) updater.downloadedSize * 100 / updater.totalSize));
                } else {
                    // Optional updates show progress in the notification instead, together with a
                    // size text such as "1.00M/4.00M".
                    updater.updateProgress((int) ((long) updater.downloadedSize * 100 / updater.totalSize), CommonUtils.formatFileSize(updater.downloadedSize) + "/" + updater.totalSizeText);
                }
                break;
            case 1:
                AppPreferences.getInstance().setBeginDownloadApp(false);
                if (updater.notificationManager != null) {
                    updater.notificationManager.cancelAll();
                }
                if (updater.progressDialog != null) {
                    updater.progressDialog.dismiss();
                }
                if (updater.activity.getTitle().equals("ACE_UpdateDialog")) {
                    updater.activity.finish();
                }
                // errorSuffix and errorCode keep their defaults of "" and 0 unless the download
                // task set them.
                Toast.makeText(updater.activity, "聚米app下载失败" + updater.errorSuffix
                        + " 错误码-->" + updater.errorCode, Toast.LENGTH_LONG)
                        .show();
                break;
            case 2:
                // Reached when a forced update is declined or its download has finished. It clears
                // the flag, closes every activity, stops networking and then ends the process.
                AppPreferences.getInstance().setBeginDownloadApp(false);
                JumiApplication.removeAllTaskStack();
                VolleyHelper.stop();
            System.exit(0);
                break;
        }
    }
}
