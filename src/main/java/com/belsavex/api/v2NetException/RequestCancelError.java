/*
 * Error subtype for a cancelled request; it only passes the reply envelope to its parent.
 */
package com.belsavex.api.v2NetException;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 请求取消错误
 * 
 */
public class RequestCancelError extends Jumi18VolleyError {

	public RequestCancelError(ResponseBaseBean baseNet) {
		super(baseNet);
	}

}
