package com.belsavex.api.v2Interfaces;

/**
 * 请求返回接口
 * 
 */
public interface RequestGetListener {

	/**
	 * 请求成功
	 * 
	 * @param data
	 */
	public void onSuccess(String data,String methodName);

	/**
	 * 请求失败
	 * 
	 * @param data
	 */
	public void onFailed(String data,String methodName);

	/**
	 * 请求结束
	 */
	public void onFinished(String methodName);

	/**
	 * 请求开始
	 */
	public void onPreExecute(String methodName);


}
