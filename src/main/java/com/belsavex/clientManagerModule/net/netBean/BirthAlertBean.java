/*
 * Parses a birthday alert response. Each object in a JSON array becomes a BirthAlertData, with the
 * birthday cut to its date part and a days label filled in.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthAlertBean extends DraderaCoreBean {

	public String Date;

	public int days;

	public List<BirthAlertData> birthAlertData;

	/**
	 * Returns null for a null array. Elements that are not objects, or that parse to null, are
	 * skipped, so the list can be shorter than the array.
	 */
	public static List<BirthAlertData> parser(JSONArray list) {
		List<BirthAlertData> data = null;
		if (list != null) {
			data = new ArrayList<BirthAlertData>();
			final int size = list.length();
			for (int i = 0; i < size; i++) {
				BirthAlertData dat = BirthAlertData.parser(list.optJSONObject(i));
				if (dat != null) {
					data.add(dat);
				}
			}
		}
		return data;
	}

	public static class BirthAlertData {

		/**
		 * Birthday: 出生日期，截取为yyyy-MM-dd格式 Date: Days为0时显示“今天”，否则显示“x天”
		 */
		public String Date;
		public String Birthday;
		public int Days;
		public String CustomerName;
		public int CustomerId;

		public static BirthAlertData parser(JSONObject json) {
			BirthAlertData data = null;
			if (json != null) {
				data = GsonUtil.fromJson3(json.toString(), BirthAlertData.class);
				if (data != null) {
					// Only a Birthday containing "T" is cut and labelled: "yyyy-MM-ddTHH:mm:ss"
					// becomes "yyyy-MM-dd". Days 0 gives Date "今天" and Days 3 gives "3天". Without
					// "T", Date stays unset.
					if (data.Birthday.contains("T")) {
						data.Birthday = data.Birthday.split("T")[0];
						String da = data.Days + "天";
						if ("0天".equals(da)) {
							data.Date = "今天";
						} else {
							data.Date = da;
						}
						
					}
				}
			}
			return data;
		}

	}
}
