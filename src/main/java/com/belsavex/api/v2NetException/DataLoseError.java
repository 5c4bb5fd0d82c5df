/*
 * Error subtype for a lost-data reply; it only passes the reply envelope to its parent.
 */
package com.belsavex.api.v2NetException;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 数据丢失错误
 * 
 */
public class DataLoseError extends Jumi18VolleyError {

	public DataLoseError(ResponseBaseBean baseNet) {
		super(baseNet);
	}

}
