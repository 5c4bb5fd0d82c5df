/*
 * Close-button handler of the update dialog. It dismisses the dialog and finishes the hosting
 * activity when that activity is the dedicated update screen. A forced update then sends message
 * 2, which shuts the app down. An optional update only clears the begin-download flag.
 */
package com.belsavex.utils;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final UpdateManager updater;

    UpdateCancelListener(UpdateManager updater) {
        this.updater = updater;
    }

    public void onClick(View v) {
        updater.updateDialog.dismiss();
        if (updater.activity.getTitle().equals("ACE_UpdateDialog")) {
            updater.activity.finish();
        }
        if(updater.forceUpdate == true) {
            updater.handler.sendEmptyMessage(2);
        } else {
            AppPreferences.getInstance().setBeginDownloadApp(false);
        }

    }
}
