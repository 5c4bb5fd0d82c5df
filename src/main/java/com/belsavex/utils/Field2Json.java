/*
 * Holds string constants that map form control field names, made of a prefix such as txt, ddl, rdo
 * or dll plus a role word such as Insure, Insured, Insurant or Beneficiary, to JSON key names.
 * getFieldValue turns a control field name into its JSON key by reading the constant of that exact
 * name through reflection. isSameFieldAttr compares two field names after dropping the role words,
 * so the same attribute matches across roles. The constants are the only state, and both methods
 * are static.
 */
package com.belsavex.utils;

import java.lang.reflect.Field;

/**
 * 用来转换json中的key值与控件已绑定的文本进行对应
 */
public class Field2Json {

	// 组合页面的所有key映射
	public static final String UnSupportShoppingCart = "";
	// 被保险人
	public static final String txtInsureCall = "Tel";
	/**
	 * The same suffix can map to different keys per role: the insured's Mobile maps to "Moblie"
	 * while the insurant's Mobile maps to "Tel". getFieldValue returns the value exactly as
	 * written, so its spelling is the key that gets used.
	 */
	public static final String txtInsureMobile = "Moblie";
	public static final String txtInsureEMail = "Email";
	public static final String txtInsureCompanyAddress = "OfficeAddress";
	public static final String txtInsureCompanyPostcode = "OfficePost";
	public static final String txtInsureFamilyAddress = "HomeAddress";
	public static final String txtInsureFamilyPostcode = "HomePost";
	public static final String txtInsureConnectAddress = "ContactAddress";
	public static final String txtInsureConnectPostcode = "ContactPost";
	public static final String txtInsureCName = "CName";
	public static final String txtInsureEName = "EName";
	public static final String txtInsureIdentifyNumber = "CardNumber";
	public static final String txtInsureIdentifyPeriod = "CardPeriod";
	public static final String txtInsureBirth = "Birthdate";

	public static final String rdoInsureSex = "Sex";
	public static final String ddlInsureIdentifyType = "CardType";
	public static final String ddlInsureProvince = "Area";
	public static final String ddlInsureJob = "Job";

	/**
	 * Unlike most keys, height and weight carry the role inside the key (InsureHeight vs
	 * InsurantHeight), so the two roles do not share these keys.
	 */
	public static final String txtInsureHeight = "InsureHeight";
	public static final String txtInsureNationality = "Country";
	public static final String txtInsureWeight = "InsureWeight";
	public static final String txtInsurePassword = "InsurePassword";
	public static final String txtInsurePhone = "Phone";

	public static final String txtInsuredMonthlyIncome = "InsuredMonthlyIncome";
	public static final String txtInsuredYearlyIncome = "InsuredYearlyIncome";
	public static final String ddlInsuredMarry = "MarryState";
	// ----------------------------------------------------------------//
	// 投保人
	public static final String txtInsurantCall = "Call";
	public static final String txtInsurantPhone = "Phone";
	public static final String txtInsurantMobile = "Tel";
	public static final String txtInsurantEMail = "Email";
	public static final String txtInsurantCompanyAddress = "OfficeAddress";
	public static final String txtInsurantCompanyPostcode = "OfficePost";
	public static final String txtInsurantFamilyAddress = "HomeAddress";
	public static final String txtInsurantFamilyPostcode = "HomePost";
	public static final String txtInsurantConnectAddress = "ContactAddress";
	public static final String txtInsurantConnectPostcode = "ContactPost";
	public static final String txtInsurantCName = "CName";
	public static final String txtInsurantEName = "EName";
	public static final String txtInsurantIdentifyNumber = "CardNumber";
	public static final String txtInsurantIdentifyPeriod = "CardPeriod";
	public static final String txtInsurantBirth = "Birthdate";
	public static final String rdoInsurantSex = "Sex";
	public static final String ddlInsurantIdentifyType = "CardType";
	public static final String ddlInsurantProvince = "Area";
	public static final String ddlInsurantJob = "Job";

	public static final String txtInsurantHeight = "InsurantHeight";
	public static final String txtInsurantNationality = "Country";
	/**
	 * Both the field name and the key spell Weigth here; isSameFieldAttr's "Weig" test still lets
	 * this field match the Weight names.
	 */
	public static final String txtInsurantWeigth = "InsurantWeigth";
	public static final String txtInsurantMonthlyIncome = "InsurantMonthlyIncome";
	public static final String txtInsurantYearlyIncome = "InsurantYearlyIncome";
	public static final String ddlInsurantMarry = "MarryState";
	public static final String ddlInsurantMedical = "HaveMedical";

	public static final String ddlInsurantRelationship = "Relation";
	public static final String rdoCarOwner = "CarOwner";
	public static final String rdoDrivingRegional = "DrivingRegional";
	public static final String txtLicencePlate = "LicencePlate";
	public static final String txtPlaneNumber = "PlaneNumber";
	public static final String txtDrivingLicence = "DrivingLicence";

