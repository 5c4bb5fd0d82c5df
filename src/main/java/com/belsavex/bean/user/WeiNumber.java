/*
 * Serializable figure held as text, together with a numeric code for its direction of change.
 */
package com.belsavex.bean.user;

import java.io.Serializable;

public class WeiNumber implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 文本数字
	 */
	public String number;
	
	/**
	 * 1-未变化,2-上升,3-下降
	 */
	public Long direction;
}
