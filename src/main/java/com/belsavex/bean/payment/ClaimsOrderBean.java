/*
 * Paged holder for claim cases, with a keyword filter, a status filter and a datas list. The
 * static parser turns a JSON array into Claims objects, and each one is built by Claims.parser
 * from that element's JSON text through GsonUtil.
 */
package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClaimsOrderBean extends PageBean{

	public String keyword;
	/**
	 * Boxed Integer, so it can be left null, unlike the int Status in ImikaOrderBean.
	 */
	public Integer Status;//订单状态
	public ArrayList<Claims> datas;

	/**
	 * Returns null for a null array. Otherwise it returns a new list, possibly empty, that skips
	 * elements which are not objects or that parse to null; for example, [obj, "x", obj] gives two
	 * claims.
	 */
	public static ArrayList<Claims> parser(JSONArray array) {
		if (array == null) {
			return null;
		}
		ArrayList<Claims> datas = new ArrayList<Claims>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			Claims mMessageList = Claims.parser(array.optJSONObject(i));
			if (mMessageList != null) {
				datas.add(mMessageList);
			}
		}
		return datas;
	}

	public static class Claims extends BaseResponse implements Serializable {
		private static final long serialVersionUID = 1L;

		public String CaseId;//  case  guid
		public String PolicyCompanyNum;//保险公司案件号码
		public String ProductName;  //产品名称
		public String CaseStatusPrompt;//案件状态提示
		public int ClaimStatus ; //案件状态
		public String ClaimStatusName ; //案件状态
		//============详情================
		public String Insurant;// 被保人
		public String InsureNum; //保单号

		public String InsureCompany;// 投保公司
		public String ProtectionTime;//保障期
		public String StartTime;//开始时间
		public String EndTime;// 结束时间

		/**
		 * Returns null for a null object; otherwise it passes the object's JSON text to
		 * GsonUtil.fromJson3.
		 */
		public static Claims parser(JSONObject object) {
			if (object == null) return null;

			return GsonUtil.fromJson3(object.toString(), Claims.class);
		}
	}
}
