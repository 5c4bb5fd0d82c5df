package com.belsavex.network.netBean;

import com.dradera.mobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail {


	/**
	 * item 里面的key
	 */
	public String Item;

	/**
	 * item 里面的value
	 */
	public String Content;

	/**
	 * Null input gives null; non-object entries are skipped, so indices may shift.
	 */
	public static List<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail> parser(JSONArray dataJson) {
		List<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail> list = null;
		if (dataJson == null) {
			return list;
		}
		list = new ArrayList<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail>();
		JSONObject jsonObj = null;
		OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail temp = null;
		int leng = dataJson.length();
		for (int i = 0; i < leng; i++) {
			jsonObj = dataJson.optJSONObject(i);
			if (jsonObj == null) {
				continue;
			}
			temp = GsonUtil.fromJson3(jsonObj.toString(), OrderDetailBean$OrderDetail$QueryOrderNumDetailContent$ContentDetail.class);

			if (temp != null) {
				list.add(temp);
			}
		}
		return list;
	}
}
