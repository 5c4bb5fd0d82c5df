package com.belsavex.network.multipart;

import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.NetRequest;
import com.belsavex.network.netReq.RequestConfig;
import com.belsavex.network.netReq.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

public class MultipartRequest extends NetRequest {

	private MultipartParams params2 = null;
	private HttpEntity entity = null;

	/**
	 * Caching follows the config's shouldCache flag.
	 */
	public MultipartRequest(RequestConfig config, RequestParams params, RequestCallback callback) {
		super(config, params, callback);

		params2 = params.getMultipart();
		setShouldCache(config.shouldCache);
	}

	@Override
	public String getBodyContentType() {
		// This depends on s having run first to build the entity, and it falls back to the default
		// type if entity is still null.
		return entity != null ? entity.getContentType().getValue() : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if (params2 != null) {
			// build returns null when no files are present; the plain form body is sent then.
			entity = params2.build();
			if (entity == null) {
				return super.getBody();
			}
			try {
				entity.writeTo(stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stream.toByteArray();
	}
}
