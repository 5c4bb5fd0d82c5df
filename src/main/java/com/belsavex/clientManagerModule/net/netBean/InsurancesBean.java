/*
 * Paged list of a customer's insurance policies. parser maps each element of a JSON array to an
 * InsurancesOrder, built field by field with begin and end times reformatted for display.
 */
package com.belsavex.clientManagerModule.net.netBean;

import android.text.TextUtils;

import com.belsavex.api.netBean.PageBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户下保单列表 返回体
 * 
 */
public class InsurancesBean extends PageBean {

	public int CustomerId;
	public ArrayList<InsurancesOrder> ios;

	/**
	 * Returns null for a null array. Non-object elements become null entries, because
	 * InsurancesOrder.parser returns null for null input, so the list size matches the array.
	 */
	public ArrayList<InsurancesOrder> parser(JSONArray list) {
		ArrayList<InsurancesOrder> io = null;
		if (list != null) {
			io = new ArrayList<InsurancesOrder>();
			final int size = list.length();
			for (int i = 0; i < size; i++) {
				io.add(InsurancesOrder.parser(list.optJSONObject(i)));
			}
		}
		return io;
	}

	/**
	 * 保单
	 */
	public static class InsurancesOrder implements Serializable {
		
		private static final long serialVersionUID = 1L;

		public String Number;
		public String Insurant;
		public String PlanName;
		public String ProductName;
		public String BeginTime;
		public String EndTime;
		public String Owner;
		public int State;
		public int PublishedState;
		public int ProductId;
		public int FamilyMemberId;
		public String CardNumber;
		public boolean IsJumiCard;
		public double Fee;
		/**
		 * Starts at 1 for objects built directly, but parser overwrites it with optInt, which
		 * gives 0 when the key is missing.
		 */
		public int TotalNum=1;
		public String CompanyShareUrl;

		public static InsurancesOrder parser(JSONObject json) {
			InsurancesOrder data = null;
			if (json != null) {
				data = new InsurancesOrder();
				data.Number = json.optString("Number");
				data.Insurant = json.optString("Insurant");
				data.PlanName = json.optString("PlanName");
				data.ProductName = json.optString("ProductName");
				String dateStart = json.optString("BeginTime");
				if (!TextUtils.isEmpty(dateStart)) {
					// A "T" is replaced by a space, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
					// HH:mm:ss". A non-empty value without "T" leaves BeginTime null instead of
					// copying it.
					if (dateStart.contains("T")) {
						data.BeginTime = dateStart.replace("T", " ");
					}
				}
				String dateEnd = json.optString("EndTime");
				if (!TextUtils.isEmpty(dateEnd)) {
					// Same rule as BeginTime: only a value containing "T" is stored, with the "T"
					// turned into a space.
					if (dateEnd.contains("T")) {
						data.EndTime = dateEnd.replace("T", " ");
					}
				}
				data.CardNumber = json.optString("CardNumber");
				data.Owner = json.optString("Owner");
				data.State = json.optInt("State");
				data.ProductId = json.optInt("ProductId");
				data.FamilyMemberId = json.optInt("FamilyMemberId");
				data.PublishedState = json.optInt("PublishedState");
				// optBoolean gives false when the key is missing.
				data.IsJumiCard = json.optBoolean("IsJumiCard");
				// optDouble gives NaN when Fee is missing or not numeric.
				data.Fee = json.optDouble("Fee");
				data.TotalNum=json.optInt("TotalNum");
				data.CompanyShareUrl = json.optString("CompanyShareUrl");
			}
			return data;
		}
	}
}
