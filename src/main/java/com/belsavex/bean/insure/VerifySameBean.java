/*
 * One person's card type, Chinese name, card number and share, plus error messages to show when
 * another entry repeats the name or the card. isSameCName matches on the name alone. isSameCard
 * needs both the same card type and the same number. Both return false when given a null argument.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

/**
 * 验证相同bean
 */

public class VerifySameBean implements Serializable {

	public int cardType; // 证件类型
	public String cName; // 中文名
	public String cardNum; // 证件号码
	public String proportion; // 比例
	
	public String cNameErrMsg;// 代表被录入相同的中文名称
	public String cardErrMsg;// 代表被录入相同的身份号码
	
	public String getCNameMsg(){
		return cNameErrMsg;
	}
	public String getCardErrMsg(){
		return cardErrMsg;
	}
	public boolean isSameCName(String cName_) {
		if(cName_!=null&&cName_.equals(cName))return true;
		return false;
	}
	public boolean isSameCard(int cardType_,String cardNum_) {
		if(cardNum_!=null&&this.cardType==cardType_&&cardNum_.equals(cardNum))return true;
		return false;
	}
	
}
