/*
 * A lightweight choice value: id, name, value and a selected flag.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

public class ModelLite implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean IsSelected;
	public int Id;
	public String Name;
	public String Value;

}
