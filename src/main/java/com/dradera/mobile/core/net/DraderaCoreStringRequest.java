/*
 * Runs a Volley request whose optional raw string body and custom headers replace the defaults,
 * and checks each response body against the "MD5" response header. A missing header, a mismatch or
 * any exception during the check replaces the body with DATA_ERROR. That marker is still delivered
 * through the success listener, so callers must compare the string against DATA_ERROR instead of
 * waiting for an error callback. The hash comes from DraderaCoreUtil.digetMD5.
 */
package com.dradera.mobile.core.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dradera.mobile.core.net.utils.DraderaCoreUtil;

import java.net.URLEncoder;
import java.util.Map;

public class DraderaCoreStringRequest extends Request<String>
{
	/**
	 * Marker that stands in for the body whenever the integrity check fails.
	 */
	public static final String DATA_ERROR = "date_update";

	private final Response.Listener<String> mListener;

	private String mParams = null;

	private Map<String, String> mHeaders = null;

	public DraderaCoreStringRequest(int method, String url, String params, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> headers, Object tag, int timeOut)
	{
		super(method, url, errorListener);
		mParams = params;
		mHeaders = headers;
		setTag(tag);
		// The timeout is in milliseconds, with one retry and a backoff multiplier of 1.0, so the
		// retry waits the same time as the first attempt.
		setRetryPolicy(new DefaultRetryPolicy(timeOut, 1, 1.0F));
		mListener = listener;
	}

	@Override
	protected void deliverResponse(String response)
	{
		mListener.onResponse(response);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response)
	{
		Map<String, String> resHeaders = response.headers;
		String tag = "MD5";
		String data = "";

		// Without the header the body is never inspected and is always replaced by DATA_ERROR.
		if (resHeaders.containsKey(tag))
		{
			String serverMD5 = resHeaders.get(tag);
			try
			{
				data = new String(response.data);
				// The body is decoded with the platform default charset, then hashed in its
				// URL-encoded UTF-8 form, so the server must hash that same encoded form.
				String localMD5 = DraderaCoreUtil.digetMD5(URLEncoder.encode(data, "UTF-8"));
				// 补齐本地MD5的前导零，使其与服务端MD5长度一致
				if (localMD5 != null && localMD5.length() <= 31)
				{
					String zero = "";
					// digetMD5 drops leading zero nibbles. A digest whose first byte is 0x0F gives
					// 31 hex chars, so n = 32 - 31 = 1 and one "0" is prepended. If the server
					// value is shorter, n is negative and nothing is added.
					int n = serverMD5.length() - localMD5.length();
					for (int i = 0; i < n; i++)
					{
						zero += "0";

					}
					StringBuilder builder = new StringBuilder(localMD5);
					builder.insert(0, zero);
					localMD5 = builder.toString();
				}
				// The comparison is case-sensitive and the local hash is uppercase, so the header
				// must also be uppercase hex.
				if (localMD5.equals(serverMD5) == false)
				{
					data = DATA_ERROR;
				}
			}
			catch (Exception e)
			{
				data = DATA_ERROR;
				e.printStackTrace();
			}
			// The cache headers are parsed whether the body was kept or replaced.
			return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
		}
		else
		{
			data = DATA_ERROR;
		}
		return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public byte[] getBody() throws AuthFailureError
	{
		// The string is encoded with the platform default charset.
		return mParams == null ? super.getBody() : mParams.getBytes();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		// A supplied map replaces the default headers entirely instead of being merged with them.
		return mHeaders == null ? super.getHeaders() : mHeaders;
	}

	@Override
	public String getCacheKey()
	{
		return super.getCacheKey();
	}
}
