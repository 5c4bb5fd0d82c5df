/*
 * Common reply envelope: status code, error code and message, an error flag, and the business
 * payload kept as raw JSON text in Data.
 */
package com.belsavex.api.v2NetBean;

public class ResponseBaseBean {

	/**
	 * 返回状态码
	 */
	public int ReturnCode;

	/**
	 * 错误编码
	 */
	public int ErrCode;

	/**
	 * 错误信息
	 */
	public String ErrMsg;

	/**
	 * 业务数据JSON
	 */
	public String Data;

	/**
	 * 是否错误
	 */
	public boolean IsError;

	@Override
	public String toString() {
		return "BaseNetBean [ReturnCode=" + ReturnCode + ", ErrCode=" + ErrCode + ", ErrMsg=" + ErrMsg + ", Data=" + Data
				+ ", IsError=" + IsError + "]";
	}

}
