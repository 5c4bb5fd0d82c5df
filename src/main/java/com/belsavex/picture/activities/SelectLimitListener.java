/*
 * Reacts to the selection limit by showing a fixed, centered toast on ACP_SelectImageList.
 */
package com.belsavex.picture.activities;

import com.belsavex.R;

class SelectLimitListener implements SelectLimitCallback {
    final ACP_SelectImageList activity;

    SelectLimitListener(ACP_SelectImageList a) {
        activity = a;
    }

    @Override
    public void onSelectLimit(int limit) {
        activity.showToastInCenter(activity.getResources().getString(R.string.select_pic_num));
    }
}
