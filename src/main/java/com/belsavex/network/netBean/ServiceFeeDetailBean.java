/*
 * Holds a page of monthly service fee records, each with a month, total income, three reward
 * amounts and a state string. The instance parser goes through a JSON array and turns each element
 * into a ServiceFeeDetail with the item parser.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceFeeDetailBean extends PageBean {
	
	public List<ServiceFeeDetail> datas;
	
	/**
	 * Returns a new list and leaves datas unchanged. optJSONObject gives null for an element that
	 * is not an object, and the item parser returns null for it, so that element is skipped; for
	 * example, three elements with one number give two records.
	 */
	public List<ServiceFeeDetail> parser(JSONArray json){
	    List<ServiceFeeDetail> mServiceFeeDetails = (json == null) ? null : new ArrayList<ServiceFeeDetail>();
	    if (mServiceFeeDetails == null) {
			return mServiceFeeDetails;
		}
	    
	    if (json != null) {
			int size = json.length();
			JSONObject jo = null;
			ServiceFeeDetail mServiceFeeDetail = null;
			for (int i = 0; i < size; i++) {
				jo = json.optJSONObject(i);
				mServiceFeeDetail = ServiceFeeDetail.parser(jo);
				if (mServiceFeeDetail != null) {
					mServiceFeeDetails.add(mServiceFeeDetail);
				}
			}
		}
		return mServiceFeeDetails;
	}
	
	public static class ServiceFeeDetail{
		/** 年月份*/
		public String		YearAndMonth;
		/** 总收入*/
		public double		TotalIncome;
		/** 收入奖励*/
		public double		IncomeCost;
		/** 保费奖励*/
		public double		InsureCost;
		/** 活动奖励*/
		public double		AwardCost;
		/** 状态*/
		public String		StateStr;
		
		/**
		 * A null object gives null; otherwise the object's JSON text is passed to
		 * GsonUtil.fromJson3 to build the record.
		 */
		public static ServiceFeeDetail parser (JSONObject json){
			ServiceFeeDetail mServiceFeeDetail = (json == null) ? null
            : GsonUtil.fromJson3(json.toString(), ServiceFeeDetail.class);
			return mServiceFeeDetail;
		}

	}

}
