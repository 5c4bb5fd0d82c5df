/*
 * Serializable page options: URL, title, type and Id, which is -1 when unset. Flags default to
 * adding fixed parameters and clearing cookies.
 */
package com.belsavex.web.bean;

import java.io.Serializable;

public class LocalUrlBean implements Serializable {
	private static final long serialVersionUID = 7606573949833115472L;
	public String Url;
	public String PageTitle;
	public int PageType;
	public int Id = -1;
	public String newUrl;
	public boolean isMiniShare = false;
	public boolean isJoin = true;// 是否添加固定参数
	public boolean cleanCookie = true;// 是否清理Cookie
	public boolean colse;// 页面关闭

}
