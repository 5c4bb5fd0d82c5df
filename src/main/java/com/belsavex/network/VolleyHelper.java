package com.belsavex.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.p;
import com.android.volley.s;
import com.android.volley.toolbox.ae;
import com.android.volley.toolbox.l;
import com.android.volley.toolbox.o;
import com.android.volley.toolbox.q;
import com.belsavex.network.multipart.MultipartRequest;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.NetRequest;
import com.belsavex.network.netReq.RequestConfig;
import com.belsavex.network.netReq.RequestParams;

import java.io.IOException;
import java.io.InputStream;

/**
 * volley辅助类
 */
public class VolleyHelper {
    /**
     * This is null until init runs, and every execute, cancel or stop call would throw before
     * then.
     */
    private static s requestQueue;

    /**
     * 初始化,请在application中初始化
     */
    public static void init(Application application, Context context) {
        // The stack stays null if either certificate file fails to open, and the queue is then
        // built with that null stack.
        q httpStack = null;
        //SSL证书
        try {
            InputStream f = context.getAssets().open("dradera.crt");
            o keyStore = l.a(f);

            // This result is discarded, so only the first certificate's store reaches the stack.
            InputStream f1 = context.getAssets().open("jumi18.crt");
            l.a(f1);

            httpStack = new q(null, keyStore.a, keyStore.a);
        } catch (IOException e) {
            e.printStackTrace();
        }

        requestQueue = ae.a(application, httpStack);
    }

    /**
     * 执行联网请求
     */
    public static void execute(RequestParams params, RequestCallback callback) {
        // The query must be built before the request is created, because the request reads the
        // finished params.
        params.buildQuery();
        p netRequest = newRequest(RequestConfig.createBaseConfig(), params, callback);
        requestQueue.a(netRequest);
    }

    /**
     * 执行联网请求
     */
    public static void executeWithParams(RequestParams params, RequestCallback callback) {
        params.buildQuery();
        String method = params.getMethod();
        // The config is looked up by method name, unlike execute, which always uses the base
        // config.
        p netRequest = newRequest(RequestConfig.createMethodConfig(method), params, callback);
        requestQueue.a(netRequest);
    }

    /**
     * 添加联网请求
     */
    public static void addRequest(p request) {
        requestQueue.a(request);
    }

    /**
     * 取消tag标识的请求
     */
    public static void cancel(Object tag) {
        requestQueue.a(tag);
    }

    /**
     * 取消所有的联网请求
     */
    public static void stop() {
        requestQueue.d();
    }

    /**
     * 创建联网请求
     */
    private static p newRequest(RequestConfig config, RequestParams params, RequestCallback callback) {
        p netRequest;
        // A request becomes multipart only when the params carry a multipart part; otherwise a
        // plain NetRequest is used.
        if (params.getMultipart() != null) {
            netRequest = new MultipartRequest(config, params, callback);
        } else {
            netRequest = new NetRequest(config, params, callback);
        }
        return netRequest;
    }
}
