/*
 * Runs one HTTP request off the UI thread as an AsyncTask. It also requests each URL that the
 * callback's a returns for an open connection. The static a builds the task with GET, starts it
 * and hands back only a weak reference. The callback's d runs on the main thread before the work
 * and e after it; a and b run on the background thread, and b receives any URL or I/O exception.
 * The task's result is always null.
 */
package com.baidu.autoupdatesdk.core;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class v<ParamsT, ProgressT, ResultT> extends AsyncTask<ParamsT, ProgressT, ResultT> {

    private Context a;
    private String b;
    private p c;
    /**
     * The factory always passes GET, and the constructor overwrites this initial value.
     */
    private String d = "GET";

    private v(Context context, String url, p callback, String method) {
        this.a = context;
        this.b = url;
        this.c = callback;
        this.d = method;
    }

    /**
     * 创建并执行请求任务，连接回调运行在非UI线程中
     */
    public static <ParamsT, ProgressT, ResultT> WeakReference<v<ParamsT, ProgressT, ResultT>> a(
            Context context, String url,
            p callback) {
        v<ParamsT, ProgressT, ResultT> task = new v<ParamsT, ProgressT, ResultT>(context,
                url, callback, "GET");
        // params arrive as null in doInBackground, which never reads them.
        task.execute((ParamsT[]) null);
        return new WeakReference<v<ParamsT, ProgressT, ResultT>>(task);
    }

    private void a(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Requests url with method d; a non-null URL from the callback is requested recursively before
     * this level disconnects, and every level returns null.
     */
    private URL a(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = aq.b(a, url);
            connection.setRequestMethod(d);
            URL redirectUrl = c.a(connection);
            if (redirectUrl != null) {
                a(redirectUrl);
            }
        } catch (IOException e) {
            c.b(e, null);
        }
        // Reached after a normal finish or a caught IOException; connection is null when opening
        // threw.
        a(connection);
        return null;
    }

    @Override
    protected ResultT doInBackground(ParamsT... params) {
        try {
            // A malformed b goes to the callback's b instead of reaching the network.
            a(new URL(b));
        } catch (MalformedURLException e) {
            c.b(e, null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(ResultT result) {
        super.onPostExecute(result);
        // Runs on the main thread whether or not a failure was reported to b.
        c.e();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        c.d();
    }

}
