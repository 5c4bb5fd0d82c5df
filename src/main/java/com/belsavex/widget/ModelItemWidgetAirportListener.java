/*
 * Applies an airport picked from the airport list to the widget by storing the bean as its value
 * and showing the airport name.
 */
package com.belsavex.widget;

import com.belsavex.bean.pro.AirportBean;

class ModelItemWidgetAirportListener implements com.belsavex.adapter.AirportSelectListener {
	final ModelItemWidget widget;
	ModelItemWidgetAirportListener(ModelItemWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onAirportSelected(AirportBean airportBean) {
		// A null selection is ignored, so the previous value and text stay.
		if (airportBean != null) {
			// 如果存在该被选中的机场，则更新机场选择
			widget.value = airportBean;
			widget.contentText.setText(airportBean.airportName);
		}
	}

}
