/*
 * Title and text pair for one service entry in JumikaDetail.
 */
package com.belsavex.bean.jumika;

public class ServiceContent {
	public String serviceTitle;
	public String serviceContent;
}
