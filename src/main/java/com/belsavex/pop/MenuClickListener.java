/*
 * Forwards the clicked view's id to the MenuPopup's MenuListener, then dismisses the popup; a null
 * listener throws NullPointerException here.
 */
package com.belsavex.pop;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final MenuPopup menuPopup;

    MenuClickListener(MenuPopup menuPopupIn) {

        menuPopup = menuPopupIn;
    }

    @Override
    public void onClick(View v) {
        menuPopup.listener.onOKClickListener(v.getId());
        menuPopup.dismiss();
    }

}
