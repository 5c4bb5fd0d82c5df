/*
 * Paging counters shared by list responses. total is an Integer, so it can be null when not set,
 * unlike rows and page.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;

import java.io.Serializable;

/**
 * 列表基类
 *
 */
public class PageBean extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public int rows;
	public Integer total;
	public int page;

}
