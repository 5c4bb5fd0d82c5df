/*
 * Identity card type entry: a numeric id and its display name.
 */
package com.belsavex.bean.insure;

public class CardType {
	public int CardTypeId;
	public String CardTypeName;

}
