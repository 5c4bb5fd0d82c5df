/*
 * Update-button handler. A forced update clears the begin-download flag and shows the blocking
 * progress dialog. An optional update finishes the dedicated update screen and posts a
 * notification at 0%. Both then start the background download.
 */
package com.belsavex.utils;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateManager updater;

    UpdateConfirmListener(UpdateManager updater) {
        this.updater = updater;
    }

    public void onClick(View v) {
        updater.updateDialog.dismiss();
        if(updater.forceUpdate == true) {
            AppPreferences.getInstance().setBeginDownloadApp(false);
            updater.showProgressDialog();
        } else {
            if (updater.activity.getTitle().equals("ACE_UpdateDialog")) {
                updater.activity.finish();
            }
            updater.showNotification(0, "0");
        }

        updater.startDownload();
    }
}
