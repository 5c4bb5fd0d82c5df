/*
 * Error subtype for an expired login; it carries the reply envelope.
 */
package com.belsavex.api.v2NetException;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 登录失效错误
 * 
 */
public class TokenLoseError extends Jumi18VolleyError {

	public TokenLoseError(ResponseBaseBean baseNet) {
		super(baseNet);
	}

}
