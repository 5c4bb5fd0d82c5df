/*
 * Turns a JSON array of card orders into JmkOrder objects. parser walks the array, JmkOrder.parser
 * copies fixed keys from each object, and JmkOrderItem.parser picks values out of a label/content
 * list by exact label. Missing keys give 0 or empty text through the opt methods, and null input
 * gives a null result.
 */
package com.belsavex.network.netBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JumikaOrderBean extends PageBean {

	public List<JmkOrder> datas;

	public List<JmkOrder> parser(JSONArray arr) {
		// A null array gives null; entries that are not JSON objects are skipped, so the list may
		// be shorter than the array.
		if (arr == null) {
			return null;
		}
		List<JmkOrder> list = new ArrayList<JmkOrder>();
		int length = arr.length();
		for (int j = 0; j < length; j++) {
			JmkOrder o = JmkOrder.parser(arr.optJSONObject(j));
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	public static class JmkOrder {

		public int RescueCardId;
		public String RescueCardName;
		public String StateStr;
		public String cardNumber;
		public String insureNum;
		public String CardImage;
		public int cardType;
		public JmkOrderItem item;

		public static JmkOrder parser(JSONObject obj) {
			if (obj == null) {
				return null;
			}
			JmkOrder o = new JmkOrder();
			o.RescueCardId = obj.optInt("RescueCardId");
			o.RescueCardName = obj.optString("RescueCardName");
			o.StateStr = obj.optString("StateStr");
			o.cardNumber = obj.optString("cardNumber");
			o.insureNum = obj.optString("insureNum");
			o.CardImage = obj.optString("CardImage");
			// Read from the key Type, not cardType.
			o.cardType = obj.optInt("Type");

			// Null when ContentList is absent or not an array.
			o.item = JmkOrderItem.parser(obj.optJSONArray("ContentList"));
			return o;
		}

		public static class JmkOrderItem {

			public String ckr;// "持卡人:
			public String jhr;// "激活人
			public String mz;// "面值:
			public String jzrq;// "激活截止日期:
			public String cardNumber;// "卡号
			public String guardian;// "监护人

			public static JmkOrderItem parser(JSONArray arr) {
				if (arr == null) {
					return null;
				}
				JmkOrderItem o = new JmkOrderItem();
				final int length = arr.length();
				String item;
				String content;
				JSONObject obj;
				for (int j = 0; j < length; j++) {
					obj = arr.optJSONObject(j);
					if (obj == null) {
						continue;
					}
					item = obj.optString("Item");
					content = obj.optString("Content");
					// Labels must match exactly, colons included; unknown labels are ignored, and
					// a repeated label overwrites the earlier value.
					if ("持卡人:".equals(item)) {
						o.ckr = content;

					} else if ("激活人".equals(item)) {
						o.jhr = content;

					} else if ("面值:".equals(item)) {
						o.mz = content;
					} else if ("激活截止日期:".equals(item)) {
						o.jzrq = content;
					} else if ("卡号:".equals(item)) {
						o.cardNumber = content;
					} else if ("监护人".equals(item)) {
						o.guardian = content;
					}
				}
				return o;
			}
		}
	}

}
