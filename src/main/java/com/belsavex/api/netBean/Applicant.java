/*
 * Plain data holder for a policy applicant's personal, identity, job, address and contact details,
 * reached only through getter and setter pairs. Every field starts at a non-null default, so reads
 * before any set give 0, an empty string or false. No setter checks or transforms its input.
 */
package com.belsavex.api.netBean;

public class Applicant {

    /**
     * Numeric ids default to 0, and the class does not tell that apart from a real id of 0.
     */
    private int Id = 0;
    private int UserId = 0;
    private int PartnerId = 0;
    private int CountryId = 0;
    private int CardTypeId = 0;


    /**
     * Text fields start as empty strings rather than null, so a getter returns "" until its setter
     * is called.
     */
    private String InsureNum = "";
    private String PolicyNum = "";
    private String CName = "";
    private String EName = "";
    private String CardTypeName = "";

    /**
     * CardNumber, CardPeriod and Birthdate are held as raw strings, with no format or date
     * parsing.
     */
    private String CardNumber = "";
    private String CardPeriod = "";
    private String Birthdate = "";

    /**
     * The province/city value is kept three ways, as id, text and num, and each is set on its own;
     * setting one does not update the others.
     */
    private String ProvCityId = "";
    private String ProvCityText = "";
    private String ProvCityNum = "";
    private String Country = "";
    private String JobText = "";
    /**
     * JobId is a string here, unlike the int ids above.
     */
    private String JobId = "";

    private String JobNum = "";
    private String JobLevel = "";
    private String HomeAddress = "";
    private String HomePost = "";
    private String ContactAddress = "";
    private String ContactPost = "";
    private String OfficeAddress = "";
    private String OfficePost = "";
    /**
     * Moblie, Phone and Tel are three independent contact numbers, each with its own accessor pair
     * named after the field as spelled.
     */
    private String Moblie = "";
    private String Phone = "";
    private String Tel = "";
    /**
     * RelationId and RelationName are also independent, and neither setter updates the other.
     */
    private int RelationId = 0;


    private String RelationName = "";
    private String Email = "";
    private String MarryState = "";
    /**
     * Height, weight and yearly income are strings, so no numeric range or unit is enforced.
     */
    private String InsureHeight = "";
    private String InsureWeight = "";
    private String InsuredYearlyIncome = "";
    /**
     * Sex is a boolean that defaults to false and is read through isSex rather than a get method.
     */
    private boolean Sex;

    public int getId() {
        return Id;
    }

    /**
     * Setters assign directly; passing null replaces the empty default, and the getter then
     * returns null.
     */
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

    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public int getCardTypeId() {
        return CardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        CardTypeId = cardTypeId;
    }

    public String getInsureNum() {
        return InsureNum;
    }

    public void setInsureNum(String insureNum) {
        InsureNum = insureNum;
    }

    public String getPolicyNum() {
        return PolicyNum;
    }

    public void setPolicyNum(String policyNum) {
        PolicyNum = policyNum;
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

    /**
     * Stores the card number as given, with no format or length check.
     */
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

    /**
     * The birthdate string is stored unparsed, so any text is accepted.
     */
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

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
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

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public String getHomePost() {
        return HomePost;
    }

    public void setHomePost(String homePost) {
        HomePost = homePost;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public String getContactPost() {
        return ContactPost;
    }

    public void setContactPost(String contactPost) {
        ContactPost = contactPost;
    }

    public String getOfficeAddress() {
        return OfficeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        OfficeAddress = officeAddress;
    }

    public String getOfficePost() {
        return OfficePost;
    }

    public void setOfficePost(String officePost) {
        OfficePost = officePost;
    }

    public String getMoblie() {
        return Moblie;
    }

    public void setMoblie(String moblie) {
        Moblie = moblie;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMarryState() {
        return MarryState;
    }

    public void setMarryState(String marryState) {
        MarryState = marryState;
    }

    public String getInsureHeight() {
        return InsureHeight;
    }

    /**
     * Accepts any text for height, including an empty or non-numeric value.
     */
    public void setInsureHeight(String insureHeight) {
        InsureHeight = insureHeight;
    }

    public String getInsureWeight() {
        return InsureWeight;
    }

    public void setInsureWeight(String insureWeight) {
        InsureWeight = insureWeight;
    }

    public String getInsuredYearlyIncome() {
        return InsuredYearlyIncome;
    }

    public void setInsuredYearlyIncome(String insuredYearlyIncome) {
        InsuredYearlyIncome = insuredYearlyIncome;
    }

    /**
     * Returns false until setSex(true) is called.
     */
    public boolean isSex() {
        return Sex;
    }

    public void setSex(boolean sex) {
        Sex = sex;
    }

    public int getRelationId() {
        return RelationId;
    }

    /**
     * Changing the id leaves RelationName as it was, so callers set both to keep them matching.
     */
    public void setRelationId(int relationId) {
        RelationId = relationId;
    }

    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String relationName) {
        RelationName = relationName;
    }
}
