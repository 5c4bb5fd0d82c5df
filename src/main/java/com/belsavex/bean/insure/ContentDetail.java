/*
 * One item and explanation pair inside a section of order detail.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

/**
 * 内容详情
 */
public class ContentDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	public String Item;// 项目
	public String Content;// 说明
}
