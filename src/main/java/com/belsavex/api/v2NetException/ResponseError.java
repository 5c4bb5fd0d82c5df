/*
 * Error subtype for a failed request; it holds the reply envelope for callers.
 */
package com.belsavex.api.v2NetException;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 请求失败
 * 
 */
public class ResponseError extends Jumi18VolleyError {

	public ResponseError(ResponseBaseBean baseNet) {
		super(baseNet);
	}

}
