/*
 * A single Item and Value text pair used in insurance list rows; it is Serializable.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;

/**
 * 获取保险保障项实体类
 *
 */
public class InsuranceListItemOfTypes implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 字段名 */
	public String Item;
	/** 字段值 */
	public String Value;
}
