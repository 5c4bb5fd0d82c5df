/*
 * Serializable record of target, type and content strings with a fixed serialVersionUID.
 */
package com.belsavex.web.bean;

import java.io.Serializable;

public class TargetBean implements Serializable {
	private static final long serialVersionUID = 7606573949833115472L;
	public String targetBean;
	public String type;
	public String content;
	
}
