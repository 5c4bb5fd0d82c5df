package com.belsavex.network.netBean;

import android.text.TextUtils;

import com.belsavex.utils.AppLogger;

import java.util.List;

import org.json.JSONObject;

public class OrderDetailBean$OrderDetail$QueryOrderNumDetailContent {

	/** 大项 */
	public String MainHeading;
	public List<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail> contentDetails;

	public static OrderDetailBean$OrderDetail$QueryOrderNumDetailContent parser(JSONObject dataJson) {
		if (dataJson == null) {
			return null;
		}
		OrderDetailBean$OrderDetail$QueryOrderNumDetailContent data = new OrderDetailBean$OrderDetail$QueryOrderNumDetailContent();
		data.MainHeading = dataJson.optString("MainHeading");
		AppLogger.logDebug("qondc.MainHeading-->" + data.MainHeading);

		// Removes every full-width colon from the heading; the ASCII colon is left as is.
		if (!TextUtils.isEmpty(data.MainHeading)) {
			if (data.MainHeading.contains("：")) {
				data.MainHeading = data.MainHeading.replace("：", "");
			}
		}

		// contentDetails is null when ContentDetail is absent.
		data.contentDetails = OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail.parser(dataJson.optJSONArray("ContentDetail"));

		return data;
	}
}
