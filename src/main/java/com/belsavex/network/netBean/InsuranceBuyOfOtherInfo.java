/*
 * Holds the product-specific answers a buyer gives when purchasing insurance: travel details,
 * policy term, pet and car data, an auto-renewal bank account, premium auto-debit and a payout
 * choice. Every field is public and also has a plain getter and setter, so reading the field or
 * calling the accessor has the same effect. No method checks, converts or links one field to
 * another. Strings start as empty text and ints as 0, so an untouched form reads as "" or 0 rather
 * than null, and the two booleans start false.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

public class InsuranceBuyOfOtherInfo implements Serializable {

	/**
	 * Flight number and destination are free text; nothing here checks their format or length.
	 */
	public String PlaneNumber = "";// 航班号
	public String Destination = "";// 目的地
	/**
	 * PurposeId and Purpose are stored independently; setting one never updates the other, so
	 * callers must keep the id and its text in step.
	 */
	public int PurposeId = 0;// 航班用途
	public String Purpose = "";// 航班用途
	public String HandleCity = "";// 受理城市

	// 通知方式
	public int NotifyAnswerId = 0;
	/**
	 * Kept as raw JSON text; this class never parses or checks it.
	 */
	public String ProtectItemJson = "";// 保障项目Json

	/**
	 * Unit and value are plain ints defaulting to 0; the class never interprets the unit code, so
	 * a term only means something once the caller sets both.
	 */
	public int DeadLineUnit = 0;// 保单期限单位
	public int DeadLineValue = 0;// 保单期限

	// -----------------宠物医疗--------------------
	public int PetOwner = 0;
	public String DogLicense = "";// 犬只执照
	public String DogImmuneLicense = "";// 免疫证明
	public String DogSpecies = "";// 被保险的犬种

	// -----------------车险 -----------------------
	public int CarOwner = 0;// 车主
	public String LicencePlate = "";// 车牌
	public String DrivingLicence = "";// 驾驶证
	/**
	 * Int code with no paired name field; like the other codes it defaults to 0 and has no range
	 * check.
	 */
	public int DrivingRegional = 0;

	/**
	 * Has no initializer, so it starts false until set.
	 */
	public boolean IsAutoRenewal;// 是否自动续保
	public int RenewalPayBank = 0;// 续保支付方式
	//商业险银行信息
	public String RenewalPayBankName = "";// 商业险自动续保支付银行名称
	public String RenewalPayName = "";// 商业险自动续保支付银行户名
	public String RenewalPayAccount = "";// 商业险自动续保支付银行账号
	/**
	 * Province code and province name are separate strings; no method derives one from the other,
	 * so set both together.
	 */
	public String RenewalPayBankProvince = "";// 商业险自动续保支付银行所在省
	public String RenewalPayBankProvinceName = "";
	/**
	 * The account type code and its display name are likewise separate fields.
	 */
	public int RenewalPayAccountType = 0;// 商业险自动续保支付账户类型
	public String RenewalPayAccountTypeName = "";// 自动续保支付账户类型名称
	public String RenewalPayBranchBank = "";// 商业险自动续保支付银行支行
	public String RenewalPolicyNum = "";// 续保保单号
	
	/**
	 * Starts false and is independent of IsAutoRenewal; nothing here enforces any combination of
	 * the two flags.
	 */
	public boolean AutoCapturePrem;// 是否是保费自动划扣

	/**
	 * Int code defaulting to 0; no range is checked.
	 */
	public int ProfitReceiveWay = 0;// 收益金领取方式

	/**
	 * Leaves every field at its declared default.
	 */
	public InsuranceBuyOfOtherInfo() {
	}

	public int getCarOwner() {
		return CarOwner;
	}
	public int getDeadLineUnit() {
		return DeadLineUnit;
	}
	public int getDeadLineValue() {
		return DeadLineValue;
	}

	public String getDestination() {
		return Destination;
	}

	public String getDogImmuneLicense() {
		return DogImmuneLicense;
	}

	public String getDogLicense() {
		return DogLicense;
	}

	public String getDogSpecies() {
		return DogSpecies;
	}

	public String getDrivingLicence() {
		return DrivingLicence;
	}

	public int getDrivingRegional() {
		return DrivingRegional;
	}

	public String getHandleCity() {
		return HandleCity;
	}

	public String getLicencePlate() {
		return LicencePlate;
	}

	public int getNotifyAnswerId() {
		return NotifyAnswerId;
	}

	public int getPetOwner() {
		return PetOwner;
	}

	public String getPlaneNumber() {
		return PlaneNumber;
	}

	public int getProfitReceiveWay() {
		return ProfitReceiveWay;
	}

	public String getProtectItemJson() {
		return ProtectItemJson;
	}

	public String getPurpose() {
		return Purpose;
	}

	public int getPurposeId() {
		return PurposeId;
	}

	public String getRenewalPayAccount() {
		return RenewalPayAccount;
	}

	public int getRenewalPayAccountType() {
		return RenewalPayAccountType;
	}

	public String getRenewalPayAccountTypeName() {
		return RenewalPayAccountTypeName;
	}

	public int getRenewalPayBank() {
		return RenewalPayBank;
	}

	public String getRenewalPayBankName() {
		return RenewalPayBankName;
	}

	public String getRenewalPayBankProvince() {
		return RenewalPayBankProvince;
	}

	public String getRenewalPayBankProvinceName() {
		return RenewalPayBankProvinceName;
	}

	public String getRenewalPayBranchBank() {
		return RenewalPayBranchBank;
	}

	public String getRenewalPayName() {
		return RenewalPayName;
	}

	public String getRenewalPolicyNum() {
		return RenewalPolicyNum;
	}

	public boolean isAutoCapturePrem() {
		return AutoCapturePrem;
	}

	/**
	 * The doubled is- prefix comes from the field name IsAutoRenewal; it returns the same value as
	 * reading the public field.
	 */
	public boolean isIsAutoRenewal() {
		return IsAutoRenewal;
	}

	/**
	 * Setters store the argument as given; passing null to a String setter replaces the
	 * empty-string default, after which the getter returns null.
	 */
	public void setAutoCapturePrem(boolean AutoCapturePrem) {
		this.AutoCapturePrem = AutoCapturePrem;
	}

	public void setCarOwner(int CarOwner) {
		this.CarOwner = CarOwner;
	}

	public void setDeadLineUnit(int DeadLineUnit) {
		this.DeadLineUnit = DeadLineUnit;
	}

	public void setDeadLineValue(int DeadLineValue) {
		this.DeadLineValue = DeadLineValue;
	}

	public void setDestination(String Destination) {
		this.Destination = Destination;
	}

	public void setDogImmuneLicense(String DogImmuneLicense) {
		this.DogImmuneLicense = DogImmuneLicense;
	}

	public void setDogLicense(String DogLicense) {
		this.DogLicense = DogLicense;
	}

	public void setDogSpecies(String DogSpecies) {
		this.DogSpecies = DogSpecies;
	}

	public void setDrivingLicence(String DrivingLicence) {
		this.DrivingLicence = DrivingLicence;
	}

	public void setDrivingRegional(int DrivingRegional) {
		this.DrivingRegional = DrivingRegional;
	}

	public void setHandleCity(String HandleCity) {
		this.HandleCity = HandleCity;
	}

	public void setIsAutoRenewal(boolean IsAutoRenewal) {
		this.IsAutoRenewal = IsAutoRenewal;
	}

	public void setLicencePlate(String LicencePlate) {
		this.LicencePlate = LicencePlate;
	}

	public void setNotifyAnswerId(int NotifyAnswerId) {
		this.NotifyAnswerId = NotifyAnswerId;
	}

	public void setPetOwner(int PetOwner) {
		this.PetOwner = PetOwner;
	}

	public void setPlaneNumber(String PlaneNumber) {
		this.PlaneNumber = PlaneNumber;
	}

	public void setProfitReceiveWay(int ProfitReceiveWay) {
		this.ProfitReceiveWay = ProfitReceiveWay;
	}

	public void setProtectItemJson(String ProtectItemJson) {
		this.ProtectItemJson = ProtectItemJson;
	}

	public void setPurpose(String Purpose) {
		this.Purpose = Purpose;
	}

	public void setPurposeId(int PurposeId) {
		this.PurposeId = PurposeId;
	}

	public void setRenewalPayAccount(String RenewalPayAccount) {
		this.RenewalPayAccount = RenewalPayAccount;
	}

	public void setRenewalPayAccountType(int RenewalPayAccountType) {
		this.RenewalPayAccountType = RenewalPayAccountType;
	}

	public void setRenewalPayAccountTypeName(String RenewalPayAccountTypeName) {
		this.RenewalPayAccountTypeName = RenewalPayAccountTypeName;
	}

	public void setRenewalPayBank(int RenewalPayBank) {
		this.RenewalPayBank = RenewalPayBank;
	}

	public void setRenewalPayBankName(String RenewalPayBankName) {
		this.RenewalPayBankName = RenewalPayBankName;
	}

	public void setRenewalPayBankProvince(String RenewalPayBankProvince) {
		this.RenewalPayBankProvince = RenewalPayBankProvince;
	}

	public void setRenewalPayBankProvinceName(String RenewalPayBankProvinceName) {
		this.RenewalPayBankProvinceName = RenewalPayBankProvinceName;
	}

	public void setRenewalPayBranchBank(String RenewalPayBranchBank) {
		this.RenewalPayBranchBank = RenewalPayBranchBank;
	}

	public void setRenewalPayName(String RenewalPayName) {
		this.RenewalPayName = RenewalPayName;
	}

	public void setRenewalPolicyNum(String RenewalPolicyNum) {
		this.RenewalPolicyNum = RenewalPolicyNum;
	}

}
