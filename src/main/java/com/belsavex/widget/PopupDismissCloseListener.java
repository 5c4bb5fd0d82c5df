/*
 * Dismiss callback that calls dismiss on the filter popup again whenever that popup is dismissed.
 */
package com.belsavex.widget;

import android.widget.PopupWindow;

class PopupDismissCloseListener implements PopupWindow.OnDismissListener {
    final SearchTitleView searchTitle;

    PopupDismissCloseListener(SearchTitleView view){
        this.searchTitle = view;
    }

    @Override
    public void onDismiss() {
        searchTitle.filterPopup.dismiss();
    }
}
