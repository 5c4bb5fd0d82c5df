/*
 * Holds one day's contact records, built from a JSON array through ContactRecode.parser.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean.ContactRecode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * 属性：Date ：日期；list ： 联系记录集合
 * 
 */
public class ScheduleAlertContactRecodeBean extends DraderaCoreBean {
	
	public String Date;
	public List<ContactRecode> list;

	/**
	 * Returns null for a null array. Elements that are not objects are added as null entries
	 * rather than skipped, so the list keeps the array's length.
	 */
	public List<ContactRecode> parser(JSONArray array) {
		List<ContactRecode> list = null;
		if (array != null) {
			list = new ArrayList<ContactRecode>();
			final int size = array.length();
			for (int i = 0; i < size; i++) {
				ContactRecode cr=ContactRecode.parser(array.optJSONObject(i));
				list.add(cr);
			}
		}
		return list;
	}

}
