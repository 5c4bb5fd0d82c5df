/*
 * Holds one insured person's record as a plain mutable bean: integer ids and codes, three flags,
 * and many free-text strings for identity, contact, job, housing and health details. InsureOver
 * keeps a list of these in its insurant field, one object per insured person. Every field is
 * private and reached through a matching getter and setter. The setters store the argument
 * unchanged and check nothing, and no method computes one field from another. Ints start at 0,
 * flags at false and strings at the empty string, so a record that was never filled returns these
 * values rather than null.
 */
package com.belsavex.api.netBean;

public class Insurant{
    /**
     * Stays 0 until setId is called; this class never generates the value itself.
     */
    private int Id = 0;// 被保险人表自增ID
    private int UserId = 0;// 用户id
    private int CountryId = 0;// 国籍Id
    private int PartnerId = 0;// 关联id
    /**
     * The id here and CardTypeName below are separate fields; setting one does not update the
     * other, so callers fill both.
     */
    private int CardTypeId = 0;// 证件类型id
    /**
     * Paired with RelationName near the end of the class; the two are set independently, and
     * nothing maps the id to the name.
     */
    private int RelationId = 0;// 与本人关系

    /**
     * Plain int with no bounds check; setCount stores zero or negative values as given.
     */
    private int Count = 0;// 份数

    /**
     * This numeric code and HouseTypeName are stored separately, and nothing in this class keeps
     * them in step.
     */
    private int HouseType = 0;// （1：商品住宅 2：经济适用房 3：房改房 4：小产权房 5：农村住宅 6：已购公有住宅 7：集资建房
                              // 8：自建住宅 9：其他）
    private boolean Sex;// 性别
    /**
     * Its getter is named isIsValid, which applies the is-prefix to the field name as it stands.
     */
    private boolean IsValid;
    private boolean HaveMedical;// 是否需要填写体检信息
    /**
     * InsureOver has its own InsureNum field; nothing here copies one into the other.
     */
    private String InsureNum = "";// 被保人保单流水号
    /**
     * PolicyNum and PolicyCompanyNum are two independent strings with the same description;
     * setting one leaves the other unchanged.
     */
    private String PolicyNum = "";// 投保单号
    private String PolicyCompanyNum = "";// 投保单号
    private String CName = "";// 被保人姓名
    private String EName = "";// 被保人英文名

    private String CardTypeName = "";// 证件类型名称
    private String CardNumber = "";// 证件号码
    /**
     * Free text with no format enforced.
     */
    private String CardPeriod = "";
    /**
     * Held as a string, not a date type, so no parsing or validation happens here and whatever
     * format the caller supplies is kept.
     */
    private String Birthdate = "";// 出生日期
    /**
     * Unlike the other ids this is a String. With ProvCityText and ProvCityNum it gives three
     * parallel descriptions of one location, each set on its own.
     */
    private String ProvCityId = "";// 省市id
    private String ProvCityText = "";// 省市Text
    private String ProvCityNum = "";// 省市编码
    /**
     * The four job fields (text, id, code, level) are separate strings set one by one; none is
     * derived from another.
     */
    private String JobText = "";// 职业
    private String JobId = "";// 职业Id
    private String JobNum = "";// 职业编码

    private String JobLevel = "";// 职业等级

    /**
     * Tel, Call and Phone are separate strings; no method copies one into another.
     */
    private String Tel = "";// 固定电话
    /**
     * Defaults to the empty string, not to a generated identifier, and stays empty until setGUID
     * is called.
     */
    private String GUID = "";
    private String Email = "";// 被保险人邮箱
    private String Call = "";
    private String Phone = "";// 被保险人手机号

    private String HouseTypeName = "";// 房屋性质
    /**
     * Property, office, contact and home details each come as an independent postcode and address
     * pair, four pairs in all, with no check that they match.
     */
    private String PropertyPost = "";// 房屋地址邮编
    private String PropertyAddress = "";// 房屋地址

    private String Family = "";// 家庭联系人
    private String OfficePost = "";// 工作单位地址邮编
    private String OfficeAddress = "";// 工作单位地址

    private String ContactPost = "";// 联系地址地址邮编
    private String ContactAddress = "";// 联系地址地址

    private String HomePost = "";// 住宅邮政编码
    private String HomeAddress = "";// 住宅地址
    /**
     * Text form of nationality, kept apart from the int CountryId; either can be set without the
     * other.
     */
    private String Country = "";// 国籍
    /**
     * Stored as a String rather than a boolean, so the empty default means unset rather than not
     * married.
     */
    private String IsMarry = "";// 是否已婚
    /**
     * Height, weight, yearly income and other insured amount are all strings; no numeric parsing
     * or unit handling happens in this class.
     */
    private String InsurantHeight = "";
    private String InsurantWeigth = "";
    private String InsurantYearlyIncome = "";// 年收入
    private String OtherInsuredAmount = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(int partnerId) {
        PartnerId = partnerId;
    }

