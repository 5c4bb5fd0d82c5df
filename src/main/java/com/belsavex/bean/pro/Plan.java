/*
 * Public-field holder for one protection plan's prices, fee and discount ratios, price format,
 * trial-calculation script and audit fields.
 */
package com.belsavex.bean.pro;

public class Plan {
		public int ProductId;

		public int BuyQuota;

		public double OriginalCost;

		public String DefaultPriceOption;

		public double ProtectItemPrice;

		public String CreateBy;

		public String Description;

		public int Id;

		public String CreateTime;

		public String PriceTimeStamp;

		/**
		 * TryCalculateJs is held as a String.
		 */
		public String TryCalculateJs;

		public String Name;

		public double MemberPreferential;

		public double SettlementPreferential;

		public int UpdateById;

		public double ServiceCharge;

		public double DefaultPrice;

		public String UpdateTime;

		public double GoldBeanRatio;

		public double OrigProtectItemPrice;

		public boolean Deleted;

		public int CreateById;

		public String PriceFormat;

		public double TryCalculatePrice;

		public String UpdateBy;
		/** 服务费说明（产品详情页显示） */
		public String ServiceFeeDetail;
}
