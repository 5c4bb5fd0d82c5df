package com.belsavex.picture.callback;

/**
 * Generic completion callback; result's type depends on the caller.
 */
public interface ResultCallback {

    /**
     * 结果回调
     *
     * @param success 是否成功
     * @param msg     信息
     * @param result  结果
     */
    void onResult(boolean success, String msg, Object result);
}
