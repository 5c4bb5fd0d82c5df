/*
 * Save handler for ACP_SelectImageList: returns the adapter's selected paths under
 * "select_image_url" and closes the screen.
 */
package com.belsavex.picture.activities;

import android.content.Intent;
import android.view.View;

class ConfirmSelectClickListener implements View.OnClickListener {
    final ACP_SelectImageList activity;

    ConfirmSelectClickListener(ACP_SelectImageList a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("select_image_url", activity.imageAdapter.getSelectedPaths());
        // The result code equals the request code; ACP_SelectFileList reads only the extra, not
        // the code.
        activity.setResult(ACP_SelectFileList.REQUEST_SELECT_IMAGE, intent);
        activity.finish();
    }
}
