/*
 * Volley error that can carry the server's reply envelope. Only the ResponseBaseBean constructor
 * sets that envelope, so getBaseBean returns null for errors built from a message, a cause or a
 * network response.
 */
package com.belsavex.api.v2NetException;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 自定义VolleyError
 * 
 * 
 */
public class Jumi18VolleyError extends VolleyError {

	private ResponseBaseBean baseNet;

	public Jumi18VolleyError() {

	}

	/**
	 * No message constructor of the parent is called here, so getMessage stays null for errors
	 * built this way.
	 */
	public Jumi18VolleyError(ResponseBaseBean baseNet) {
		this.baseNet = baseNet;
	}

	public Jumi18VolleyError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);

	}

	public Jumi18VolleyError(String exceptionMessage) {
		super(exceptionMessage);
	}

	public Jumi18VolleyError(NetworkResponse response) {
		super(response);
	}

	public Jumi18VolleyError(Throwable cause) {
		super(cause);
	}

	public ResponseBaseBean getBaseBean() {
		return baseNet;
	}

}
