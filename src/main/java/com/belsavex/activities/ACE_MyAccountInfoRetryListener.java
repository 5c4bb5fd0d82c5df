/*
 * Retry click for the account info no-data view: it hides that view, then requests the account
 * info again.
 */
package com.belsavex.activities;

import android.view.View;

class ACE_MyAccountInfoRetryListener implements View.OnClickListener {
    final ACE_MyAccountInfo info;

    ACE_MyAccountInfoRetryListener(ACE_MyAccountInfo accountInfo) {
        info = accountInfo;
    }

    public void onClick(View v) {
        info.hideNoDataView();
        info.getMyAccountInfo();
    }

}
