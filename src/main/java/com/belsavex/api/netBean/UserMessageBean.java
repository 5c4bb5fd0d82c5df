/*
 * Turns a JSON reply's "rows" array into UserMessageItem objects, one per entry in order. It keeps
 * the list in userMessageItems and also returns it. Unlike the system-message parser, it leaves
 * total untouched.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessageBean extends PageBean {

	public List<Object> userMessageItems;
	public List<Object> parser(JSONObject data) {
		
		if (data == null)
			return null;

		// The list is replaced on each call. A null data argument returns null before this line,
		// so the previous list is kept in that case.
		userMessageItems = new ArrayList<Object>();

		JSONArray array = data.optJSONArray("rows");
		int length = array == null ? 0 : array.length();
		
		for (int i = 0; i < length; i++) {
			JSONObject object = array.optJSONObject(i);
			userMessageItems.add(UserMessageItem.parser(object));
		}

		return userMessageItems;
	}

	
public static class UserMessageItem implements Serializable {
		
		private static final long serialVersionUID = 1L;
		public Integer Id;
		public Integer PartnerId;
		public Integer Type;
		public String Title;
		public String UpdateTime;
		public String Deleted;
		public String CreateTime;
		public String IsRead;
		public String Content;
		
		public static UserMessageItem parser(JSONObject obj){
			
			UserMessageItem userMessage = new UserMessageItem();
			
			// optInt gives 0 for absent or non-numeric values, and that 0 is boxed into the
			// Integer fields, so they are never null. optString likewise gives "".
			userMessage.Id = obj.optInt("Id");
			userMessage.PartnerId = obj.optInt("PartnerId");
			userMessage.Type = obj.optInt("Type");
			userMessage.Title = obj.optString("Title");
			userMessage.UpdateTime = obj.optString("UpdateTime");
			userMessage.Deleted = obj.optString("Deleted");
			userMessage.CreateTime = obj.optString("CreateTime");
			userMessage.IsRead = obj.optString("IsRead");
			userMessage.Content = obj.optString("Content");
			
			return userMessage;	
		}

	}

}
