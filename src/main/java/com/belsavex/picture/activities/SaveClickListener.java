/*
 * Save handler for ACP_SelectFileList: returns selectedUrls to the caller under
 * ACP_UploadClaimsDataDetail keys and closes the screen.
 */
package com.belsavex.picture.activities;

import android.content.Intent;
import android.view.View;

import com.belsavex.activities.ACP_UploadClaimsDataDetail;

class SaveClickListener implements View.OnClickListener {
    final ACP_SelectFileList activity;

    SaveClickListener(ACP_SelectFileList a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // This may be null if the screen was opened without a URL list.
        intent.putExtra(ACP_UploadClaimsDataDetail.SELECTPICURLARRAY, activity.selectedUrls);
        activity.setResult(ACP_UploadClaimsDataDetail.UPLOADREQUEST, intent);
        activity.finish();
    }
}
