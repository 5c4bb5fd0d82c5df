package com.belsavex.api.v2Interfaces;

import com.belsavex.api.v2NetBean.ResponseBaseBean;

/**
 * 请求返回接口
 *
 */
public interface RequestPostListener {

    /**
     * 请求成功
     *
     * @param data
     */
    public void onSuccess(ResponseBaseBean data, String methodName);

    /**
     * 请求失败
     *
     * @param data
     */
    public void onFailed(ResponseBaseBean data, String methodName);

    /**
     * 请求结束
     */
    public void onFinished(String methodName);

    /**
     * 请求开始
     */
    public void onPreExecute(String methodName);

    /**
     * 异步解析数据
     * @param data
     * @param methodName
     */
    public void onAsyncParse(ResponseBaseBean data, String methodName);
}
