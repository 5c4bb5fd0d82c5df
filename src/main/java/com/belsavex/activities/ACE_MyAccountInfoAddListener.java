/*
 * Opens ACE_MyAccountInfoEdit for a result with request code 1 and a right-in animation, so the
 * account screen refetches when it returns.
 */
package com.belsavex.activities;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;

class ACE_MyAccountInfoAddListener implements View.OnClickListener {
    final ACE_MyAccountInfo info;

    ACE_MyAccountInfoAddListener(ACE_MyAccountInfo accountInfo) {
        info = accountInfo;
    }

    public void onClick(View v) {
        info.startActivityForResult(ACE_MyAccountInfoEdit.class, 1, ANIM_TYPE.RIGHT_IN);
    }

}
