/*
 * Stores one family member of a client as a LitePal entity, with a parser that fills it from a
 * server JSON object. The server's Id lands in familyMember_id as text, and the int id field is
 * left unset by the parser. The owning customer appears in two forms: the numeric CustomerId
 * copied from JSON, and a client reference that only setClient fills.
 */
package com.belsavex.clientManagerModule.dao;

import com.belsavex.utils.CommonUtils;

import org.json.JSONObject;

public class FamilyMember extends Jumi18DB {
    /**
     * Holds the server identifier as text, taken from the JSON key Id by parser.
     */
    private String familyMember_id;
    private int id;
    /**
     * Reference to the owning Client; parser does not set it, so it stays null after parsing.
     */
    private Client client;
    private String Name;// 　姓名
    public String getFamilyMember_id() {
		return familyMember_id;
	}

	public void setFamilyMember_id(String familyMember_id) {
		this.familyMember_id = familyMember_id;
	}

	private int RelationShipId;// 　关系类型
    private int CardType;// 　证件类型
    public int getCardType() {
		return CardType;
	}

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	private String CardNumber;// 　证件号码
    private String Birthdate;// 　生日
    /**
     * Unlike Client's Gender, this has no -1 default, so an unset gender and a parsed missing key
     * both read as 0.
     */
    private int Gender;
    private String Mobile;
    private String Email;
    public String getBirthdate() {
		return Birthdate;
	}
	public String getCardNumber() {
		return CardNumber;
	}
	public Client getClient() {
		return client;
	}
	public int getCustomerId() {
		return CustomerId;
	}
	public String getEmail() {
		return Email;
	}
	public int getGender() {
		return Gender;
	}
	public int getId() {
		return id;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getName() {
		return Name;
	}
	public int getRelationShipId() {
		return RelationShipId;
	}
	public void setBirthdate(String birthdate) {
		Birthdate = birthdate;
	}
	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}
	public void setClient(Client client) {
		this.client = client;
	}
	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setGender(int gender) {
		Gender = gender;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setRelationShipId(int relationShipId) {
		RelationShipId = relationShipId;
	}
	/**
	 * Declared after the accessors that use it; parser copies it from the JSON key CustomerId,
	 * giving 0 when that key is absent.
	 */
	private int CustomerId;
	
	/**
	 * Returns null for a null argument; otherwise missing string keys become empty strings and
	 * missing numeric keys become 0 through optString and optInt.
	 */
	public static FamilyMember parser(JSONObject JsonObject){
		FamilyMember familyMember=null;
		if(JsonObject!=null){
			 familyMember=new FamilyMember();
			 familyMember.setFamilyMember_id(JsonObject.optString("Id"));
			 familyMember.setCardType(JsonObject.optInt("CardType"));
			 familyMember.setGender(JsonObject.optInt("Gender"));
			 familyMember.setCustomerId(JsonObject.optInt("CustomerId"));
			 familyMember.setRelationShipId(JsonObject.optInt("RelationShipId"));
			 familyMember.setName(JsonObject.optString("Name"));
			 familyMember.setCardNumber(JsonObject.optString("CardNumber"));
			 // Birthdate goes through CommonUtils.extractBracketContent before storing, the same
			 // step Client.parser uses.
			 familyMember.setBirthdate(CommonUtils.extractBracketContent(JsonObject.optString("Birthdate")));
			 familyMember.setMobile(JsonObject.optString("Mobile"));
			 familyMember.setEmail(JsonObject.optString("Email"));
		}
		return familyMember;
	}

}
