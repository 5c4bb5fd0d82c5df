/*
 * Serializable share content that holds a title, descriptions, an image and a link in
 * package-private fields with no accessors.
 */
package com.belsavex.bean.share;

import java.io.Serializable;

public class RecommendShareBean implements Serializable {
	/**
	 * 标题
	 */
	String Title;
	/**
	 * 描述
	 */
	String Decription;
	/**
	 * 短信描述
	 */
	String SmsDesc;
	/**
	 * 图片URL
	 */
	String ImageUrl;
	/**
	 * 分享地址
	 */
	String Url;
	String ViewText;
	
}
