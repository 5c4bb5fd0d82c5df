/*
 * Click handler on a ConfirmDialog that opens the ACE_Login screen.
 */
package com.belsavex.dialog;

import android.content.Intent;
import android.view.View;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.activities.ACE_Login;

class LoginRedirectListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    LoginRedirectListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	
    	// Overwrites the shared static SESSION with a fixed value before the login activity
    	// starts.
    	AppBaseApplication.SESSION = "12345";
    	
		Intent intent = new Intent(dialog.mContext, ACE_Login.class);
		// NEW_TASK lets the activity start even when dialog.mContext is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", "1006");
		dialog.mContext.startActivity(intent);
    }

}
