/*
 * Error subtype for a reply that has no MD5 check; it carries the reply envelope.
 */
package com.belsavex.api.v2NetException;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 无Md5校验错误
 * 
 */
public class NoMd5Error extends Jumi18VolleyError {

	public NoMd5Error(ResponseBaseBean baseNet) {
		super(baseNet);
	}

}
