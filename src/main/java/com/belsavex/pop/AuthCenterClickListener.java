/*
 * Handles clicks in AuthCenterPopup: the backdrop and the left button only dismiss it, and the
 * right button opens the web page first and then dismisses.
 */
package com.belsavex.pop;

import android.view.View;

import com.belsavex.R;

class AuthCenterClickListener implements View.OnClickListener {
    final AuthCenterPopup popup;

    AuthCenterClickListener(AuthCenterPopup popupIn) {
        popup = popupIn;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed below fall to default and do nothing.
        switch (v.getId()) {
            case R.id.auth_linearlayout:

                popup.dismiss();
                break;
            case R.id.auth_left_btn:
                popup.dismiss();
                break;
            case R.id.auth_right_btn:
                popup.openPerfectedWeb();
                popup.dismiss();
                break;

            default:
                break;
        }

    }
}
