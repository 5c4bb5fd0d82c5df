/*
 * Serializes a bean to JSON as the args of a named method and sends it through VolleyHelper with a
 * callback that ignores every outcome.
 */
package com.belsavex.network;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;

/**
 * 接口请求
 */
public class ParamRequest {
    /**
     * 接口请求，参数转为JSON后提交
     */
    public static void post(String method, BeanHashMap bean) {
        RequestParams params = new RequestParams();
        params.setMethod(method);
        params.setArgs(GsonUtil.toJson(bean));
        VolleyHelper.executeWithParams(params, new SilentCallback());
    }
}
