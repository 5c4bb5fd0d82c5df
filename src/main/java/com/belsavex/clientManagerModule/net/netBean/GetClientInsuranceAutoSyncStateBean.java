/*
 * Holds a client's auto-sync state for customers and policies. AutoSyncState.parser builds it from
 * a JSON object through Gson, matching fields by name.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.util.GsonUtil;

import org.json.JSONObject;

/**
 * 获取同步客户和保单状态
 * @description    属性：autoSyncState
 */
public class GetClientInsuranceAutoSyncStateBean extends DraderaCoreBean {

	public AutoSyncState autoSyncState;

	/**
	 * 同步客户和保单状态体
	 * @description  属性：FirstVisit、StartSyncTime、LastSyncTimeOfBYT、LastSyncTimeOfOBS、SyncRetryCount、AutoSyncToMyCustomer、Id、 PartnerId
	 */
	public static class AutoSyncState {

		public String StartSyncTime;
		public String LastSyncTimeOfBYT;
		public String LastSyncTimeOfOBS;
		public int Id;
		public int PartnerId;
		public boolean AutoSyncToMyCustomer;
		public boolean FirstVisit;
		public int SyncRetryCount;
		
		/**
		 * Returns null for null input; otherwise it returns whatever GsonUtil.fromJson3 produces
		 * from the object's JSON text.
		 */
		public static AutoSyncState parser(JSONObject json) {
			AutoSyncState state = null;
			if (json != null) {
				state = GsonUtil.fromJson3(json.toString(), AutoSyncState.class);
			}
			return state;
		}
	}

}
