package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailBean extends BaseResponse {

	public String insurenum;
	public OrderDetailBean$OrderDetail orderDetail;

	/**
	 * Static; the result is not stored in the orderDetail field. CompanyName is not filled.
	 */
	public static OrderDetailBean$OrderDetail parser(JSONObject dataJson) {
		if (dataJson == null) {
			return null;
		}
		OrderDetailBean$OrderDetail orderDetail = new OrderDetailBean$OrderDetail();
		orderDetail.StartTime = dataJson.optString("StartTime");
		orderDetail.ProductName = dataJson.optString("ProductName");
		orderDetail.IsElectronPolicy = dataJson.optBoolean("IsElectronPolicy");
		orderDetail.WithHoldFailureDesc = dataJson.optString("WithHoldFailureDesc");

		orderDetail.IssueTypeId = dataJson.optInt("IssueTypeId");				// 出单类型ID
		// optDouble yields NaN when TotalPrice is missing, not 0.
		orderDetail.TotalPrice = dataJson.optDouble("TotalPrice");		// 总价
        orderDetail.TotalNum = dataJson.optInt("TotalNum");				// 总份数
		orderDetail.State = dataJson.optInt("State");					// 状态...code 1.`待付款`2.`已付款`3.`核保失败`4.`已承保`
		orderDetail.StateDescription = dataJson.optString("StateDescription");			// 描述
		orderDetail.PlanID = dataJson.optInt("PlanID");			// 方案id
		orderDetail.ProductID = dataJson.optInt("ProductID");			// 产品id
		orderDetail.ClaimUrl = dataJson.optString("ClaimUrl");			// 立即理赔

		orderDetail.IsPromoCodeProduct = dataJson.optBoolean("IsPromoCodeProduct");
		// PromoCodeNum is read as a long; absent gives 0.
		orderDetail.PromoCodeNum = dataJson.optLong("PromoCodeNum");

		List<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent> list = new ArrayList<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent>();
		JSONArray datas = dataJson.optJSONArray("QueryOrderNumDetailContent");
		// datas stays null when the array is missing; an empty array gives an empty list.
		if (datas != null) {
			int leng = datas.length();
			for (int i = 0; i < leng; i++) {
				// Non-object entries add null to the list, so consumers must handle null elements.
				list.add(OrderDetailBean$OrderDetail$QueryOrderNumDetailContent.parser(datas.optJSONObject(i)));
			}
			orderDetail.datas = list;
		}
		return orderDetail;
	}
}
