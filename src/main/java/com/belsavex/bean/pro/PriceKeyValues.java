/*
 * Serializable pair that maps a keys string to its value.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class PriceKeyValues implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 键值,取值应该是可能的interactionKey里面的值
	 */
	public String keys;
	/**
	 * 相对应的值
	 */
	public String value;
}
