/*
 * Closes the account info screen through finishActivity when its left title view is tapped.
 */
package com.belsavex.activities;

import android.view.View;

class ACE_MyAccountInfoBackListener implements View.OnClickListener {
    final ACE_MyAccountInfo info;

    ACE_MyAccountInfoBackListener(ACE_MyAccountInfo accountInfo) {
        info = accountInfo;
    }

    public void onClick(View v) {
        info.finishActivity();
    }

}
