/*
 * Carries the data for generating an insurance proposal: device and app identifiers, price
 * arguments, coverage dates and duration, product and plan ids, the applicant, the list of insured
 * people and an extra-info object. It only holds data; each getter returns the stored reference
 * and each setter replaces it, with no validation or derived values. The four device fields are
 * public, so they can be set directly as well as through their accessors.
 */
package com.belsavex.api.netBean;

import java.util.List;

/**
 * 描述： 生成要保书使用的基类对象
 */
public class InsureOver {
    /**
     * No initializer, so AppId is 0, and AppVersion, VersionStr and IDCode are null, until
     * assigned.
     */
    public int AppId; // 手机操作系统平台标识：Android-1;iOS-2;
    public String AppVersion; // APP版本
    public String VersionStr; // 手机操作系统平台标识：Android:"Android";iOS:"iOS"
    public String IDCode; // 唯一标识某台手机
    /**
     * Unlike the other strings, Id has no initializer and is null until setId is called.
     */
    private String Id;
    private String PriceArgs = ""; // 支付所有参数
    private String PriceKey = ""; // 对 PriceArgs 的加密
    private String ProtectItemOptId = "";// 保障计划Id
    private String EndDate = ""; // 保障结束时间
    private String StartDate = "";// 保障订单生效时间
    /**
     * The string Deadline, the text DeallineText and the ints DeadLineUnit and DeadLineValue are
     * all set separately. For three days a caller would set unit 1, value 3 and text "3天"; nothing
     * here derives one from another.
     */
    private String Deadline = ""; // 保险天数,String类型，不是数字
    private String DeallineText = "";// 保障期 Text 格式“3天”
    private String InsureNum = ""; // 保单流水号
    private int DeadLineUnit = 0; // 保险天数单位。（1：天 2：月 3：年 4：终身）
    private int DeadLineValue = 0; // 保险天数数值
    private int ProductId = 0; // 产品Id
    /**
     * Starts at 0; setCount stores any int unchecked.
     */
    private int Count = 0; // 档位数

    /**
     * Exposed through getInsOtherInfo and setInsOtherInfo, so the accessor name differs from the
     * field name.
     */
    private InsuranceBuyOfOtherInfo InsInsurants;

    /**
     * Both references are null until their setters are called.
     */
    private List<Insurant> insurant; // 被保人
    private Applicant applicant; // 投保人

    public InsuranceBuyOfOtherInfo getInsOtherInfo() {
        return InsInsurants;
    }

    public void setInsOtherInfo(InsuranceBuyOfOtherInfo insOtherInfo) {
        InsInsurants = insOtherInfo;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getVersionStr() {
        return VersionStr;
    }

    public void setVersionStr(String versionStr) {
        VersionStr = versionStr;
    }

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String iDCode) {
        IDCode = iDCode;
    }

    public Applicant getApplicant() {
        return applicant;
    }

    public void setApplicant(Applicant applicant) {
        this.applicant = applicant;
    }

    /**
     * Returns the stored list object itself, so changes the caller makes to it are visible through
     * this bean.
     */
    public List<Insurant> getInsurant() {
        return insurant;
    }

    public void setInsurant(List<Insurant> insurant) {
        this.insurant = insurant;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPriceArgs() {
        return PriceArgs;
    }

    public void setPriceArgs(String priceArgs) {
        PriceArgs = priceArgs;
    }

    public String getPriceKey() {
        return PriceKey;
    }

    public void setPriceKey(String priceKey) {
        PriceKey = priceKey;
    }

    public String getProtectItemOptId() {
        return ProtectItemOptId;
    }

    public void setProtectItemOptId(String protectItemOptId) {
        ProtectItemOptId = protectItemOptId;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getDeallineText() {
        return DeallineText;
    }

    public void setDeallineText(String deallineText) {
        DeallineText = deallineText;
    }

    public String getInsureNum() {
        return InsureNum;
    }

    public void setInsureNum(String insureNum) {
        InsureNum = insureNum;
    }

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

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

}
