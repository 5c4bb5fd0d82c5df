/*
 * Holds one customer record as a LitePal-backed entity that can also be serialized. The static
 * parser builds an instance from a server JSON object key by key. The overloads of getFamileMember
 * and getScheduleAlert that take a client ID read rows straight from the database instead of
 * returning the in-memory lists. Those lists, the user and the sort key are filled only through
 * their setters; the parser does not touch them.
 */
package com.belsavex.clientManagerModule.dao;

import com.belsavex.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 客户
 */
public class Client extends Jumi18DB implements Serializable{
	
	/**
	 * A fixed version number keeps serialized Client objects readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	//数据库主键id
	private int id;
	/**
	 * Server-side identifier kept as text; parser fills it from the JSON key Id and leaves the int
	 * id field alone.
	 */
	private String client_id;
	private String Name;// 　姓名
    private String Number;// 　号码
    private String Occupation;// 　职业
    private int CustomerGradeId;// 　客户级别
    private String Mobile;// 　手机号码
    private String Email;// 　电子邮箱
    private int CardType;// 　证件类型
    /**
     * CardNumber, Description, Address, Disease and QQ start as empty strings, so they are
     * non-null before any parsing; parser then replaces each with the optString result.
     */
    private String CardNumber ="";// 　证件号码
    private String Birthdate;// 　生日
    /**
     * Starts at -1 so an unset gender differs from parsed values, but parser uses optInt, which
     * gives 0 for a missing key, so a parsed client does not keep -1.
     */
    private int Gender = -1; //性别
    private String Description = ""; //描述
    private String LastContactTime;
    private String AreaName; //区域名称
    /**
     * AreaId, CityId, ProvinceId and IncomeOfYear start as "0", yet parser overwrites each with
     * optString, so a missing key leaves an empty string rather than "0".
     */
    private String AreaId="0"; //区域id
    private String CityName; //城市名称
    private String CityId="0"; //城市id
    private String ProvinceName; //省份名称
    private String ProvinceId="0"; //省份id
    private String Address = ""; //地址
    private String IncomeOfYear= "0"; //年收入
    private String Disease= ""; //疾病
    private String QQ= ""; //QQ号
    /**
     * Parser does not set this, so it stays null until setSort_key is called.
     */
    private String Sort_key;   //排序
    /**
     * In-memory list that starts empty; setFamileMember replaces it with the caller's list object
     * itself, so later changes the caller makes show through getFamileMember().
     */
    private List<FamilyMember> famileMember=new ArrayList<FamilyMember>();
    private List<ScheduleAlert> scheduleAlert=new ArrayList<ScheduleAlert>();
    /**
     * Each new Client gets its own User instance, and parser does not replace it.
     */
    private User user=new User();
    
	public String getAddress() {
		return Address;
	}
	public String getAreaId() {
		return AreaId;
	}
	public String getAreaName() {
		return AreaName;
	}
	public String getBirthdate() {
		return Birthdate;
	}
	public String getCardNumber() {
		return CardNumber;
	}
	public int getCardType() {
		return CardType;
	}
	public String getCityId() {
		return CityId;
	}
	public String getCityName() {
		return CityName;
	}
	public String getClient_id() {
		return client_id;
	}
	public int getCustomerGradeId() {
		return CustomerGradeId;
	}
	public String getDescription() {
		return Description;
	}
	public String getDisease() {
		return Disease;
	}
	public String getEmail() {
		return Email;
	}
	public List<FamilyMember> getFamileMember() {
		return famileMember;
	}
	
