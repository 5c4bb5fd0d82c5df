/*
 * Does the same forwarding as the other filter type click handler, but for a tag view: a click
 * passes the bean and position to the widget's selection listener if one is set.
 */
package com.belsavex.widget;

import android.view.View;

import com.belsavex.bean.changjing.ProFilterTypeBean;

class ProFilterTypeTagClickListener implements View.OnClickListener {
    final ProStorageFilterTypeWidget widget;
    final ProFilterTypeBean bean;
    final int position;

    ProFilterTypeTagClickListener(ProStorageFilterTypeWidget widget, ProFilterTypeBean bean, int position) {
        this.widget = widget;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (widget.itemClickListener != null) {
            widget.itemClickListener.onItemSelected(bean, position);
        }
    }
}
