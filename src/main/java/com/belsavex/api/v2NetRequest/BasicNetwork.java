/*
 * Runs one HttpRequest on the shared Volley queue and reports the outcome either to a
 * RequestPostListener (V2 requests) or to a core listener with its core bean (V1).
 * performRequestPost must run first, because it stores the listener and bean that both callbacks
 * use. Auth, server, timeout and no-connection failures may resend the request, switching host
 * through HostSchedule. Replies with XIAXIANG_CODE or RE_LOGIN_CODE go out as a broadcast instead
 * of a failure callback.
 */
package com.belsavex.api.v2NetRequest;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.api.HostSchedule;
import com.belsavex.api.upload.MultipartRequest;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2Interfaces.RequestQueueManager;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.api.v2NetException.Jumi18VolleyError;
import com.belsavex.utils.L;

/**
 * 网络请求基类
 * 
 */
public class BasicNetwork implements Response.ErrorListener, Response.Listener<ResponseBaseBean> {

	/** 最大网络请求失败次数 **/
	private static final int MAX_NET_COUNT = 2;

	/** 服务器错误累计错误次数 **/
	private int serverErrorCount;

	private HttpRequest request;

	private Context mContext;

	private DraderaCoreNetListener draderaCoreNetListener;

	private DraderaCoreBean bean;

	public static final String XIAXIANG_BROADRECEIVE = "com.belsavex.InsertingReceive";

	public static final int XIAXIANG_CODE = 1006;
	
	public static final int RE_LOGIN_CODE = 2005;

	/**
	 * 网络请求类
	 * 
	 * @param request
	 * @param mContext
	 */
	public BasicNetwork(HttpRequest request, Context mContext) {

		// After these fields are set, the request's address is overwritten with
		// HostSchedule.getHost(null), so an address the caller set earlier does not survive.
		this.request = request;
		this.mContext = mContext;

		/** 优先服务器地址 **/
		request.setServerAddress(HostSchedule.getHost(null));

	}

	private RequestPostListener requestPostListener;

	/**
	 * 判断是否有优先线路
	 */
	private boolean hasPriorityServerAddress() {
		// The test uses the count before it is incremented. With MAX_NET_COUNT 2, the first host
		// gets three attempts (failures at counts 0 and 1 just retry) before a switch. A switched
		// host restarts at 1 and gets two attempts. A null host from HostSchedule returns false,
		// and the error is then reported.
		if (serverErrorCount++ >= MAX_NET_COUNT) {
			String priorityServer = HostSchedule.getHost(request.getServerAddress());

			// 没有优先线路
			if (priorityServer == null)
				return false;

			// 有优先线路
			{
				request.setServerAddress(priorityServer);
				serverErrorCount = 1;
			}
		}

		return true;
	}

	/**
	 * 请求
	 */
	public void performRequestPost() {

		// The listener is cast by the request's V2 flag, and HttpRequest.setListener stores it by
		// the same flag. So setRequesV2 must be called before setListener, or the listener read
		// here is null.
		if (request.isRequesV2()) {
			// V2请求
			requestPostListener = (RequestPostListener) request.getListener();
			requestPostListener.onPreExecute(request.getMethodName());
		} else {
			// V1请求
			bean = request.getBean();

			// 设置请求方法名
			bean.setMethodName(request.getMethodName());
			draderaCoreNetListener = (DraderaCoreNetListener) request.getListener();
			draderaCoreNetListener.onPreExecute(bean);
		}

		// In both branches this object is the success and the error listener. Retries from
		// onErrorResponse call this method again, so onPreExecute fires once per attempt.
		if (request.getMultipartParams() != null)
			RequestQueueManager.newInstance(mContext).add(new MultipartRequest(request, this, this));

		else
			RequestQueueManager.newInstance(mContext).add(new SimpleRequest(request, this, this));

	}

	/**
	 * 成功回调
	 */
	@Override
	public void onResponse(ResponseBaseBean response) {

		// 设置成功线路地址
		HostSchedule.setSuccessHost(request.getServerAddress());

		// For V1 the response envelope is not used; the listener receives the core bean.
		if (request.isRequesV2()) {
			requestPostListener.onSuccess(response, request.getMethodName());
			requestPostListener.onFinished(request.getMethodName());
		} else {
			// 设置日志打印
			L.e("成功回调-->" + bean.getMethodName());
			draderaCoreNetListener.onSuccess(bean);
			draderaCoreNetListener.onFinished(bean);
		}

	}

	/**
	 * 自定义失败回调
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ResponseBaseBean response = null;

		// A Jumi18VolleyError means the server answered, so the host is marked as working and its
		// envelope becomes the failure data. This path never retries and does not copy ErrMsg into
		// a V1 bean.
		if (error != null && error instanceof Jumi18VolleyError) {

			// 设置成功线路地址
			HostSchedule.setSuccessHost(request.getServerAddress());

			Jumi18VolleyError volleyError = (Jumi18VolleyError) error;

			response = volleyError.getBaseBean();
			// These two codes send a XIAXIANG_BROADRECEIVE broadcast with ErrMsg and ErrCode
			// extras and then return, so the listener gets neither onFailed nor onFinished.
			if (response != null && (XIAXIANG_CODE == response.ErrCode ||RE_LOGIN_CODE==response.ErrCode)) {
				Intent intent = new Intent(XIAXIANG_BROADRECEIVE);
				intent.putExtra("ErrMsg", response.ErrMsg);
				intent.putExtra("ErrCode", response.ErrCode);
				mContext.sendBroadcast(intent);
				return;
			}
		} else {

			// 填充返回数据信息
			response = new ResponseBaseBean();

			LogUtil.log(this, error.toString());

			// In each retrying branch, a true result resends the request, possibly to a new host,
			// and returns without any callback. The message below is reported only after a false
			// result.
			if (error instanceof AuthFailureError) {

				if (hasPriorityServerAddress()) {
					performRequestPost();
					return;
				}
				response.ErrMsg = "AuthFailureError 认证失败!";

			} else if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
				// In Volley, NoConnectionError extends NetworkError, so it is excluded here to
				// reach its own retrying branch below.
				response.ErrMsg = "NetworkError 网络不可用!";

			} else if (error instanceof ParseError) {
				response.ErrMsg = "ParseError 数据解析失败!";

			} else if (error instanceof ServerError) {

				if (hasPriorityServerAddress()) {
					performRequestPost();
					return;
				}

				response.ErrMsg = "ServerError 服务器错误";

			} else if (error instanceof TimeoutError) {

				if (hasPriorityServerAddress()) {
					performRequestPost();
					return;
				}

				response.ErrMsg = "TimeoutError 连接超时";

			} else if (error instanceof NoConnectionError) {

				if (hasPriorityServerAddress()) {
					performRequestPost();
					return;
				}

				response.ErrMsg = "NoConnectionError 无法建立连接";

			} else {

				response.ErrMsg = error == null ? "未知错误" : error.getMessage();
			}

			// 填充错误信息
			if (!request.isRequesV2())
				bean.setErrMsg(response.ErrMsg);
		}

		// V2 listeners get the envelope, and V1 listeners get the bean, whose ErrMsg is set only
		// on the non-Jumi18 path.
		if (request.isRequesV2()) {
			requestPostListener.onFailed(response, request.getMethodName());
			requestPostListener.onFinished(request.getMethodName());
		} else {

			// 设置日志打印
			L.e("v1失败回调-->" + bean.getMethodName());

			draderaCoreNetListener.onFailed(bean);
			draderaCoreNetListener.onFinished(bean);
		}
	}
}
