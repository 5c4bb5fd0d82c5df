/*
 * Serializable home banner ad record with ids, type, handling mode, text, image, link location,
 * position and a login flag.
 */
package com.belsavex.bean;

import java.io.Serializable;

/**
 * 首页广告处理
 */
public class ADBannarBean implements Serializable {
	public int adsId;
	public int type;
	public String desc;
	
	public int handleType;
	
	//H5才用到
	public String location;
	public String imageUrl;
	
	public int index;
	public boolean needLogin;
}
