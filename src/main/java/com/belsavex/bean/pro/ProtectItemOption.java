/*
 * Serializable choice inside a protect item, with its id, text, price and a boolean selected flag.
 */
package com.belsavex.bean.pro;

import com.dradera.mobile.core.util.ItemState;

import java.io.Serializable;

public class ProtectItemOption implements Serializable {
	private static final long serialVersionUID = 1L;
	public ItemState state;
	
	public int id;
	
	public int protectItemId;
	
	public String text;
	
	public String remark;
	
	public double price;
	
	public boolean selected;
}
