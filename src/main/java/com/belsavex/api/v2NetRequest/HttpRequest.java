/*
 * Holds one request's changeable settings (method, host, params, tag, cache time, listener, bean,
 * multipart params) for BasicNetwork to read and update between attempts. The isRequesV2 flag
 * decides which listener field setListener and getListener use, so it must be set first. Caching
 * needs POST with a positive cache time, and the cache key is derived once and then reused.
 */
package com.belsavex.api.v2NetRequest;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.belsavex.network.multipart.MultipartParams;
import com.belsavex.api.v2Interfaces.RequestPostListener;

/**
 * 原始请求,实现持有请求动态参数
 */
public class HttpRequest {

	/** 请求方式 **/
	private int requestMethod = Request.Method.POST;

	/** 服务器地址 **/
	private String serverAddress;

	/** 请求参数 **/
	private String params;

	/** 页签 **/
	private Object tag;

	/** Cache 时间 **/
	private int cacheTime;

	/** 回调方法名字 **/
	private String methodName;

	private String session;

	private String cacheKey;

	/** 请求 **/
	private RequestPostListener requestPostListener;

	private DraderaCoreNetListener draderaCoreNetListener;

	/**
	 * Starts empty so that the cache key built from methodName + args never contains the text
	 * "null".
	 */
	private String args = "";

	/** 设置请求超时 **/
	private int requestTimeoutMs = 1000 * 60;

	/** 请求最大重新次数 **/
	private int maxNumRetries = 3;

	/** MultipartParams **/
	private MultipartParams multipartParams = null;

	/** 是否V2 **/
	private boolean isRequesV2;
	
	public static final int DEFAULT_REQUEST_TIMEOUTMS = 1000 * 60;
	public static final int DEFAULT_MAXNUMRETRIES = 3;
	
	private DraderaCoreBean bean;

	public int getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(int requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(int cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public int getRequestTimeoutMs() {
		return requestTimeoutMs;
	}

	public void setRequestTimeoutMs(int requestTimeoutMs) {
		// Only values above the 60-second default are kept. For example, 30000 is ignored and
		// 60000 stays.
		if (requestTimeoutMs > DEFAULT_REQUEST_TIMEOUTMS)
			this.requestTimeoutMs = requestTimeoutMs;
	}

	public int getMaxNumRetries() {
		return maxNumRetries;
	}

	public void setMaxNumRetries(int maxNumRetries) {
		// Likewise, only more than 3 retries is accepted; passing 1 leaves 3.
		if (maxNumRetries > DEFAULT_MAXNUMRETRIES)
			this.maxNumRetries = maxNumRetries;
	}

	public Object getListener() {
		return isRequesV2 ? requestPostListener : draderaCoreNetListener;
	}

	/**
	 * The cast follows the current flag, so a listener of the other type throws
	 * ClassCastException.
	 */
	public void setListener(Object listener) {
		if (isRequesV2())
			this.requestPostListener = (RequestPostListener) listener;
		else
			this.draderaCoreNetListener = (DraderaCoreNetListener) listener;
	}

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public boolean isRequesV2() {
		return isRequesV2;
	}

	public void setRequesV2(boolean isRequesV2) {
		this.isRequesV2 = isRequesV2;
	}

	public DraderaCoreBean getBean() {
		return bean;
	}

	public void setBean(DraderaCoreBean bean) {
		this.bean = bean;
	}

	public boolean isShouldCache() {
		// Caching applies only to POST with a cacheTime above zero; GET, or a cacheTime of 0,
		// never caches.
		return Request.Method.POST == requestMethod && cacheTime > 0 ? true : false;
	}

	public String getCacheKey() {

		// The private getCacheKey stores the key on first use, so later changes to methodName or
		// args do not change the returned key.
		if (TextUtils.isEmpty(cacheKey)) {

			// The tag must be a Context here because it is cast to read the app version code.
			Context context = (Context) getTag();

			return getCacheKey(methodName + args + AppBaseApplication.USERTAG + AndroidUtils.getCurrentAppVersionCode(context));
		}

		return cacheKey;
	}

	/**
	 * 获取参数
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public String getArgs(String params) {

		String args = "";

		// Returns "" when params lack "args". Otherwise it takes the text after the first "=" that
		// follows "args", up to the next "&" or the end. For example, "a=1&args=xy&b=2" gives
		// "xy".
		if (TextUtils.isEmpty(params) || !params.contains("args"))
			return args;

		args = params.substring(params.indexOf("args"), params.length());

		// 求动态请求 参数
		return args.substring(args.indexOf("=") + 1, args.indexOf("&") < 0 ? args.length() : args.indexOf("&"));
	}

	/**
	 * Splits the string at length/2 (an odd length makes the second half one character longer) and
	 * appends each half's hashCode in decimal. For example, "abcd" gives "3105" + "3169" =
	 * "31053169".
	 */
	private String getCacheKey(String cacheKey) {

		String firstHalf = cacheKey.substring(0, cacheKey.length() / 2);
		String localFilename = String.valueOf(firstHalf.hashCode());
		String secondHalf = cacheKey.substring(cacheKey.length() / 2);
		localFilename += String.valueOf(secondHalf.hashCode());
		this.cacheKey = localFilename;

		return this.cacheKey;
	}

	public MultipartParams getMultipartParams() {
		return multipartParams;
	}

	public void setMultipartParams(MultipartParams multipartParams) {
		this.multipartParams = multipartParams;
	}
}
