/*
 * Flat public-field holder for a product's purchase settings, such as people and beneficiary
 * limits, renewal, gift-card, payment, underwriting and trip fields. It has no behaviour. It is
 * reached through ProductProtectPlanDetail.InsureSet. Some id-like fields are int and others
 * String, so a value's type must match the field when it is read or set.
 */
package com.belsavex.bean.pro;

public class InsureSet {
		public String GiftCardTypeId;

		public String InsNum;

		public String AttributeValue;

		public String Relationship;

		public String ObservationPeriod;

		public int  BeneficiaryTypeId;

		public int MaxBeneficiary;

		public int MaxPeople;

		public String TripPlace;

		public int MaxCountBySinglePeople;

		public int RenewalProductId;

		public  int InsurantTypeId;

		public String InsurantTypeValue;

		public int TheLatestOfDate;

		public boolean IsAdultInsurant;

		public String RequiredProductVariantIds;

		public int Id;

		public boolean SupportRedPackets;

		public int ProductId;

		public boolean AutomaticallyAddRequiredProductVariants;

		public int MinPeople;

		public String BuyWay;

		public int FirstOfDate;

		public boolean IsOnlyRenewal;

		public int IssueTypeId;

		public boolean RequireOtherProducts;

		public int InsureDeclareId;

		public boolean IsGiftCard;

		public String NotifyName;

		public  int TypesOfDiseasesId;

		public String UnInsureJob;

		public boolean CanAddToShoppingCart;

		public String PeriodOfHesitation;

		public String PayWay;

		public int ForceRenewalType;

		public int PolicyDownloadTypeId;

		public String OtherInsuredAmount;

		public  int ExpressTypeId;

		/**
		 * The only nested object here; its time parts and totals live in Deadline.
		 */
		public Deadline deadLine;

	

		public boolean NeedUnderwriting;

		public boolean SupportChanged;

		public boolean HasProductNotify;

		public String NeedIssuedState;

		public String TripPurposeId;

		public boolean SupportRateCard;

		public String UnInsureArea;

		public boolean IsSetOtherInsuredAmount;

		public String BuyUrl;

}
