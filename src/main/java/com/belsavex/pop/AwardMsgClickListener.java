/*
 * Dismisses the AwardMsgPopTip on any click, whatever view was tapped.
 */
package com.belsavex.pop;

import android.view.View;

class AwardMsgClickListener implements View.OnClickListener {

    final AwardMsgPopTip popTip;

    AwardMsgClickListener(AwardMsgPopTip popTipIn) {
        popTip = popTipIn;
    }

    @Override
    public void onClick(View v) {
        popTip.dismiss();
    }

}
