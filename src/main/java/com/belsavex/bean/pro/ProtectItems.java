/*
 * Serializable protect item holding its options. Here selected is an int, unlike the boolean on
 * each option.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class ProtectItems implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 需要展示的标题
	 */
	public String text;
	
	public String remark;
	
	public int id;
	
	public int protectItemId;
	
	public boolean showInlist;
	
	public int selected;
	
	public List<ProtectItemOption> option;
	
	/**
	 * 日期编辑框的值
	 */
	public String sText;
}
