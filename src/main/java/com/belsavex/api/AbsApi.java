/*
 * Every request funnels into newRequest. It runs the method name, JSON args and optional images
 * through RequestParams, then copies the built args, encoded query and multipart data into an
 * HttpRequest tagged with the context. BasicNetwork then sends the request with
 * performRequestPost. The overloads differ only in listener type and defaults.
 * DraderaCoreNetListener calls attach the bean to the request and pass a timeout and v2 flag.
 * RequestPostListener calls and uploads are always marked v2 and never set a timeout.
 */
package com.belsavex.api;

import android.content.Context;

import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetRequest.BasicNetwork;
import com.belsavex.api.v2NetRequest.HttpRequest;
import com.belsavex.network.netReq.RequestParams;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.dradera.mobile.core.util.GsonUtil;

import java.util.List;

/**
 * v2 接口基类：把方法名和参数(实体的 JSON)组装成 {@link HttpRequest}，由 {@link BasicNetwork} 发出。
 * v1 回调(DraderaCoreNetListener)把结果写回传入的实体，v2 回调(RequestPostListener)直接拿到响应。
 */
public abstract class AbsApi {

    protected Context mContext;

    public AbsApi() {
        // Without a context argument, the application context from AppBaseApplication is used, and
        // it also becomes the request tag.
        this(AppBaseApplication.getContext());
    }

    public AbsApi(Context context) {
        mContext = context;
    }

    protected void requestPost(DraderaCoreNetListener listener, DraderaCoreBean bean, String methodName) {
        requestPost(listener, bean, methodName, 0);
    }

    protected void requestPost(DraderaCoreNetListener listener, DraderaCoreBean bean, String methodName, int cacheTime) {
        // The v1 path passes timeout 0 and isRequesV2 false, and sends the bean itself with the
        // request as well as its JSON.
        requestPost(listener, methodName, GsonUtil.toJson(bean), cacheTime, 0, false, bean);
    }

    protected void requestPost(DraderaCoreNetListener listener, String methodName, String args, int cacheTime,
                               int timeoutMs, boolean isRequesV2, DraderaCoreBean bean) {
        HttpRequest request = newRequest(listener, methodName, args, cacheTime, isRequesV2, null);
        request.setRequestTimeoutMs(timeoutMs);
        request.setBean(bean);
        new BasicNetwork(request, mContext).performRequestPost();
    }

    protected void requestPost(RequestPostListener listener, String methodName) {
        requestPost(listener, methodName, null, 0);
    }

    protected void requestPost(RequestPostListener listener, String methodName, int cacheTime) {
        requestPost(listener, methodName, null, cacheTime);
    }

    protected void requestPost(RequestPostListener listener, String methodName, Object bean) {
        requestPost(listener, methodName, bean, 0);
    }

    protected void requestPost(RequestPostListener listener, String methodName, Object bean, int cacheTime) {
        // A null bean sends an empty args string instead of JSON "null".
        String args = bean == null ? "" : GsonUtil.toJson(bean);
        new BasicNetwork(newRequest(listener, methodName, args, cacheTime, true, null), mContext)
                .performRequestPost();
    }

    protected void uploadRequest(RequestPostListener listener, String methodName, DraderaCoreBean bean,
                                 List<String> images) {
        // Uploads use cache time 0, are always v2 and attach the image list; the bean is only
        // serialized, not attached.
        new BasicNetwork(newRequest(listener, methodName, GsonUtil.toJson(bean), 0, true, images), mContext)
                .performRequestPost();
    }

    private HttpRequest newRequest(Object listener, String methodName, String args, int cacheTime,
                                   boolean isRequesV2, List<String> images) {
        RequestParams params = new RequestParams();
        params.setMethod(methodName);
        params.setArgs(args);
        if (images != null) {
            params.addImages(images);
        }
        // buildQuery has to run after the method, args and images are set, because the request
        // then reads the built params, the encoded query and the multipart data from it.
        params.buildQuery();
        HttpRequest request = new HttpRequest();
        request.setRequesV2(isRequesV2);
        request.setListener(listener);
        request.setMethodName(methodName);
        // Args are read back from the built params map rather than from the input string.
        request.setArgs(params.getParams().get("args"));
        request.setParams(params.getEncodedQuery2());
        request.setMultipartParams(params.getMultipart());
        // Each request is tagged with the context of the API object that made it.
        request.setTag(mContext);
        request.setCacheTime(cacheTime);
        return request;
    }
}
