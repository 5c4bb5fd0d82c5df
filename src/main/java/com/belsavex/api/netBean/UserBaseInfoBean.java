/*
 * Holds a user's account and company profile. UserBaseInfo.parser hands the whole JSON object to a
 * Gson helper as text, so the field names must match the JSON keys exactly.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.GsonUtil;

import org.json.JSONObject;

public class UserBaseInfoBean extends DraderaCoreBean {

	public UserBaseInfo userBaseInfo;

	public static class UserBaseInfo {

		public String CompanyTypeId;
		public String CompanyTypeName;
		public String CompanyId;
		public String CompanyName;
		public String UserName;
		public String Email;
		public String Address;
		public String ContactName;
		public String ContactPhone;
		public String ContactOnline;
		public String Province;
		public String City;
		public String Telephone;
		public String AgentCertificate;
		public String CardNumber;
		public boolean AuthMoblie;

		public static UserBaseInfo parser(JSONObject obj) {

			// A null object returns null here and never reaches the Gson conversion.
			if (obj == null)
				return null;

			// toString is needed because the helper takes JSON text, not a JSONObject.
			return GsonUtil.fromJson(obj.toString(), UserBaseInfo.class);
		}

	}
}