	public static final String IsAutoRenewal = "IsAutoRenewal";
	public static final String ddlRenewalPayAccountType = "RenewalPayAccountType";
	public static final String txtRenewalPayAccount = "RenewalPayAccount";
	public static final String txtRenewalPayName = "RenewalPayName";
	public static final String ddlRenewalPayBankProvince = "RenewalPayBankProvince";
	public static final String ddlRenewalPayBank = "RenewalPayBank";
	public static final String txtRenewalPayBranchBank = "RenewalPayBranchBank";
	public static final String dllAutoCapturePrem = "AutoCapturePrem";
	public static final String dllProfitReceiveWay = "ProfitReceiveWay";
	public static final String txtConfirmWithholdPayBank = "ConfirmWithholdPayBank";
	public static final String txtRenewalPolicyNum = "RenewalPolicyNum";
	public static final String txtHandleCity = "HandleCity";

	public static final String txtFamily = "Family";
	public static final String txtLover = "Lover";
	public static final String ddlHouseType = "HouseType";
	public static final String txtInsurantPropertyAddress = "PropertyAddress";
	public static final String txtInsurantPropertyPostcode = "PropertyPost";
	public static final String txtInsurantPropertyAddressDetail = "PropertyAddressDetail";

	public static final String txtDestination = "Destination"; // 目的地
	public static final String txtProportion = "Proportion";
	// 保险受益人关键字
	public static final String txtBeneficiarySerial = "Serial";
	/**
	 * Beneficiary fields reuse the keys of the insured and insurant (CName, CardType, Sex and
	 * others), so the key alone does not tell the role apart; only the field name does.
	 */
	public static final String txtBeneficiaryCName = "CName";
	public static final String txtBeneficiaryEName = "EName";
	public static final String ddlBeneficiaryIdentifyType = "CardType";
	public static final String txtBeneficiaryIdentifyNumber = "CardNumber";
	public static final String txtBeneficiaryIdentifyPeriod = "CardPeriod";

	public static final String rdoBeneficiarySex = "Sex";
	public static final String txtBeneficiaryBirth = "Birthdate";
	public static final String ddlBeneficaiaryRelationship = "Relation";

	public static final String ddlBackPayBank = "BackPayBank";
	public static final String txtBackPayAccount = "BackPayAccount";
	public static final String txtBackPayName = "BackPayName";
	/**
	 * ddlPayWay takes its value from UnSupportShoppingCart instead of a key of its own, so looking
	 * up either name returns the same string.
	 */
	public static final String ddlPayWay = UnSupportShoppingCart;
	public static final String ddlPurpose = "Purpose";
	public static final String ddlFromAirport = "FromAirport";
	public static final String ddlToAirport = "ToAirport";

	// 宠物险
	public static final String rdoPetOwner = "PetOwner";
	public static final String txtDogSpecies = "DogSpecies";
	public static final String txtDogLicense = "DogLicense";
	public static final String txtDogImmuneLicense = "DogImmuneLicense";

	public static final String ddlReceiverAddress = "ReceiverAddress";

	public static final String txtReceiverMobile = "ReceiverMobile";

	public static final String txtReceiver = "Receiver";

	public static final String ddlReceiverProvinceAndCity = "ReceiverProvinceAndCity";

	/**
	 * 按名称通过反射读取本类中同名常量的值，找不到或读取失败时返回null
	 */
	public static String getFieldValue(String attrName) {
		try {
			// The lookup is by exact, case-sensitive name and only finds fields declared in this
			// class. A null attrName makes getDeclaredField throw NullPointerException, which
			// these catches do not handle, so it reaches the caller.
			Field f = Field2Json.class.getDeclaredField(attrName);
			try {
				// Every declared field is a static String, so the null receiver is ignored and the
				// cast holds. For example, "txtInsureEMail" returns "Email".
				return (String) f.get(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Reached after a stack trace is printed, for example for "txtFoo" with
		// NoSuchFieldException, so callers must expect null for unknown names.
		return null;

	}

	/**
	 * Returns true when both names contain "Weig", or when they are equal once role words are
	 * removed; a null argument throws inside the try and yields false.
	 */
	public static boolean isSameFieldAttr(String keyField, String controlField) {

		try {
			// This check runs before the stripping: txtInsureWeight and txtInsurantWeigth match
			// here, though stripped they would be txtWeight and txtWeigth and would not be equal.
			if (keyField.contains("Weig") && controlField.contains("Weig"))
				return true;
			// The order of removal matters: Insurant and Insured must go before Insure, otherwise
			// txtInsurantCName would become txtntCName. With this order, txtInsurantCName,
			// txtInsureCName and txtBeneficiaryCName all become txtCName.
			keyField = keyField.replace("Insurant", "").replace("Insured", "").replace("Insure", "")
					.replace("Beneficiary", "");
			controlField = controlField.replace("Insurant", "").replace("Insured", "").replace("Insure", "")
					.replace("Beneficiary", "");
			// The comparison is exact and case-sensitive, and the prefix is kept, so
			// txtInsureCName and ddlInsureCName do not match.
			return controlField.equals(keyField);
		} catch (Exception e) {
			return false;
		}
	}
}
