/*
 * Turns a paged JSON reply into a list of message items: parser reads "total" into the inherited
 * total field and maps each entry of the "rows" array through SystemMessageItem.parser. A missing
 * "rows" array gives an empty list, while a null argument returns null.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageBean extends PageBean {

	public List<Object> systemMessageItems;
	public List<Object> parser(JSONObject data) {
		
		if (data == null)
			return null;

		// A fresh list is made on every non-null call, so items from an earlier parse are dropped.
		systemMessageItems = new ArrayList<Object>();

		total = data.optInt("total");

		JSONArray array = data.optJSONArray("rows");

		int length = array == null ? 0 : array.length();
		
		for (int i = 0; i < length; i++) {
			JSONObject object = array.optJSONObject(i);
			systemMessageItems.add(SystemMessageItem.parser(object));
		}

		return systemMessageItems;
	}
	
	public static class SystemMessageItem implements Serializable{
		private static final long serialVersionUID = 1L;
		public Integer Id;
		public String Title;
		public String UpdateTime;
		public String NotifyContent;
		
		public static SystemMessageItem parser(JSONObject obj){
			
			SystemMessageItem systemMessage = new SystemMessageItem();
			// optInt gives 0 for an absent or non-numeric Id, and optString gives "" for absent
			// text, so no field is left null.
			systemMessage.Id = obj.optInt("Id");
			systemMessage.Title = obj.optString("Title");
			systemMessage.UpdateTime = obj.optString("UpdateTime");
			systemMessage.NotifyContent = obj.optString("NotifyContent");
			return systemMessage;
		}

	}

}
