/*
 * Serializable share request holding title, summary, target URL, an image typed as Object, a
 * source and a local-image flag. It also carries listener and open-ID fields; isWeb starts false.
 */
package com.belsavex.web.bean;

import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.domain.ShareInfoBean.WXOpenID;

import java.io.Serializable;

public class ShareInfoTemBean implements Serializable {
	public boolean isWeb = false;
	public String title;

	public String content;
	public String clickUrl;
	public Object image;
	public String shareSource;
	public QQShareListener l;
	public WXOpenID openID;
	public boolean isReadeLocalImage;
	
	
}
