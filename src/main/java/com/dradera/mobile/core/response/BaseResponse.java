/*
 * Holds the common fields of a network response, all as strings: codes, a data payload, an error
 * flag and message, plus the name of the method the request called. IsError is text, so callers
 * compare its value rather than reading a boolean.
 */
package com.dradera.mobile.core.response;

/**
 * 连接网络获得响应后的信息对应实体 , 并提供了此次请求的方法名
 */
@SuppressWarnings("all")
public abstract class BaseResponse {
    /**
     * Fields keep a capital first letter; a mapper that binds by field name, as Gson does by
     * default, would match JSON keys spelled the same way.
     */
    private String Code;
    private String PartnerCode;
    /**
     * The payload stays a raw string here; any nested structure has to be parsed separately.
     */
    private String Data;
    private String IsError;
    private String ErrMsg;
    private String ReturnCode;

    /**
     * 当前请求的方法名
     */
    private String methodName;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getPartnerCode() {
        return PartnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.PartnerCode = partnerCode;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getIsError() {
        return IsError;
    }

    public void setIsError(String isError) {
        IsError = isError;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

}
