package com.belsavex.network.callback;

import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * 请求返回接口
 */
public interface RequestCallback {
    /**
     * 此次联网请求开始时的回调函数
     */
    void onRequest(ParamsSource params);

    /**
     * 此次请求结束时的回调函数
     */
    void onFinished(NetResponseBean response);

    /**
     * 此次请求成功时的回调函数
     */
    void onSucceed(NetResponseBean data);

    /**
     * 此次请求失败时的回调函数
     */
    void onFailed(NetResponseBean data);
}
