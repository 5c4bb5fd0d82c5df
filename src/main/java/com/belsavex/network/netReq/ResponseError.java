/*
 * A Volley error that carries the parsed NetResponseBean, so that deliverError can read the
 * server's code, message and method name.
 */
package com.belsavex.network.netReq;

import com.android.volley.VolleyError;
import com.belsavex.network.response.NetResponseBean;

public class ResponseError extends VolleyError {

	private static final long serialVersionUID = -4554417015488584538L;

	private NetResponseBean response;

	private ResponseError() {
	}

	public ResponseError(NetResponseBean response) {
		this.response = response;
	}

	public NetResponseBean getResponse() {
		return response;
	}
}
