/*
 * Wraps event data in a Request whose response is decoded as text and hands it to HttpClient. The
 * Callback's success or error result is turned into the caller's argument-less onSuccess or
 * onFailure.
 */
package com.dradera.mobile.statistics.net;

import com.dradera.mobile.statistics.a.Callback;
import com.dradera.mobile.statistics.a.HttpClient;
import com.dradera.mobile.statistics.a.Request;

import java.io.UnsupportedEncodingException;

/**
 * 统计数据上报
 */
public class NetSubmitter {

    /**
     * 统计上报地址
     */
    public static String submitUrl = "https://statistics.dradera.example/event/submit";

    /**
     * 把事件数据 POST 到统计地址。HttpClient 会先用 DesEncryptor 加密请求体。
     * The request runs on the calling thread, so call it off the main thread
     * (DispatcherService calls it from its worker thread).
     */
    public static void submit(String data, final RequestCallback callback) {
        Request<String> request = new Request<String>() {
            @Override
            public String parse(byte[] data) {
                try {
                    // The response text is decoded but never used; only success or failure reaches
                    // the caller.
                    return new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the platform default charset. Every Java platform supports
                    // UTF-8, so this branch does not run in practice.
                    return new String(data);
                }
            }
        };
        request.url = submitUrl;
        request.body = data;
        request.callback = new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                // A null callback is allowed; the outcome is then dropped.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        };
        new HttpClient<String>().send(request);
    }
}
