/*
 * Receives the image-scan result for ACP_SelectFileList, closes its progress message and, on
 * success, shows the groups.
 */
package com.belsavex.picture.activities;

import java.util.ArrayList;

import com.belsavex.picture.callback.ResultCallback;
import com.belsavex.picture.model.ImageGroup;

class FileLoadCallback implements ResultCallback {
    final ACP_SelectFileList activity;

    FileLoadCallback(ACP_SelectFileList activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String descMsg, Object obj) {
        activity.toCloseProgressMsg();
        // The instanceof check guards the cast; the element type is not checked. A failed or empty
        // result only closes the progress message and shows no error.
        if (success && obj != null && obj instanceof ArrayList<?>) {
            activity.showImageGroups((ArrayList<ImageGroup>) obj);
        } else {
            activity.toCloseProgressMsg();
        }
    }
}