	/**
	 * Ignores this object's state and runs a LitePal query for FamilyMember rows whose client_id
	 * column equals the number as text, so 42 becomes "42"; the result may differ from the
	 * in-memory famileMember list.
	 */
	public List<FamilyMember> getFamileMember(int clientID) {
		return DataSupport.where("client_id = ?", String.valueOf(clientID)).find(FamilyMember.class);
	}
	public int getGender() {
		return Gender;
	}
	public int getId() {
		return id;
	}
	public String getIncomeOfYear() {
		return IncomeOfYear;
	}
	public String getLastContactTime() {
		return LastContactTime;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public String getNumber() {
		return Number;
	}
	public String getOccupation() {
		return Occupation;
	}
	public String getProvinceId() {
		return ProvinceId;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public String getQQ() {
		return QQ;
	}
	public List<ScheduleAlert> getScheduleAlert() {
		return scheduleAlert;
	}
	
	/**
	 * Same query pattern as getFamileMember(int), but it loads ScheduleAlert rows instead of
	 * reading the scheduleAlert field.
	 */
	public List<ScheduleAlert> getScheduleAlert(int clientID) {
		return DataSupport.where("client_id = ?", String.valueOf(clientID)).find(ScheduleAlert.class);
	}
	public String getSort_key() {
		return Sort_key;
	}
	public User getUser() {
		return user;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	public void setBirthdate(String birthdate) {
		Birthdate = birthdate;
	}
	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}
	public void setCardType(int cardType) {
		CardType = cardType;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
	public void setCustomerGradeId(int customerGradeId) {
		CustomerGradeId = customerGradeId;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setDisease(String disease) {
		Disease = disease;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setFamileMember(List<FamilyMember> family) {
	   this.famileMember=family;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIncomeOfYear(String incomeOfYear) {
		IncomeOfYear = incomeOfYear;
	}
	public void setLastContactTime(String lastContactTime) {
		LastContactTime = lastContactTime;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public void setOccupation(String occupation) {
		Occupation = occupation;
	}
	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	public void setScheduleAlert(List<ScheduleAlert> scheduleAlert) {
		// Stores the given list reference without copying it, the same way setFamileMember does.
		this.scheduleAlert=scheduleAlert;
	}
	public void setSort_key(String sort_key) {
		Sort_key = sort_key;
	}
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * Lists scalar fields only; the family member list, schedule alert list and user are left out.
	 */
	@Override
	public String toString() {
		return "Client [id=" + id + ", client_id=" + client_id + ", Name="
				+ Name + ", Number=" + Number + ", Occupation=" + Occupation
				+ ", CustomerGradeId=" + CustomerGradeId + ", Mobile=" + Mobile
				+ ", Email=" + Email + ", CardType=" + CardType
				+ ", CardNumber=" + CardNumber + ", Birthdate=" + Birthdate
				+ ", Gender=" + Gender + ", Description=" + Description
				+ ", LastContactTime=" + LastContactTime + ", AreaName="
				+ AreaName + ", AreaId=" + AreaId + ", CityName=" + CityName
				+ ", CityId=" + CityId + ", ProvinceName=" + ProvinceName
				+ ", ProvinceId=" + ProvinceId + ", Address=" + Address
				+ ", IncomeOfYear=" + IncomeOfYear + ", Disease=" + Disease
				+ ", QQ=" + QQ + ", Sort_key=" + Sort_key + "]";
	}
	/**
	 * Returns null for a null argument. Otherwise it copies each known key, so missing string keys
	 * become empty strings through optString and missing numeric keys become 0 through optInt.
	 */
	public static Client parser(JSONObject client){
		Client clients = null;
		if(client!=null){
			// A fresh Client is built here, so its lists start empty and its user is a new User.
			clients= new Client();
			 // Birthdate is passed through CommonUtils.extractBracketContent before storing, so
			 // the stored text is that helper's result and not the raw JSON value.
			 clients.setBirthdate(CommonUtils.extractBracketContent(client.optString("Birthdate")));
			 clients.setGender(client.optInt("Gender"));
			 clients.setMobile(client.optString("Mobile"));
			 clients.setOccupation(client.optString("Occupation"));
			 clients.setIncomeOfYear(client.optString("IncomeOfYear"));
			 // The server's Id goes into client_id as a string, while the int id field is not set
			 // here.
			 clients.setClient_id(client.optString("Id"));
			 clients.setCardType(client.optInt("CardType"));
			 clients.setCustomerGradeId(client.optInt("CustomerGradeId"));
			 clients.setDisease(client.optString("Disease"));
			 clients.setQQ(client.optString("QQ"));
			 clients.setName(client.optString("Name"));
			 clients.setNumber(client.optString("Number"));
			 clients.setProvinceId(client.optString("ProvinceId"));
			 clients.setProvinceName(client.optString("ProvinceName"));
			 clients.setCityId(client.optString("CityId"));
			 clients.setCityName(client.optString("CityName"));
			 clients.setAreaId(client.optString("AreaId"));
			 clients.setAreaName(client.optString("AreaName"));
			 clients.setAddress(client.optString("Address"));
			 clients.setCardNumber(client.optString("CardNumber"));
			 clients.setEmail(client.optString("Email"));
			 clients.setDescription(client.optString("Description"));
			 clients.setLastContactTime(client.optString("LastContactTime"));
		}
		return clients;
	}

}
