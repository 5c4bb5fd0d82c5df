/*
 * Click handler on a ConfirmDialog that opens ACE_MainView, using from_right_in as the enter
 * animation and none as the exit animation.
 */
package com.belsavex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsavex.R;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;

class MainViewRedirectListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    MainViewRedirectListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

		Intent intent = new Intent(dialog.mContext, ACE_MainView.class);
		// overridePendingTransition must follow startActivity, and the cast requires
		// dialog.mContext to be an Activity, otherwise it throws ClassCastException.
		dialog.mContext.startActivity(intent);
		((Activity) dialog.mContext).overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

}
