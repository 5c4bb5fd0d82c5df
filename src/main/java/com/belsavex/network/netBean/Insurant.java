/*
 * Holds one insured person's details: identity document, names, sex, birth date, region, job,
 * contacts, several address and postcode pairs, nationality, marital state, body and income
 * figures, and a relation id and name. Every field is private, with a plain getter and setter that
 * store and return values unchanged. No method relates one field to another. Strings start as
 * empty text, ints as 0 and booleans as false, so a fresh instance never returns null until a
 * setter passes null.
 */
package com.belsavex.network.netBean;

public class Insurant {

	/**
	 * Ids start at 0, which this class does not treat as missing; callers decide what an unset id
	 * means.
	 */
	private int Id = 0;// 被保人Id
	private int UserId = 0;// 用户ID
	private int PartnerId = 0;// 合作商ID
	/**
	 * CardTypeId and CardTypeName are separate; changing the id leaves the name as it was, so set
	 * both.
	 */
	private int CardTypeId = 0;// 证件类型ID
	/**
	 * Count is a plain int with no bound; negative values are stored as given.
	 */
	private int Count = 0;
	/**
	 * HouseType pairs with HouseTypeName the same way: two fields, with no link kept between them.
	 */
	private int HouseType = 0;// 住宅性质
	/**
	 * CountryId and the Country name are likewise independent.
	 */
	private int CountryId = 0;// 国籍Id
	/**
	 * PolicyNum, InsureNum and PolicyCompanyNum are three separate strings; setting one leaves the
	 * others unchanged.
	 */
	private String InsureNum = "";// 保险编号
	private String PolicyNum = "";// 保险号
	private String PolicyCompanyNum = "";// 保险公司编号
	private String CName = "";// 被保险人中文名字
	private String EName = "";// 被保险人英文名字
	private String CardTypeName = "";// 证件类型名称
	/**
	 * Card number and validity period are free text; no format or expiry check is made here.
	 */
	private String CardNumber = "";// 证件号码
	private String CardPeriod = "";// 证件有效期限
	/**
	 * Primitive boolean, false by default; this class gives no mapping of true or false to a sex.
	 */
	private boolean Sex;// 性别
	/**
	 * Kept as text; no date format is checked or parsed here.
	 */
	private String Birthdate = "";// 出生日期
	/**
	 * The region's id, display text and formula number are three independent strings; none is
	 * derived from another.
	 */
	private String ProvCityId = "";// 省市Id
	private String ProvCityText = "";// 省市名称
	private String ProvCityNum = "";// 用于保险公式的省市编号
	private String JobText = "";// 职业名称
	/**
	 * JobId and JobNum carry the same comment but are separate fields; each setter changes only
	 * its own.
	 */
	private String JobId = "";// 职业代码
	private String JobNum = "";// 职业代码
	/**
	 * Job level is text too, so any ordering between levels is left to callers.
	 */
	private String JobLevel = "";// 职业等级
	private String Tel = "";// 家庭电话
	/**
	 * GUID is stored as given; this class neither generates nor checks it.
	 */
	private String GUID = "";// 唯一码
	/**
	 * HaveMedical and IsValid start false until a setter changes them.
	 */
	private boolean HaveMedical;// 是否需要体检
	private String Email = "";// 电子邮件
	private String Call = "";// 昵称
	private String Phone = "";// 被保险人手机号
	private boolean IsValid;// 是否有效
	private String HouseTypeName = "";// 住宅性质名称
	/**
	 * Each address below is paired with a postcode field; the pairs are independent and none is
	 * required by this class.
	 */
	private String PropertyPost = "";// 房产-邮编
	private String PropertyAddress = "";// 房产-联系地址
	private String Family = "";// 家庭成员信息
	private String OfficePost = "";// 单位-邮编
	private String OfficeAddress = "";// 单位-联系地址
	private String ContactPost = "";// 合同（通信）-邮编
	private String ContactAddress = "";// 合同（通信）-联系地址
	private String HomePost = "";// 户籍-邮编
	private String HomeAddress = "";// 户籍-联系地址
	private String Country = "";// 国籍名称
	private String IsMarry = "";// 婚姻情况
	/**
	 * Height, weight and income are strings, so no unit or numeric range is enforced; callers must
	 * parse them if they need numbers.
	 */
	private String InsurantHeight = "";// 被保险人身高
	private String InsurantWeigth = "";// 被保险人体重
	private String InsurantYearlyIncome = "";// 被保险人年收入
	private String OtherInsuredAmount = "";// 投保其它保险额度

