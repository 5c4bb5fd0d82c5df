/*
 * Plain carrier for one network call's outcome: the method name, a raw string payload, error flag,
 * message and codes, a partner code, and an optional named byte payload. It has no logic; each
 * getter returns the field exactly as the matching setter left it.
 */
package com.belsavex.network.response;

public class NetResponseBean {
	/**
	 * Starts as true, so a bean counts as an error until setIsError(false) is called.
	 */
	private boolean IsError = true;
	private String methodName;
	private String Data;
	private String ErrMsg;
	private int ErrCode;
	private String multiFileName;
	/**
	 * Returns the stored array itself, so writes into it change this bean's data.
	 */
	public byte[] getMultiData() {
		return multiData;
	}

	public void setMultiData(byte[] multiData) {
		this.multiData = multiData;
	}

	public String getMultiFileName() {
		return multiFileName;
	}

	public void setMultiFileName(String multiFileName) {
		this.multiFileName = multiFileName;
	}

	/**
	 * Byte payload paired with multiFileName; null until setMultiData is called.
	 */
	private byte[] multiData;
	private int ReturnCode;
	private String PartnerCode;
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public boolean getIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getErrMsg() {
		return ErrMsg;
	}

	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}

	public int getErrCode() {
		return ErrCode;
	}

	public void setErrCode(int errCode) {
		ErrCode = errCode;
	}

	public int getReturnCode() {
		return ReturnCode;
	}

	public void setReturnCode(int returnCode) {
		ReturnCode = returnCode;
	}

	public String getPartnerCode() {
		return PartnerCode;
	}

	public void setPartnerCode(String partnerCode) {
		PartnerCode = partnerCode;
	}
}
