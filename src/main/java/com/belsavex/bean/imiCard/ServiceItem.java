/*
 * One serializable service guarantee entry: a title and its content text.
 */
package com.belsavex.bean.imiCard;

import java.io.Serializable;

/**
 * 服务保障
 */
public class ServiceItem implements Serializable {

	private static final long serialVersionUID = -1834498076411672684L;
	public String Title;
	public String Content;
}
