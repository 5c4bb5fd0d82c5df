/*
 * Collects the form fields for one gateway call. The constructor seeds timestamp, appid, trace,
 * session and areaCode; callers then add a method and either raw JSON args or beans. buildQuery
 * must run after all setters, because it serialises, signs and encodes the fields into the query
 * that NetRequest sends unchanged.
 */
package com.belsavex.network.netReq;

import android.net.Uri;
import android.text.TextUtils;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.multipart.MultipartParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.FileUtils;
import com.belsavex.utils.SignUtils;

import java.io.IOException;
import java.sql.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams implements ParamsSource {

	/**
	 * ConcurrentHashMap rejects null values, so a null session, method or args throws at put.
	 */
	protected volatile ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
	private String encodedQuery;
	private Object owner;
	private String method;
	protected volatile BeanHashMap<String, String> beanParams = new BeanHashMap<String, String>();
	protected volatile MultipartParams multipart;

	public RequestParams() {
		addDefaultParams();
	}

	public RequestParams(Object owner) {
		addDefaultParams();
		if (owner != null) {
			// Only the simple class name is kept, so requests are grouped by owning class rather
			// than by instance.
			this.owner = owner.getClass().getSimpleName();
		}
	}

	private String formatTimestamp() {
		return CommonUtils.getDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new Date(System.currentTimeMillis()));
	}

	public void addDefaultParams() {
		params.put("timestamp", formatTimestamp());
		params.put("appid", "1");
		params.put("trace", "12345");
		params.put("session", AppPreferences.getInstance().getSession());
		params.put("areaCode", "");
		String location = AppPreferences.getInstance().getLastLocation();
		// The stored location must be non-null. The part after the colon becomes areaCode only if
		// it parses as an int, so a location ending in :310 gives 310, while any other value keeps
		// the empty default.
		if (location.contains(":")) {
			String code = location.split(":", -1)[1];
			try {
				Integer.parseInt(code);
				params.put("areaCode", code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void putBean(Object key, Object bean) {
		if (bean != null) {
			beanParams.put(key, bean);
		}
	}

	/**
	 * 直接设置参数
	 * 
	 * @param args
	 *            json参数
	 */
	public void setArgs(String args) {
		params.put("args", args);
	}

	public void addImages(List<String> localImages) {
		// The multipart is replaced on every call, even for a null list. Files are named upload0,
		// upload1 and so on, all sent as image/jpeg.
		multipart = new MultipartParams();
		if (localImages == null) {
			return;
		}
		int i = 0;
		for (String uri : localImages) {
			byte[] data = FileUtils.readFileBytes(JumiApplication.CONTEXT, uri);
			multipart.putFile("upload" + i, data, FileUtils.getFileName(uri),
					"image/jpeg");
			i++;
		}
	}

	public MultipartParams getMultipart() {
		return multipart;
	}

	public void setMethod(String method) {
		params.put("method", method);
		this.method = method;
	}

	public Object getOwner() {
		return owner;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getEncodedQuery2() {
		return encodedQuery;
	}

	public void buildQuery() {
		Uri.Builder builder = new Uri.Builder();
		// Only these fields, in this fixed order, go into the query; other entries in the map are
		// left out.
		builder.appendQueryParameter("timestamp", params.get("timestamp"));
		builder.appendQueryParameter("appid", params.get("appid"));
		builder.appendQueryParameter("trace", params.get("trace"));
		builder.appendQueryParameter("method", params.get("method"));
		builder.appendQueryParameter("session", params.get("session"));
		builder.appendQueryParameter("areaCode", params.get("areaCode"));
		// Args from setArgs take precedence, and beans are serialised only when args is empty. An
		// empty object is kept out of the query but stays in the map.
		if (TextUtils.isEmpty(params.get("args"))) {
			params.put("args", GsonUtil.toJson(beanParams));
		}
		String args = params.get("args");
		if (!TextUtils.isEmpty(args) && !args.equals("{}")) {
			builder.appendQueryParameter("args", args);
		}
		try {
			// The signature covers the whole map, including args left out of the query. If signing
			// throws IOException, the query has no sign field.
			params.put("sign", SignUtils.sign(params, "SIGN_KEY_PLACEHOLDER"));
			builder.appendQueryParameter("sign", params.get("sign"));
		} catch (IOException e) {
		}
		encodedQuery = builder.build().getEncodedQuery();
		if (multipart != null) {
			multipart.getTextParams().putAll(params);
		}
	}
}
