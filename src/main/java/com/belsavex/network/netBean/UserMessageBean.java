/*
 * Holds a page of user messages taken from the "rows" array of a JSON object. The instance parser
 * rebuilds userMessageItems with one UserMessageItem.parser result per row. Items are stored as
 * Object, so readers cast them to UserMessageItem.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserMessageBean extends PageBean{
	public List<Object> userMessageItems;

	/**
	 * A null object returns null. Any other call replaces userMessageItems and returns that same
	 * list. A missing "rows" array gives an empty list.
	 */
	public List<Object> parser(JSONObject json) {
		// mMiBeis only serves the null check. The returned list is userMessageItems itself, so
		// later changes to the returned list also change the field.
		List<Object> mMiBeis = (json == null) ? null : new ArrayList<Object>();
		if (mMiBeis == null) {
			return mMiBeis;
		}
		userMessageItems = new ArrayList<Object>();
		JSONArray rows = json.optJSONArray("rows");
		int size = rows == null ? 0 : rows.length();
		JSONObject jMiBei = null;
		for (int i = 0; i < size; i++) {
			jMiBei = rows.optJSONObject(i);

			// Each row adds exactly one item, so five rows give a list of five.
			userMessageItems.add(UserMessageItem.parser(jMiBei));
		}

		return mMiBeis = userMessageItems;
	}

	public static class UserMessageItem implements Serializable {
		private static final long	serialVersionUID	= 1L;
		public Integer Id;
		public Integer PartnerId;
		public Integer Type;
		public String Title;
		public String Content;
		public String UpdateTime;
		public String Deleted;
		public String CreateTime;
		public String IsRead;
		
		public static UserMessageItem parser(JSONObject json) {
			UserMessageItem mMiBeiItem = new UserMessageItem();
            // optInt gives 0 for a missing or non-numeric value, so these Integer fields hold 0
            // rather than null when a key is absent.
            mMiBeiItem.Id = json.optInt("Id");
            mMiBeiItem.PartnerId = json.optInt("PartnerId");
            mMiBeiItem.Type = json.optInt("Type");
            mMiBeiItem.Title = json.optString("Title");
            mMiBeiItem.UpdateTime = json.optString("UpdateTime");
            mMiBeiItem.Deleted = json.optString("Deleted");
            mMiBeiItem.CreateTime = json.optString("CreateTime");
            mMiBeiItem.IsRead = json.optString("IsRead");
            mMiBeiItem.Content = json.optString("Content");
            return mMiBeiItem;
        }

	}
}
