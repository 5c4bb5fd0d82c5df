/*
 * Writes the value confirmed in a picker dialog into the widget's period end text field.
 */
package com.belsavex.widget;

import com.belsavex.dialog.DialogOkListener;

/**
 * Select Picker OK Listener
 */
class ModelItemWidgetOkListener implements DialogOkListener {
	final ModelItemWidget widget;
	ModelItemWidgetOkListener(ModelItemWidget widget){
		this.widget=widget;
	}

	@Override
	public void onOkClickListener(String mValue) {
		widget.periodEndText.setText(mValue);
	}
	
}
