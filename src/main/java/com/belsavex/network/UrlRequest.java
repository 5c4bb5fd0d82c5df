/*
 * Queues a request whose method is the given URL, using the base config and a no-op callback.
 */
package com.belsavex.network;

import com.belsavex.network.netReq.RequestParams;

/**
 * 特殊接口请求
 */
public class UrlRequest {
    /**
     * URL接口请求
     */
    public static void get(String url) {
        RequestParams params = new RequestParams();
        params.setMethod(url);
        VolleyHelper.execute(params, new EmptyCallback());
    }
}
