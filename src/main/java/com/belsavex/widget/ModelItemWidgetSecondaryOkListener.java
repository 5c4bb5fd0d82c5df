package com.belsavex.widget;

import com.belsavex.dialog.DialogOkListener;

/**
 * Select Picker OK Listener
 */
class ModelItemWidgetSecondaryOkListener implements DialogOkListener {
	/**
	 * Shows the confirmed value in the second picker's text view.
	 */
	final ModelItemWidget widget;
	ModelItemWidgetSecondaryOkListener(ModelItemWidget widget){
		this.widget=widget;
	}

	@Override
	public void onOkClickListener(String mValue) {
		// Only the secondary text changes; the primary picker text stays as it is.
		widget.periodStartText.setText(mValue);
	}
	
}
