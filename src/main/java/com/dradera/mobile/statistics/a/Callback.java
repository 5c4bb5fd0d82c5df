package com.dradera.mobile.statistics.a;

/**
 * HttpClient 的请求结果回调
 */
public interface Callback<T> {

    /**
     * 服务器返回 200，参数为 Request.parse 解析出的结果
     */
    void onSuccess(T t);

    /**
     * 请求失败，参数为错误描述
     */
    void onError(String msg);
}
