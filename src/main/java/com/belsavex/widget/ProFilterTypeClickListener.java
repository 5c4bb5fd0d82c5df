/*
 * Click handler bound to one filter type bean and its position. It forwards both to the widget's
 * selection listener, and does nothing when none is set.
 */
package com.belsavex.widget;

import android.view.View;

import com.belsavex.bean.changjing.ProFilterTypeBean;

class ProFilterTypeClickListener implements View.OnClickListener {
    final ProStorageFilterTypeWidget widget;
    final ProFilterTypeBean bean;
    final int position;

    ProFilterTypeClickListener(ProStorageFilterTypeWidget widget, ProFilterTypeBean bean, int position) {
        this.widget = widget;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after binding still gets clicks.
        if (widget.itemClickListener != null) {
            widget.itemClickListener.onItemSelected(bean, position);
        }
    }
}