	/**
	 * RelationId and RelationName are stored separately, like the other id and name pairs.
	 */
	private int RelationId = 0;// 关系id
	private String RelationName = "";// 关系名称

	/**
	 * Getters return stored values as they are; on a fresh object, String getters give empty text,
	 * not null.
	 */
	public String getBirthdate() {
		return Birthdate;
	}

	public String getCName() {
		return CName;
	}

	public String getCall() {
		return Call;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public String getCardPeriod() {
		return CardPeriod;
	}

	public int getCardTypeId() {
		return CardTypeId;
	}

	public String getCardTypeName() {
		return CardTypeName;
	}

	public String getContactAddress() {
		return ContactAddress;
	}

	public String getContactPost() {
		return ContactPost;
	}

	public int getCount() {
		return Count;
	}

	public String getCountry() {
		return Country;
	}

	public int getCountryId() {
		return CountryId;
	}

	public String getEName() {
		return EName;
	}

	public String getEmail() {
		return Email;
	}

	public String getFamily() {
		return Family;
	}

	public String getGUID() {
		return GUID;
	}

	public String getHomeAddress() {
		return HomeAddress;
	}

	public String getHomePost() {
		return HomePost;
	}

	public int getHouseType() {
		return HouseType;
	}

	public String getHouseTypeName() {
		return HouseTypeName;
	}

	public int getId() {
		return Id;
	}

	public String getInsurantHeight() {
		return InsurantHeight;
	}

	public String getInsurantWeigth() {
		return InsurantWeigth;
	}

	public String getInsurantYearlyIncome() {
		return InsurantYearlyIncome;
	}

	public String getInsureNum() {
		return InsureNum;
	}

	public String getIsMarry() {
		return IsMarry;
	}

	public String getJobId() {
		return JobId;
	}

	public String getJobLevel() {
		return JobLevel;
	}

	public String getJobNum() {
		return JobNum;
	}

	public String getJobText() {
		return JobText;
	}

	public String getOfficeAddress() {
		return OfficeAddress;
	}

	public String getOfficePost() {
		return OfficePost;
	}

	public String getOtherInsuredAmount() {
		return OtherInsuredAmount;
	}

	public int getPartnerId() {
		return PartnerId;
	}

	public String getPhone() {
		return Phone;
	}

	public String getPolicyCompanyNum() {
		return PolicyCompanyNum;
	}

	public String getPolicyNum() {
		return PolicyNum;
	}

	public String getPropertyAddress() {
		return PropertyAddress;
	}

	public String getPropertyPost() {
		return PropertyPost;
	}

	public String getProvCityId() {
		return ProvCityId;
	}

	public String getProvCityNum() {
		return ProvCityNum;
	}

	public String getProvCityText() {
		return ProvCityText;
	}

	public int getRelationId() {
		return RelationId;
	}

	public String getRelationName() {
		return RelationName;
	}

	public String getTel() {
		return Tel;
	}

	public int getUserId() {
		return UserId;
	}

	public boolean isHaveMedical() {
		return HaveMedical;
	}

	/**
	 * The doubled is- prefix follows the field name IsValid.
	 */
	public boolean isIsValid() {
		return IsValid;
	}

	public boolean isSex() {
		return Sex;
	}

	/**
	 * Setters assign without checks: null, blank or malformed text is stored unchanged and later
	 * returned by the matching getter.
	 */
	public void setBirthdate(String Birthdate) {
		this.Birthdate = Birthdate;
	}

	public void setCName(String CName) {
		this.CName = CName;
	}

	public void setCall(String Call) {
		this.Call = Call;
	}

	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	public void setCardPeriod(String CardPeriod) {
		this.CardPeriod = CardPeriod;
	}

	public void setCardTypeId(int CardTypeId) {
		this.CardTypeId = CardTypeId;
	}

	public void setCardTypeName(String CardTypeName) {
		this.CardTypeName = CardTypeName;
	}

	public void setContactAddress(String ContactAddress) {
		this.ContactAddress = ContactAddress;
	}

	public void setContactPost(String ContactPost) {
		this.ContactPost = ContactPost;
	}

	public void setCount(int Count) {
		this.Count = Count;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public void setCountryId(int CountryId) {
		this.CountryId = CountryId;
	}

	public void setEName(String EName) {
		this.EName = EName;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public void setFamily(String Family) {
		this.Family = Family;
	}

	public void setGUID(String GUID) {
		this.GUID = GUID;
	}

	public void setHaveMedical(boolean HaveMedical) {
		this.HaveMedical = HaveMedical;
	}

	public void setHomeAddress(String HomeAddress) {
		this.HomeAddress = HomeAddress;
	}

	public void setHomePost(String HomePost) {
		this.HomePost = HomePost;
	}

	public void setHouseType(int HouseType) {
		this.HouseType = HouseType;
	}

	public void setHouseTypeName(String HouseTypeName) {
		this.HouseTypeName = HouseTypeName;
	}

	/**
	 * Changes only this object's Id; UserId, PartnerId and the other ids keep their values.
	 */
	public void setId(int Id) {
		this.Id = Id;
	}

	public void setInsurantHeight(String InsurantHeight) {
		this.InsurantHeight = InsurantHeight;
	}

	public void setInsurantWeigth(String InsurantWeigth) {
		this.InsurantWeigth = InsurantWeigth;
	}

	public void setInsurantYearlyIncome(String InsurantYearlyIncome) {
		this.InsurantYearlyIncome = InsurantYearlyIncome;
	}

	public void setInsureNum(String InsureNum) {
		this.InsureNum = InsureNum;
	}

	public void setIsMarry(String IsMarry) {
		this.IsMarry = IsMarry;
	}

	public void setIsValid(boolean IsValid) {
		this.IsValid = IsValid;
	}

	public void setJobId(String JobId) {
		this.JobId = JobId;
	}

	public void setJobLevel(String JobLevel) {
		this.JobLevel = JobLevel;
	}

	public void setJobNum(String JobNum) {
		this.JobNum = JobNum;
	}

	public void setJobText(String JobText) {
		this.JobText = JobText;
	}

	public void setOfficeAddress(String OfficeAddress) {
		this.OfficeAddress = OfficeAddress;
	}

	public void setOfficePost(String OfficePost) {
		this.OfficePost = OfficePost;
	}

	public void setOtherInsuredAmount(String OtherInsuredAmount) {
		this.OtherInsuredAmount = OtherInsuredAmount;
	}

	public void setPartnerId(int PartnerId) {
		this.PartnerId = PartnerId;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setPolicyCompanyNum(String PolicyCompanyNum) {
		this.PolicyCompanyNum = PolicyCompanyNum;
	}

	public void setPolicyNum(String PolicyNum) {
		this.PolicyNum = PolicyNum;
	}

	public void setPropertyAddress(String PropertyAddress) {
		this.PropertyAddress = PropertyAddress;
	}

	public void setPropertyPost(String PropertyPost) {
		this.PropertyPost = PropertyPost;
	}

	public void setProvCityId(String ProvCityId) {
		this.ProvCityId = ProvCityId;
	}

	public void setProvCityNum(String ProvCityNum) {
		this.ProvCityNum = ProvCityNum;
	}

	public void setProvCityText(String ProvCityText) {
		this.ProvCityText = ProvCityText;
	}

	public void setRelationId(int RelationId) {
		this.RelationId = RelationId;
	}

	public void setRelationName(String RelationName) {
		this.RelationName = RelationName;
	}

	public void setSex(boolean Sex) {
		this.Sex = Sex;
	}

	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

}
