/*
 * Wraps a user's profile for a response in the userBaseInfo field: contact details, location,
 * company, certificate numbers, setup and verification flags, and service addresses.
 * UserBaseInfo.parser builds a profile from a JSON object by handing its text to GsonUtil.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class UserBaseInfoBean extends BaseResponse implements Serializable{
	/**
	 * No code in this class writes this field; the static parser returns a profile and does not
	 * store it here.
	 */
	public UserBaseInfo userBaseInfo;
	
	public static class UserBaseInfo implements Serializable{
		public String Telephone;
		public String UserName;
		public String ContactName;
		public String ContactPhone;
		public String ContactOnline;
		public String Email;
		public String Province;
		public String City;
		public String Address;
		public String CompanyName;
		public String CompanyId;
		public String CompanyTypeName;
		public boolean IsSetPwd;
		public String SetPwdUrl;
		public String CompanyTypeId;
		public boolean IsImproved;
		public String ImproveText;
		public String CardNumber;
		public String JobNumber;
		public String AgentCertificate;
		public boolean IsShowFinancial;
		public String MiBeiInfo;
		public String OnlineServiceUrl;
		public String AuthenticationStateText;
		public String AuthenticationStateIcon;
		public String SiteLogoUrl;
		public boolean AuthMoblie;	//	手机号是否已认证
		public boolean WhetherDisplayAuthenticationState;

		/**
		 * A null object gives null. Otherwise the object is turned back into JSON text and parsed
		 * as a whole, not read key by key.
		 */
		public static UserBaseInfo parser(JSONObject json) {
			UserBaseInfo mUserBaseInfo = (json == null) ? null
	                : GsonUtil.fromJson3(json.toString(), UserBaseInfo.class);
			return mUserBaseInfo;
		}
	}
}
