/*
 * Paged holder for card orders, with a keyword filter, a status filter and a datas list. The
 * static parser turns a JSON array into ImikaOrder objects, and each one is built by
 * ImikaOrder.parser from that element's JSON text through GsonUtil.
 */
package com.belsavex.bean.jumika;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description  获取圉秘卡信息（订单，查询，历史）(有翻页信息的)
 */
public class ImikaOrderBean extends PageBean implements Serializable {
	public String keyword;
	public int Status;
	public ArrayList<ImikaOrder> datas;
	/**
	 * Returns null for a null array. Otherwise it returns a new list, possibly empty, that skips
	 * elements which are not objects or that parse to null; for example, [obj, 5, obj] gives two
	 * orders.
	 */
	public static ArrayList<ImikaOrder> parser(JSONArray array) {
		if (array == null) {
			return null;
		}
		ArrayList<ImikaOrder> datas = new ArrayList<ImikaOrder>();
		int size = array.length();
		for (int i = 0; i < size; i++) {
			ImikaOrder mImikaOrder = ImikaOrder.parser(array.optJSONObject(i));
			if (mImikaOrder != null) {
				datas.add(mImikaOrder);
			}
		}
		return datas;
	}
/**
 * @Description 请求圉秘卡 订单数据的接口
 */
	public static class ImikaOrder extends BaseResponse implements Serializable {
		private static final long serialVersionUID = 1L;
		public String Id;
		public String Title;
		public int Status;

		public String StatusName;

		public String CardFacePrice;
		public String InsuredMan;
		public String CardNo;
		public boolean IsExpire;
		public String Deadline;// 截止日

		public int CardType; // 卡类型

		/**
		 * Returns null for a null object; otherwise it passes the object's JSON text to
		 * GsonUtil.fromJson3.
		 */
		public static ImikaOrder parser(JSONObject object) {
			if (object == null) return null;
			return GsonUtil.fromJson3(object.toString(), ImikaOrder.class);
		}
	}
}
