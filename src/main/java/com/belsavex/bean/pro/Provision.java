/*
 * Serializable clause entry holding its id and title.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class Provision implements Serializable{
	private static final long serialVersionUID = 1L;
	public int Id;
	public String Title;
}