    public int getCardTypeId() {
        return CardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        CardTypeId = cardTypeId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getHouseType() {
        return HouseType;
    }

    public void setHouseType(int houseType) {
        HouseType = houseType;
    }

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    /**
     * Returns the raw flag; the meaning of true versus false is not defined in this class.
     */
    public boolean isSex() {
        return Sex;
    }

    public void setSex(boolean sex) {
        Sex = sex;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    public boolean isHaveMedical() {
        return HaveMedical;
    }

    public void setHaveMedical(boolean haveMedical) {
        HaveMedical = haveMedical;
    }

    public String getInsureNum() {
        return InsureNum;
    }

    /**
     * Setters accept null. For example, setInsureNum(null) makes getInsureNum return null instead
     * of the empty-string default, so readers of this bean cannot assume non-null strings.
     */
    public void setInsureNum(String insureNum) {
        InsureNum = insureNum;
    }

    public String getPolicyNum() {
        return PolicyNum;
    }

    public void setPolicyNum(String policyNum) {
        PolicyNum = policyNum;
    }

    public String getPolicyCompanyNum() {
        return PolicyCompanyNum;
    }

    public void setPolicyCompanyNum(String policyCompanyNum) {
        PolicyCompanyNum = policyCompanyNum;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String cName) {
        CName = cName;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String eName) {
        EName = eName;
    }

    public String getCardTypeName() {
        return CardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        CardTypeName = cardTypeName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardPeriod() {
        return CardPeriod;
    }

    public void setCardPeriod(String cardPeriod) {
        CardPeriod = cardPeriod;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public String getProvCityId() {
        return ProvCityId;
    }

    public void setProvCityId(String provCityId) {
        ProvCityId = provCityId;
    }

    public String getProvCityText() {
        return ProvCityText;
    }

    public void setProvCityText(String provCityText) {
        ProvCityText = provCityText;
    }

    public String getProvCityNum() {
        return ProvCityNum;
    }

    public void setProvCityNum(String provCityNum) {
        ProvCityNum = provCityNum;
    }

    public String getJobText() {
        return JobText;
    }

    public void setJobText(String jobText) {
        JobText = jobText;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getJobNum() {
        return JobNum;
    }

    public void setJobNum(String jobNum) {
        JobNum = jobNum;
    }

    public String getJobLevel() {
        return JobLevel;
    }

    public void setJobLevel(String jobLevel) {
        JobLevel = jobLevel;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String gUID) {
        GUID = gUID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCall() {
        return Call;
    }

    public void setCall(String call) {
        Call = call;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getHouseTypeName() {
        return HouseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        HouseTypeName = houseTypeName;
    }

    public String getPropertyPost() {
        return PropertyPost;
    }

    public void setPropertyPost(String propertyPost) {
        PropertyPost = propertyPost;
    }

    public String getPropertyAddress() {
        return PropertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        PropertyAddress = propertyAddress;
    }

    public String getFamily() {
        return Family;
    }

    public void setFamily(String family) {
        Family = family;
    }

    public String getOfficePost() {
        return OfficePost;
    }

    public void setOfficePost(String officePost) {
        OfficePost = officePost;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        OfficeAddress = officeAddress;
    }

    public String getContactPost() {
        return ContactPost;
    }

    public void setContactPost(String contactPost) {
        ContactPost = contactPost;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getHomePost() {
        return HomePost;
    }

    public void setHomePost(String homePost) {
        HomePost = homePost;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getIsMarry() {
        return IsMarry;
    }

    public void setIsMarry(String isMarry) {
        IsMarry = isMarry;
    }

    public String getInsurantHeight() {
        return InsurantHeight;
    }

    public void setInsurantHeight(String insurantHeight) {
        InsurantHeight = insurantHeight;
    }

    public String getInsurantWeigth() {
        return InsurantWeigth;
    }

    public void setInsurantWeigth(String insurantWeigth) {
        InsurantWeigth = insurantWeigth;
    }

    public String getInsurantYearlyIncome() {
        return InsurantYearlyIncome;
    }

    public void setInsurantYearlyIncome(String insurantYearlyIncome) {
        InsurantYearlyIncome = insurantYearlyIncome;
    }

    public String getOtherInsuredAmount() {
        return OtherInsuredAmount;
    }

    public void setOtherInsuredAmount(String otherInsuredAmount) {
        OtherInsuredAmount = otherInsuredAmount;
    }

    /**
     * Returns the int relation id, 0 until set.
     */
    public int getRelationId() {
        return RelationId;
    }

    public void setRelationId(int relationId) {
        RelationId = relationId;
    }

    /**
     * Declared after the methods, but that position has no effect: like the other fields it is set
     * to the empty string when the object is created, before any method runs.
     */
    private String RelationName = "";

    /**
     * Returns whatever name was last set, independent of getRelationId.
     */
    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String relationName) {
        RelationName = relationName;
    }

}
