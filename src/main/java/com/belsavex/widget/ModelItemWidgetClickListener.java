/*
 * Opens the widget's picker on click, but only when the widget reports that a picker can be
 * opened.
 */
package com.belsavex.widget;

import android.view.View;
import android.view.View.OnClickListener;

class ModelItemWidgetClickListener implements OnClickListener {
	final ModelItemWidget widget;

	ModelItemWidgetClickListener(ModelItemWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View v) {
		if (widget.canOpenPicker()) {
			// 如果可以打开Picker，则打开一个Picker
			widget.openPicker();
		}
	}
}
