/*
 * Turns the untyped RequestCallback events into one typed onResponse call. onRequest may open a
 * progress message, and onFinished closes it only if it was opened. onSucceed parses Data into T,
 * and onFailed turns the error text into a VolleyError. Every outcome is reported with
 * DEFAULT_TASK_ID.
 */
package com.belsavex.network;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带类型的请求回调：把 NetResponseBean.getData() 按子类给出的类型参数 T 解析后交给 onResponse。
 * 用法：new RequestListener&lt;ProDetail&gt;(activity, "加载中") { onResponse(...) }。
 * 传了 Activity 和非空提示语时，请求期间显示进度框；onResponse 的默认实现在出错时提示错误信息。
 */
public class RequestListener<T> implements RequestCallback {

    /** 没有任务号的请求统一用 0 */
    public static final int DEFAULT_TASK_ID = 0;

    private final Activity activity;
    private final String loadingMessage;
    /**
     * Records whether this instance opened the progress message, so onFinished never closes one it
     * did not show.
     */
    private boolean showing = false;

    public RequestListener() {
        this(null, null);
    }

    public RequestListener(Activity activity, String loadingMessage) {
        this.activity = activity;
        this.loadingMessage = loadingMessage;
    }

    /**
     * 请求结束时的回调；response 为解析后的数据，出错时 error 不为空。
     * 默认实现：出错时弹出错误信息。
     */
    public void onResponse(int taskId, T response, VolleyError error) {
        // The toast needs a JumiBaseActivity; without one, errors pass silently unless onResponse
        // is overridden.
        if (error != null && activity instanceof JumiBaseActivity && !TextUtils.isEmpty(error.getMessage())) {
            ((JumiBaseActivity) activity).showToast(error.getMessage());
        }
    }

    @Override
    public void onRequest(ParamsSource params) {
        if (activity instanceof JumiBaseActivity && !TextUtils.isEmpty(loadingMessage)) {
            showing = true;
            ((JumiBaseActivity) activity).toShowProgressMsg(loadingMessage);
        }
    }

    @Override
    public void onFinished(NetResponseBean response) {
        if (showing) {
            showing = false;
            ((JumiBaseActivity) activity).toCloseProgressMsg();
        }
    }

    @Override
    public void onSucceed(NetResponseBean data) {
        T value;
        try {
            value = parse(data == null ? null : data.getData());
        } catch (RuntimeException e) {
            onResponse(DEFAULT_TASK_ID, null, new VolleyError("数据解析失败"));
            return;
        }
        onResponse(DEFAULT_TASK_ID, value, null);
    }

    @Override
    public void onFailed(NetResponseBean data) {
        String msg = data == null ? null : data.getErrMsg();
        onResponse(DEFAULT_TASK_ID, null, new VolleyError(TextUtils.isEmpty(msg) ? "请求失败" : msg));
    }

    /**
     * 按类型参数解析 Data；T 为 String 时原样返回（若是 JSON 字符串则去掉引号）
     */
    @SuppressWarnings("unchecked")
    private T parse(String text) {
        if (text == null) {
            return null;
        }
        Type type = responseType();
        // A null type means T could not be resolved, and the text is then returned as a String.
        if (type == String.class || type == null) {
            String t = text.trim();
            // A quoted JSON string is decoded, so the text "abc" including its quotes becomes abc.
            // Other text is returned untrimmed.
            if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
                return (T) new Gson().fromJson(t, String.class);
            }
            return (T) text;
        }
        if (TextUtils.isEmpty(text.trim())) {
            return null;
        }
        return (T) new Gson().fromJson(text, type);
    }

    /** 子类（通常是匿名类）声明的 T */
    private Type responseType() {
        Class<?> c = getClass();
        // Walks up to the class that extends RequestListener directly. For new
        // RequestListener<ProDetail>(...){} that is the anonymous class, whose generic superclass
        // gives ProDetail. A plain new RequestListener<X>() with no body walks past Object to
        // null, so no type is found.
        while (c != null && c.getSuperclass() != RequestListener.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            return ((ParameterizedType) sup).getActualTypeArguments()[0];
        }
        return null;
    }
}
