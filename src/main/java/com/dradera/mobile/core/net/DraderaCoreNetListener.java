/*
 * Callback set for one v1 request, where every stage receives a DraderaCoreBean. This interface
 * does not fix the order of the calls; callers do.
 */
package com.dradera.mobile.core.net;

/**
 * v1 接口请求的回调
 */
public interface DraderaCoreNetListener {

    void onPreExecute(DraderaCoreBean bean);

    void onSuccess(DraderaCoreBean bean);

    void onFailed(DraderaCoreBean bean);

    void onFinished(DraderaCoreBean bean);

    void onAsyncParse(DraderaCoreBean bean);
}
