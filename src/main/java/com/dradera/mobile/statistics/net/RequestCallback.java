package com.dradera.mobile.statistics.net;

/**
 * 统计数据上报结果回调
 */
public abstract class RequestCallback {

    /**
     * 上报成功（服务器返回 200）
     */
    public abstract void onSuccess();

    /**
     * 上报失败
     */
    public abstract void onFailure();
}
