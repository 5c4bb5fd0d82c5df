/*
 * Order detail response. The static parser copies scalar fields from the JSON with opt getters and
 * builds a list of detail sections. Each section is a heading plus key/value rows mapped through
 * GsonUtil, and full-width colons are stripped from headings.
 */
package com.belsavex.network.netBean;

import android.text.TextUtils;

import com.belsavex.utils.AppLogger;
import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailBean extends BaseResponse {

	public String insurenum;
	public OrderDetail orderDetail;

	/**
	 * Null gives null. Missing keys yield defaults: empty strings, false and 0, and NaN for
	 * TotalPrice, since optDouble defaults to NaN. CompanyName is not set here. datas stays null
	 * when the QueryOrderNumDetailContent key is absent, but becomes an empty list for an empty
	 * array.
	 */
	public static OrderDetail parser(JSONObject dataJson) {
		if (dataJson == null) {
			return null;
		}
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.StartTime = dataJson.optString("StartTime");
		orderDetail.ProductName = dataJson.optString("ProductName");
		orderDetail.IsElectronPolicy = dataJson.optBoolean("IsElectronPolicy");
		orderDetail.WithHoldFailureDesc = dataJson.optString("WithHoldFailureDesc");

		orderDetail.IssueTypeId = dataJson.optInt("IssueTypeId");				// 出单类型ID
		orderDetail.TotalPrice = dataJson.optDouble("TotalPrice");		// 总价
        orderDetail.TotalNum = dataJson.optInt("TotalNum");				// 总份数
		orderDetail.State = dataJson.optInt("State");					// 状态...code 1.`待付款`2.`已付款`3.`核保失败`4.`已承保`
		orderDetail.StateDescription = dataJson.optString("StateDescription");			// 描述
		orderDetail.PlanID = dataJson.optInt("PlanID");			// 方案id
		orderDetail.ProductID = dataJson.optInt("ProductID");			// 产品id
		orderDetail.ClaimUrl = dataJson.optString("ClaimUrl");			// 立即理赔

		orderDetail.IsPromoCodeProduct = dataJson.optBoolean("IsPromoCodeProduct");
		orderDetail.PromoCodeNum = dataJson.optLong("PromoCodeNum");

		List<OrderDetail.QueryOrderNumDetailContent> list = new ArrayList<OrderDetail.QueryOrderNumDetailContent>();
		JSONArray datas = dataJson.optJSONArray("QueryOrderNumDetailContent");
		if (datas != null) {
			int leng = datas.length();
			for (int i = 0; i < leng; i++) {
				// Entries are added without a null check, so a non-object element puts a null into
				// the list.
				list.add(OrderDetail.QueryOrderNumDetailContent.parser(datas.optJSONObject(i)));
			}
			orderDetail.datas = list;
		}
		return orderDetail;
	}

	public static class OrderDetail {

		public long PromoCodeNum;
		public int IssueTypeId;
		public int TotalNum;
		public double TotalPrice;
		public int State;
		public int PlanID;
		public int ProductID;
		public boolean IsPromoCodeProduct;
		public String StateDescription;
		//    "待付款"："1"
	//    "已付款"："2"
	//    "核保失败"："3"
	//    "已承保"："4"
		public String ClaimUrl;

		/**
		 * Null when the JSON had no QueryOrderNumDetailContent array; it may hold null elements.
		 */
		public List<QueryOrderNumDetailContent> datas;

		public String ProductName;
		public String StartTime;
		public String CompanyName;
		public boolean IsElectronPolicy;
		public String WithHoldFailureDesc;

		public static class QueryOrderNumDetailContent {

			/** 大项 */
			public String MainHeading;
			public List<ContentDetail> contentDetails;

			/**
			 * Null gives null. The debug log prints the raw heading before colons are removed.
			 */
			public static QueryOrderNumDetailContent parser(JSONObject dataJson) {
				if (dataJson == null) {
					return null;
				}
				QueryOrderNumDetailContent data = new QueryOrderNumDetailContent();
				data.MainHeading = dataJson.optString("MainHeading");
				AppLogger.logDebug("qondc.MainHeading-->" + data.MainHeading);

				// Every full-width colon is removed, not just a trailing one, so "Name：" becomes
				// "Name"; ASCII colons are kept. The contains test only skips a replace that would
				// change nothing.
				if (!TextUtils.isEmpty(data.MainHeading)) {
					if (data.MainHeading.contains("：")) {
						data.MainHeading = data.MainHeading.replace("：", "");
					}
				}

				// contentDetails is null when ContentDetail is missing and an empty list when it
				// is an empty array.
				data.contentDetails = ContentDetail.parser(dataJson.optJSONArray("ContentDetail"));

				return data;
			}

			public static class ContentDetail {


				/**
				 * item 里面的key
				 */
				public String Item;

				/**
				 * item 里面的value
				 */
				public String Content;

				/**
				 * Null input gives null. Non-object elements and null mapping results are skipped,
				 * so the list can be shorter than the array.
				 */
				public static List<ContentDetail> parser(JSONArray dataJson) {
					List<ContentDetail> list = null;
					if (dataJson == null) {
						return list;
					}
					list = new ArrayList<ContentDetail>();
					JSONObject jsonObj = null;
					ContentDetail temp = null;
					int leng = dataJson.length();
					for (int i = 0; i < leng; i++) {
						jsonObj = dataJson.optJSONObject(i);
						if (jsonObj == null) {
							continue;
						}
						temp = GsonUtil.fromJson3(jsonObj.toString(), ContentDetail.class);

						if (temp != null) {
							list.add(temp);
						}
					}
					return list;
				}
			}
		}
	}
}
