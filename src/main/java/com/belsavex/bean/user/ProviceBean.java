/*
 * Serializable region tree node whose children are the same type, so the tree can nest to any
 * depth.
 */
package com.belsavex.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class ProviceBean implements Serializable {

	public int code;
	public String name;
	public ArrayList<ProviceBean> children;
	
}
