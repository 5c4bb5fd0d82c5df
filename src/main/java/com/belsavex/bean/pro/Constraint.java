/*
 * Serializable record pairing an item with a constraint item and an int type.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class Constraint implements Serializable{

	private static final long serialVersionUID = 1L;

	public String constraintItem;

	public String item;

	public int type;
}
