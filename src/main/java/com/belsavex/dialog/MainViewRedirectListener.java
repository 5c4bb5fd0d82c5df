package com.belsavex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsavex.R;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;

/**
 * Opens the main view from a confirm dialog.
 */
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

		Intent intent = new Intent(dialog.context, ACE_MainView.class);
		dialog.context.startActivity(intent);
		((Activity) dialog.context).overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

}
