/*
 * Opens ACP_ImageBrowse at the tapped grid position, passing the activity's full image path list.
 */
package com.belsavex.picture.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ACP_SelectImageList activity;

    ImageItemClickListener(ACP_SelectImageList a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ACP_ImageBrowse.class);
        intent.putExtra("extra_images", activity.imagePaths);
        // The position indexes the same imagePaths list the grid adapter was built from, so the
        // browser opens on the tapped image.
        intent.putExtra("extra_index", position);
        activity.startActivity(intent);
    }
}
