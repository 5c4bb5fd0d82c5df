/*
 * Owns one static Volley RequestQueue that every other method here uses, so init must run before
 * any of them or they hit a null field. init builds an HTTPS stack whose trust comes from two
 * certificates bundled in the app assets. execute and executeWithParams prepare the params, pick a
 * config, let newRequest wrap params and callback in a NetRequest or MultipartRequest, and enqueue
 * the result. addRequest, cancel and stop act on the queue directly.
 */
package com.belsavex.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.belsavex.network.multipart.MultipartRequest;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.NetRequest;
import com.belsavex.network.netReq.RequestConfig;
import com.belsavex.network.netReq.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * volley辅助类
 */
public class VolleyHelper {
    /**
     * Set by init and shared by all static methods; null until init has run.
     */
    private static RequestQueue requestQueue;

    /**
     * 初始化,请在application中初始化
     */
    public static void init(Application application, Context context) {
        // Stays null if reading either certificate or building the SSL factory throws;
        // Volley.newRequestQueue then builds its own default stack.
        HurlStack httpStack = null;
        //SSL证书
        try {
            InputStream f = context.getAssets().open("dradera.crt");

            // Both certificates go into one store, and that store reaches the stack.
            InputStream f1 = context.getAssets().open("jumi18.crt");
            SSLSocketFactory keyStore = sslSocketFactory(f, f1);

            // The null first argument means no URL rewriting; connections from this stack use the
            // factory that trusts the two loaded certificates.
            httpStack = new HurlStack(null, keyStore);
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
        }

        requestQueue = Volley.newRequestQueue(application, httpStack);
    }

    /**
     * 执行联网请求
     */
    public static void execute(RequestParams params, RequestCallback callback) {
        // Runs before the request is built, because newRequest hands these params to the request
        // constructor.
        params.buildQuery();
        Request netRequest = newRequest(RequestConfig.createBaseConfig(), params, callback);
        requestQueue.add(netRequest);
    }

    /**
     * 执行联网请求
     */
    public static void executeWithParams(RequestParams params, RequestCallback callback) {
        params.buildQuery();
        String method = params.getMethod();
        // Unlike execute, the config is derived from the method name rather than taken from the
        // base config.
        Request netRequest = newRequest(RequestConfig.createMethodConfig(method), params, callback);
        requestQueue.add(netRequest);
    }

    /**
     * 添加联网请求
     */
    public static void addRequest(Request request) {
        requestQueue.add(request);
    }

    /**
     * 取消tag标识的请求
     */
    public static void cancel(Object tag) {
        requestQueue.cancelAll(tag);
    }

    /**
     * 取消所有的联网请求
     */
    public static void stop() {
        requestQueue.stop();
    }

    /**
     * 创建联网请求
     */
    private static Request newRequest(RequestConfig config, RequestParams params, RequestCallback callback) {
        Request netRequest;
        // A multipart payload on the params selects the multipart request type; otherwise a plain
        // NetRequest gets the same config, params and callback.
        if (params.getMultipart() != null) {
            netRequest = new MultipartRequest(config, params, callback);
        } else {
            netRequest = new NetRequest(config, params, callback);
        }
        return netRequest;
    }

    /**
     * 信任给定证书的 SSLSocketFactory
     */
    private static SSLSocketFactory sslSocketFactory(InputStream cert) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null input creates an empty store; a KeyStore must be loaded before entries
        // can be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(cert));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    /**
     * 信任两个给定证书的 SSLSocketFactory
     */
    private static SSLSocketFactory sslSocketFactory(InputStream cert, InputStream cert1) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Each certificate needs its own alias; reusing "ca" for the second would overwrite the
        // first.
        keyStore.setCertificateEntry("ca", cf.generateCertificate(cert));
        keyStore.setCertificateEntry("ca1", cf.generateCertificate(cert1));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this store accept only chains ending in these two
        // certificates, in place of the system CAs, for sockets from the returned factory.
        tmf.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered; null randomness lets the
        // provider choose its default source.
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
