/*
 * Toggles a SummaryTextView's remark: each click flips the remark icon's selected state. The
 * remark text is shown while the icon is selected and set to GONE otherwise.
 */
package com.dradera.mobile.core.widget;

import android.view.View;

class RemarkClickListener implements View.OnClickListener {

    final SummaryTextView summaryView;

    RemarkClickListener(SummaryTextView view) {
        summaryView = view;
    }

    @Override
    public void onClick(View v) {
        summaryView.remarkIcon.setSelected(!summaryView.remarkIcon.isSelected());
        // The state is read back after the flip, so the first click on an unselected icon shows
        // the remark.
        if (summaryView.remarkIcon.isSelected()) {
            summaryView.remarkView.setVisibility(View.VISIBLE);
        } else {
            summaryView.remarkView.setVisibility(View.GONE);
        }
    }

}
