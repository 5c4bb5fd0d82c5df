/*
 * Sends one Volley POST whose body is the signed form query from RequestParams and whose reply is
 * either a JSON envelope or a PDF. parseNetworkResponse runs before delivery: it checks an MD5
 * header against the body, turns server-flagged errors into ResponseError and can add a cache
 * lifetime. Volley then calls deliverResponse or deliverError. deliverError maps each Volley error
 * type to a message and retries auth, network and server failures by re-queueing this same
 * instance, so only a final outcome reaches the RequestCallback, which ends with onFinished.
 */
package com.belsavex.network.netReq;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest extends Request<NetResponseBean> {

    protected RequestConfig config;
    protected RequestParams params;
    protected RequestCallback callback;
    /**
     * Counts fallback attempts across deliverError calls on this instance, starting at 0; only
     * tryFallbackHost reads and resets it.
     */
    private int retryCount;

    public NetRequest(RequestConfig config, RequestParams params,
                      RequestCallback requestCallback) {
        // No Volley error listener is passed, so failures reach the caller only through the
        // deliverError override.
        super(config.method, config.url, null);
        Log.d("AAA", "NetRequest: "+config.url);
        this.config = config;
        this.params = params;
        this.callback = requestCallback;
        setShouldCache(config.shouldCache);
        // getTag is overridden below to return the params owner, so the tag stored here is not
        // what getTag reports.
        if (!config.useApiHost) {
            setTag("dradera");
        } else {
            setTag("jumi18");
        }
        // A backoff multiplier of 1.0 doubles the timeout on each Volley-level retry: with the
        // factory defaults the attempts use 30000, 60000, 120000 and 240000 ms.
        setRetryPolicy(new DefaultRetryPolicy(config.timeoutMs,
                config.maxRetries, 1.0F));
        // The callback is notified during construction, before the request is queued.
        requestCallback.onRequest(params);
    }

    // after repeated failures, switch the url to the other protocol as long as it stays on https
    private boolean tryFallbackHost() {
        if (retryCount++ >= 2) {
            String newUrl = ServerUrls.toggleProtocol(config.url);
            if (newUrl != null && newUrl.startsWith(ServerUrls.PROTOCOLS[0])) {
                config.url = newUrl;
                setRedirectUrl(config.url);
                // Resetting to 1 allows one plain retry before the toggle branch is reached again.
                retryCount = 1;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Codes 1006 and 2005 are broadcast app-wide with their message and code. deliverError ignores
     * the boolean result.
     */
    private boolean handleErrorCode(ResponseError responseError) {
        if (1006 == responseError.getResponse().getErrCode()
                || 2005 == responseError.getResponse().getErrCode()) {
            Intent intent = new Intent("com.belsavex.InsertingReceive");
            intent.putExtra("ErrMsg", responseError.getResponse().getErrMsg());
            intent.putExtra("ErrCode", responseError.getResponse().getErrCode());
            JumiApplication.CONTEXT.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    @Override
    protected Response<NetResponseBean> parseNetworkResponse(NetworkResponse response) {
        // A request cancelled while in flight yields an error with a cancellation message instead
        // of being parsed.
        if (isCanceled()) {
            NetResponseBean error = new NetResponseBean();
            error.setErrMsg("用户取消操作");
            return Response.error(new ResponseError(error));
        }
        NetResponseBean responseBean = new NetResponseBean();
        // Runs before any check, so even a response rejected below marks this url's protocol as
        // the working one for its host.
        ServerUrls.updateProtocol(config.url);
        try {
            if (response.headers.containsKey("Content-Type")) {
                String contentType = response.headers.get("Content-Type");
                // PDF bodies skip JSON parsing, the MD5 check and the IsError check, and are
                // delivered as raw bytes.
                if (contentType != null && contentType.contains("application/pdf")) {
                    NetResponseBean pdf = new NetResponseBean();
                    pdf.setMultiData(response.data);
                    String disposition = response.headers.get("Content-Disposition");
                    if (!TextUtils.isEmpty(disposition)
                            && disposition.contains("filename=")) {
                        int i = disposition.indexOf("filename=");
                        if (i >= 0) {
                            // Takes everything after filename= up to the end of the header, so
                            // quotes and any later parameters stay in the name; a header ending in
                            // filename="a.pdf" gives "a.pdf" with its quotes.
                            pdf.setMultiFileName(disposition.substring(i
                                    + "filename=".length()));
                        }
                    }
                    return Response.success(pdf, HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            String dataStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body that is not a JSON object throws JSONException here, which the catch below
            // handles.
            responseBean = parseResponse(dataStr);
            Map<String, String> headers = response.headers;
            // A missing MD5 header rejects the response even when the JSON reports success, and
            // the message replaces the server's ErrMsg.
            if (!headers.containsKey("MD5")) {
                responseBean.setErrMsg("丢失MD5值!");
                return Response.error(new ResponseError(responseBean));
            }
            String md5 = headers.get("MD5").trim();
            String md5Value = SignUtils.md5(URLEncoder.encode(dataStr, getParamsEncoding()));
            // left-pad the computed hash with zeros to the header's length
            int i = md5.length() - md5Value.length();
            // For example, a 32-character header and a 31-character computed hash give i = 1, so
            // one zero is prepended. A longer computed hash gives a negative i, and nothing is
            // padded.
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < i; j++) {
                stringBuilder.append("0");
            }
            stringBuilder.append(md5Value);
            if (!TextUtils.equals(md5, stringBuilder.toString())) {
                responseBean.setErrMsg("数据丢失，请重试!");
                return Response.error(new ResponseError(responseBean));
            }
            // This runs after the hash check, so a server error with a bad hash reports the hash
            // message instead of the server's message.
            if (responseBean.getIsError()) {
                return Response.error(new ResponseError(responseBean));
            }
            // The response headers are rewritten before parseCacheHeaders reads them, so the cache
            // entry lives cacheMaxAge seconds; no-cache with cacheMaxAge 60 becomes
            // no-cache,max-age=60.
            if (config.cacheMaxAge > 0) {
                if (headers.containsKey("Cache-Control")) {
                    String cacheControlValue = headers.get("Cache-Control");
                    if (!cacheControlValue.contains(",max-age=")) {
                        headers.put("Cache-Control", cacheControlValue + ",max-age="
                                + config.cacheMaxAge);
                    }
                } else {
                    headers.put("Cache-Control", "max-age=" + config.cacheMaxAge);
                }
            }
            return Response.success(responseBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            AppLogger.logDebug("NetRequest error --" + getStackTrace(e));
            // A non-200 status becomes a ParseError. A 200 status is reported as success with
            // IsError false, keeping any fields parseResponse already filled, or with an empty
            // bean if parsing itself threw.
            if (response.statusCode != 200) {
                return Response.error(new ParseError(e));
            }
            responseBean.setErrMsg("提交数据成功");
            responseBean.setIsError(false);
            return Response.success(responseBean, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Returns an empty string for null; the trace bytes are decoded with the platform default
     * charset.
     */
    protected String getStackTrace(Throwable e) {
        String s = "";
        if (e != null) {
            ByteArrayOutputStream baop = new ByteArrayOutputStream();
            PrintStream print = new PrintStream(baop);
            e.printStackTrace(print);
            byte[] data = baop.toByteArray();
            s = new String(data);
        }
        return s;
    }

    /**
     * The opt getters fill missing keys with empty string, 0 or false. The method name copied from
     * params is what deliverError matches on.
     */
    private NetResponseBean parseResponse(String response)
            throws org.json.JSONException {
        NetResponseBean result = new NetResponseBean();
        JSONObject jsonResponse = new JSONObject(response);
        result.setData(jsonResponse.optString("Data"));
        result.setErrCode(jsonResponse.optInt("ErrCode"));
        result.setErrMsg(jsonResponse.optString("ErrMsg"));
        result.setIsError(jsonResponse.optBoolean("IsError"));
        result.setReturnCode(jsonResponse.optInt("ReturnCode"));
        result.setPartnerCode(jsonResponse.optString("PartnerCode"));
        result.setMethodName(params.getMethod());
        return result;
    }

    @Override
    protected void deliverResponse(NetResponseBean data) {
        // onFinished follows onSucceed here and onFailed in deliverError, so it closes every final
        // outcome.
        callback.onSucceed(data);
        callback.onFinished(data);
    }

    @Override
    public Object getTag() {
        // Returns the simple class name stored by RequestParams(Object), or null, so cancelling by
        // tag matches on the owning class.
        return params.getOwner();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        NetResponseBean errBean = new NetResponseBean();
        if (error instanceof ResponseError) {
            errBean = ((ResponseError) error).getResponse();
            handleErrorCode((ResponseError) error);
            // The first two comparisons call equals on the method name, so it must be non-null
            // here.
            if (errBean.getMethodName().equals("jm.PrePay_V200")
                    || errBean.getMethodName().equals("jm.BuyCards")
                    || "jm.BindJuMiCard".equals(errBean.getMethodName())
                    || "jm.ComfirmPay".equals(errBean.getMethodName())
                    || "jm.GetSign_V200".equals(errBean.getMethodName())
                    || "jm.ImiCardPrePay".equals(errBean.getMethodName()))
                reportStatistics(errBean.getData());
        } else if (error instanceof AuthFailureError) {
            // Auth, network and server failures call retryRequest; when it re-queues, the return
            // skips the callback. TimeoutError is not a NetworkError in Volley, so it reaches the
            // last branch without a retry.
            errBean.setErrMsg("鉴权失败");
            if (retryRequest()) {
                return;
            }
        } else if (error instanceof NetworkError) {
            errBean.setErrMsg("网络不可用");
            if (retryRequest()) {
                return;
            }
        } else if (error instanceof ParseError) {
            errBean.setErrMsg("数据解析错误");
        } else if (error instanceof ServerError) {
            errBean.setErrMsg("服务器异常");
            if (retryRequest()) {
                return;
            }
        } else {
            errBean.setErrMsg("未知错误");
        }
        callback.onFailed(errBean);
        callback.onFinished(errBean);
    }

    private void reportStatistics(String data) {
        // The data argument is ignored, and the event is sent with a null label.
        StatisticsAgent.onEvent(JumiApplication.getContext(), "MD_SB", (String) null);
    }


    private boolean retryRequest() {
        if (tryFallbackHost()) {
            // Re-queues this same instance with its retryCount and possibly switched url.
            VolleyHelper.addRequest(this);
            return true;
        }
        return false;
    }

    @Override
    public String getCacheKey() {
        // Separate users and app versions get separate keys, and missing values concatenate as the
        // text null. A url switched by tryFallbackHost changes the key.
        return SignUtils.md5(config.url + params.getMethod()
                + params.getParams().get("args")
                + AppPreferences.getInstance().getUsertag()
                + params.getParams().get("VersionStr"));
    }

    @Override
    public byte[] getBody() {
        // buildQuery must have run on the params first; otherwise getEncodedQuery2 returns null
        // and this throws.
        return params.getEncodedQuery2().getBytes();
    }

}
