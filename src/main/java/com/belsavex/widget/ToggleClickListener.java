/*
 * Click handler for a collapsible member title built by OrderDetailViewFactory. It reads the body
 * from the title's tag key -1 and flips it between open and closed, updating the arrow, the body's
 * visibility and the plain tag.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.activities.ACE_OrderDetail;

class ToggleClickListener implements View.OnClickListener {
    final OrderDetailViewFactory factory;

    ToggleClickListener(OrderDetailViewFactory orderDetailViewFactory) {
        this.factory = orderDetailViewFactory;
    }

    @Override
    public void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) view.getTag(-1);
        String str = (String) view.getTag();
        // Any other tag, including none, counts as closed, so the click opens the body.
        if (ACE_OrderDetail.OPEN_TAG.equals(str)) {
            this.factory.setArrowIcon(true, (TextView) view);
            linearLayout.setVisibility(View.GONE);
            view.setTag(ACE_OrderDetail.CLOSE_TAG);
            return;
        }
        this.factory.setArrowIcon(false, (TextView) view);
        linearLayout.setVisibility(View.VISIBLE);
        view.setTag(ACE_OrderDetail.OPEN_TAG);
    }
}
