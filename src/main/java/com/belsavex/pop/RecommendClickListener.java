/*
 * Resets all three RecommendPopup options to dark gray, shows the tapped option in blue, then
 * passes the tapped id to the RecommendListener and dismisses the popup.
 */
package com.belsavex.pop;

import android.view.View;
import android.widget.TextView;

import com.belsavex.R;

class RecommendClickListener implements View.OnClickListener {

    final RecommendPopup popup;

    RecommendClickListener(RecommendPopup popupIn) {

        popup = popupIn;
    }

    @Override
    public void onClick(View v) {
        // Only TextView clicks change colours; any other view still reports its id and closes the
        // popup.
        if (v instanceof TextView) {
            ((TextView)popup.addIncomeTextView).setTextColor(popup.context.getResources().getColor(R.color.font_gray_dark));
            ((TextView)popup.monthIncomeTextView).setTextColor(popup.context.getResources().getColor(R.color.font_gray_dark));
            ((TextView)popup.defaultTextView).setTextColor(popup.context.getResources().getColor(R.color.font_gray_dark));

            ((TextView)v).setTextColor(popup.context.getResources().getColor(R.color.font_blue));
        }

        popup.listener.onOKClickListener(v.getId());
        popup.dismiss();
    }

}
