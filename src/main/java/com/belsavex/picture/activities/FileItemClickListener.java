/*
 * Opens the image list for a tapped folder group. It passes the group's name, its image paths and
 * the current selection under the keys that ACP_SelectImageList.init reads, then waits for the
 * result under REQUEST_SELECT_IMAGE.
 */
package com.belsavex.picture.activities;

import android.view.View;
import android.widget.AdapterView;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.picture.model.ImageGroup;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final ACP_SelectFileList activity;

    FileItemClickListener(ACP_SelectFileList a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageGroup group = (ImageGroup) adapterView.getItemAtPosition(i);
        // A null item starts nothing.
        if (group != null) {
            activity.putExtra("extra_title", group.getDirName());
            activity.putExtra("extra_images", group.getImagePaths());
            activity.putExtra(ACP_SelectFileList.EXTRA_URL_LIST, activity.selectedUrls);
            activity.startActivityForResult(ACP_SelectImageList.class, ACP_SelectFileList.REQUEST_SELECT_IMAGE, YunActivity.ANIM_TYPE.RIGHT_IN);
            // Asks the folder list to redraw its rows after the next screen has been started.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
