/*
 * Holds the extra details an insurance purchase may need beyond the insured people: trip or
 * vehicle data, pet and dog papers, coverage term, third-party notice type, renewal bank account
 * and auto-renewal flags. Each String field is given an empty-string default and each int field a
 * 0, so a new instance can be read without null checks on those fields. Callers fill the public
 * fields directly or through the matching getters and setters. Those accessors add no logic of
 * their own.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;

public class InsuranceBuyOfOtherInfo implements Serializable {
	/**
	 * 保险其他信息
	 */

	/** String 	车架号/泊船号 */
	public String PlaneNumber = "";
	/** String  	目的地 */
	public String Destination = "";
	/** int 	用途ID */
	public int PurposeId = 0;
	/** String 	用途 */
	public String Purpose = "";
	/** String 	出险所在地 */
	public String HandleCity = "";
	/** int 	第三者险通知书类型 */
	public int NotifyAnswerId = 0;
	/** String 	保障项目明细(json) */
	public String ProtectItemJson = "";
	/** int 	保障期限单位 1.月 2.年 */
	public int DeadLineUnit = 0;
	/** int 	保障期限 */
	public int DeadLineValue = 0;
	/** int 	宠物所有权 */
	public int PetOwner = 0;
	/** String 	狗牌号 */
	public String DogLicense = "";
	/** String 	狗免疫证号 */
	public String DogImmuneLicense = "";
	/** String 	狗品种 */
	public String DogSpecies = "";
	/** int 	车辆所有权 */
	public int CarOwner = 0;
	/** String 	车牌号 */
	public String LicencePlate = "";
	/** String 	行驶证编号 */
	public String DrivingLicence = "";
	/** int 	驾照车籍地 */
	public int DrivingRegional = 0;
	/** int 	续期缴费 银行 */
	public int RenewalPayBank = 0;
	/** String 	续期缴费银行名称 */
	public String RenewalPayBankName = "";
	/** String 	续期缴费账户名 */
	public String RenewalPayName = "";
	/** String 	续期缴费账户号码 */
	public String RenewalPayAccount = "";
	/** String 	续期交费银行省 */
	public String RenewalPayBankProvince = "";
	/** String 	续期交费银行省名称 */
	public String RenewalPayBankProvinceName = "";
	/** int 	续期缴费账户类型 0.开户行 1.账号所在城市 2.开户人证件号 */
	public int RenewalPayAccountType = 0;
	/** String 	续期缴费账户类型名称 */
	public String RenewalPayAccountTypeName = "";
	/** String 	续期缴费开户网点 */
	public String RenewalPayBranchBank = "";
    /**是否自动续保*/
    public boolean IsAutoRenewal;
    /** String 	上一年度保单号 */
	public String RenewalPolicyNum = "";
    public int ProfitReceiveWay = 0;
    /**
     * Unlike most fields, this one and IsAutoRenewal have no explicit initializer, so they start
     * false by the language default.
     */
    public boolean AutoCapturePrem;

    /**
     * Each getter and setter below only reads or writes its public field with no checks, so
     * calling a setter and assigning the field give the same result. A setter given null replaces
     * the empty-string default with null.
     */
    public String getPlaneNumber() {
		return PlaneNumber;
	}

	public void setPlaneNumber(String planeNumber) {
		PlaneNumber = planeNumber;
	}

	public String getDestination() {
		return Destination;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	/**
	 * PurposeId and Purpose are stored separately; setting the id does not fill in the text, so
	 * callers keep the two in step.
	 */
	public int getPurposeId() {
		return PurposeId;
	}

	public void setPurposeId(int purposeId) {
		PurposeId = purposeId;
	}

	public String getPurpose() {
		return Purpose;
	}

	public void setPurpose(String purpose) {
		Purpose = purpose;
	}

	public String getHandleCity() {
		return HandleCity;
	}

	public void setHandleCity(String handleCity) {
		HandleCity = handleCity;
	}

	public int getNotifyAnswerId() {
		return NotifyAnswerId;
	}

	public void setNotifyAnswerId(int notifyAnswerId) {
		NotifyAnswerId = notifyAnswerId;
	}

	/**
	 * The JSON is kept as raw text and is not parsed or checked here. Its default is an empty
	 * string.
	 */
	public String getProtectItemJson() {
		return ProtectItemJson;
	}

	public void setProtectItemJson(String protectItemJson) {
		ProtectItemJson = protectItemJson;
	}

	/**
	 * The unit is read together with DeadLineValue: unit 2 with value 3 reads as a three-year
	 * term, and unit 1 with value 6 as six months. The default 0 matches neither listed unit.
	 */
	public int getDeadLineUnit() {
		return DeadLineUnit;
	}

	public void setDeadLineUnit(int deadLineUnit) {
		DeadLineUnit = deadLineUnit;
	}

	public int getDeadLineValue() {
		return DeadLineValue;
	}

	public void setDeadLineValue(int deadLineValue) {
		DeadLineValue = deadLineValue;
	}

	public int getPetOwner() {
		return PetOwner;
	}

	public void setPetOwner(int petOwner) {
		PetOwner = petOwner;
	}

	public String getDogLicense() {
		return DogLicense;
	}

	public void setDogLicense(String dogLicense) {
		DogLicense = dogLicense;
	}

	public String getDogImmuneLicense() {
		return DogImmuneLicense;
	}

	public void setDogImmuneLicense(String dogImmuneLicense) {
		DogImmuneLicense = dogImmuneLicense;
	}

	public String getDogSpecies() {
		return DogSpecies;
	}

	public void setDogSpecies(String dogSpecies) {
		DogSpecies = dogSpecies;
	}

	public int getCarOwner() {
		return CarOwner;
	}

	public void setCarOwner(int carOwner) {
		CarOwner = carOwner;
	}

	public String getLicencePlate() {
		return LicencePlate;
	}

	public void setLicencePlate(String licencePlate) {
		LicencePlate = licencePlate;
	}

	public String getDrivingLicence() {
		return DrivingLicence;
	}

	public void setDrivingLicence(String drivingLicence) {
		DrivingLicence = drivingLicence;
	}

	public int getDrivingRegional() {
		return DrivingRegional;
	}

	public void setDrivingRegional(int drivingRegional) {
		DrivingRegional = drivingRegional;
	}

	/**
	 * The bank id and RenewalPayBankName are separate fields; setting one leaves the other
	 * unchanged. The same holds for the province and account-type pairs below.
	 */
	public int getRenewalPayBank() {
		return RenewalPayBank;
	}

	public void setRenewalPayBank(int renewalPayBank) {
		RenewalPayBank = renewalPayBank;
	}

	public String getRenewalPayBankName() {
		return RenewalPayBankName;
	}

	public void setRenewalPayBankName(String renewalPayBankName) {
		RenewalPayBankName = renewalPayBankName;
	}

	public String getRenewalPayName() {
		return RenewalPayName;
	}

	public void setRenewalPayName(String renewalPayName) {
		RenewalPayName = renewalPayName;
	}

	public String getRenewalPayAccount() {
		return RenewalPayAccount;
	}

	public void setRenewalPayAccount(String renewalPayAccount) {
		RenewalPayAccount = renewalPayAccount;
	}

	public String getRenewalPayBankProvince() {
		return RenewalPayBankProvince;
	}

	public void setRenewalPayBankProvince(String renewalPayBankProvince) {
		RenewalPayBankProvince = renewalPayBankProvince;
	}

	public String getRenewalPayBankProvinceName() {
		return RenewalPayBankProvinceName;
	}

	public void setRenewalPayBankProvinceName(String renewalPayBankProvinceName) {
		RenewalPayBankProvinceName = renewalPayBankProvinceName;
	}

	/**
	 * The default 0 equals the first listed account type, so an instance where this was never set
	 * looks the same as one where type 0 was chosen.
	 */
	public int getRenewalPayAccountType() {
		return RenewalPayAccountType;
	}

	public void setRenewalPayAccountType(int renewalPayAccountType) {
		RenewalPayAccountType = renewalPayAccountType;
	}

	public String getRenewalPayAccountTypeName() {
		return RenewalPayAccountTypeName;
	}

	public void setRenewalPayAccountTypeName(String renewalPayAccountTypeName) {
		RenewalPayAccountTypeName = renewalPayAccountTypeName;
	}

	public String getRenewalPayBranchBank() {
		return RenewalPayBranchBank;
	}

	public void setRenewalPayBranchBank(String renewalPayBranchBank) {
		RenewalPayBranchBank = renewalPayBranchBank;
	}

	public String getRenewalPolicyNum() {
		return RenewalPolicyNum;
	}

	public void setRenewalPolicyNum(String renewalPolicyNum) {
		RenewalPolicyNum = renewalPolicyNum;
	}

    /**
     * The accessor adds an is prefix to the field name IsAutoRenewal, which under JavaBeans naming
     * gives the property isAutoRenewal.
     */
    public boolean isIsAutoRenewal() {
        return IsAutoRenewal;
    }

    public void setIsAutoRenewal(boolean isAutoRenewal) {
        IsAutoRenewal = isAutoRenewal;
    }

    /**
     * No codes are listed for this value in this class; an instance where it was never set sends
     * 0.
     */
    public int getProfitReceiveWay() {
        return ProfitReceiveWay;
    }

    public void setProfitReceiveWay(int profitReceiveWay) {
        ProfitReceiveWay = profitReceiveWay;
    }

    public boolean isAutoCapturePrem() {
        return AutoCapturePrem;
    }

    public void setAutoCapturePrem(boolean autoCapturePrem) {
        AutoCapturePrem = autoCapturePrem;
    }
}
