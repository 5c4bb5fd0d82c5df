/*
 * Turns an HttpRequest description into a Volley request whose result is a ResponseBaseBean. The
 * constructor copies method, URL, tag, caching and retry settings, and picks a listener type by
 * the v2 flag. On Volley's worker thread, parseNetworkResponse decodes the JSON envelope. It
 * rejects the server error flag, ErrCode 1006, a missing MD5 header or a digest mismatch as typed
 * errors; otherwise the chosen listener parses the payload before the bean reaches the success
 * listener.
 */
package com.belsavex.api.v2NetRequest;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.api.v2NetException.DataLoseError;
import com.belsavex.api.v2NetException.NoMd5Error;
import com.belsavex.api.v2NetException.ResponseError;
import com.belsavex.api.v2NetException.TokenLoseError;
import com.belsavex.utils.L;
import com.dradera.mobile.core.net.utils.DraderaCoreUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequest extends Request<ResponseBaseBean> {
    Response.Listener<ResponseBaseBean> scListener;
    RequestPostListener requestPostListener;
    DraderaCoreNetListener draderaCoreNetListener;
    HttpRequest httpRequest;
    String params;

    /**
     * 创建请求
     * @param httpRequest 请求的实体类体
     * @param scListener 成功回调
     * @param erListener 错误回调
     */
    public SimpleRequest(HttpRequest httpRequest, Response.Listener<ResponseBaseBean> scListener, Response.ErrorListener erListener) {
        super(httpRequest.getRequestMethod(), httpRequest.getServerAddress(), erListener);
        setTag(httpRequest.getTag());
        setShouldCache(httpRequest.isShouldCache());
        // Timeout and retry count come from httpRequest, and Volley's default backoff multiplier
        // grows the timeout on each retry.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(httpRequest.getRequestTimeoutMs(),
                httpRequest.getMaxNumRetries(), DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(retryPolicy);
        this.httpRequest = httpRequest;
        params = httpRequest.getParams();
        this.scListener = scListener;
        // The listener on httpRequest is cast by protocol flag, so a v2 request must carry a
        // RequestPostListener and any other request a DraderaCoreNetListener, or this cast throws
        // ClassCastException.
        if (httpRequest.isRequesV2()) {
            requestPostListener = (RequestPostListener) httpRequest.getListener();
        } else {
            draderaCoreNetListener = (DraderaCoreNetListener) httpRequest.getListener();
        }

    }

    @Override
    protected Response<ResponseBaseBean> parseNetworkResponse(NetworkResponse response) {
        Response<ResponseBaseBean> result;
        // Parsing is skipped for a request cancelled in flight, so onAsyncParse never runs for it.
        if (isCanceled()) {
            L.e("\u8bf7\u6c42\u5df2\u53d6\u6d88\uff0c\u6ca1\u5fc5\u8981\u53bb\u89e3\u6790\u6570\u636e\u4e86\uff0c\u4e0d\u4f1a\u6267\u884c\u56de\u8c03\uff0c\u867d\u4fbf\u629b\u4e2a\u5f02\u5e38\u3002");
            result = Response.error(new ParseError(response));
        } else {
            try {
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                ResponseBaseBean responseBaseBean = getResonseBaseBean(jsonString);
                // Checks run in a fixed order: server error flag, ErrCode 1006, missing MD5
                // header, then digest mismatch. Only a response that passes all four reaches
                // onAsyncParse.
                if (responseBaseBean.IsError) {
                    result = Response.error(new ResponseError(responseBaseBean));
                } else {
                    if (responseBaseBean.ErrCode == 1006) {
                        result = Response.error(new TokenLoseError(responseBaseBean));
                    } else {
                        Map<String, String> headers = response.headers;
                        if (!headers.containsKey("MD5")) {
                            responseBaseBean.ErrMsg = "\u4e22\u5931MD5\u503c!";
                            result = Response.error(new NoMd5Error(responseBaseBean));
                        } else {
                            String headerMD5 = headers.get("MD5").trim();
                            // The digest is taken over the URL-encoded body text in
                            // getParamsEncoding, which is UTF-8 unless overridden, not over the
                            // raw response bytes.
                            String bodyMD5 = DraderaCoreUtil.digetMD5(URLEncoder.encode(jsonString, getParamsEncoding()));
                            // 左侧补0至与头部MD5等长
                            for (int i = 0, j = headerMD5.length() - bodyMD5.length(); i < j; i++) {
                                bodyMD5 = new StringBuilder(bodyMD5).insert(i, '0').toString();
                            }
                            if (TextUtils.equals(headerMD5, bodyMD5)) {
                                // The header is edited before parseCacheHeaders so the cache entry
                                // takes httpRequest's cache time as its max-age. For example,
                                // "public" with a cache time of 600 becomes "public,max-age=600",
                                // while a value already holding ",max-age=" is kept as is.
                                if (httpRequest.isShouldCache()) {
                                    if (headers.containsKey("Cache-Control")) {
                                        String temp = headers.get("Cache-Control");
                                        if (!temp.contains(",max-age=")) {
                                            headers.put("Cache-Control", temp + ",max-age=" + httpRequest.getCacheTime());
                                        }
                                    } else {
                                        headers.put("Cache-Control", "max-age=" + httpRequest.getCacheTime());
                                    }
                                }
                                // The listener parses the payload here on the worker thread,
                                // before delivery. The non-v2 path hands over httpRequest's bean,
                                // which getResonseBaseBean has already filled.
                                if (httpRequest.isRequesV2()) {
                                    requestPostListener.onAsyncParse(responseBaseBean, httpRequest.getMethodName());
                                } else {
                                    draderaCoreNetListener.onAsyncParse(httpRequest.getBean());
                                }
                                result = Response.success(responseBaseBean, HttpHeaderParser.parseCacheHeaders(response));
                            } else {
                                responseBaseBean.ErrMsg = "\u6570\u636e\u4e22\u5931\uff0c\u8bf7\u91cd\u8bd5!";
                                result = Response.error(new DataLoseError(responseBaseBean));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.e("\u6570\u636e\u89e3\u6790\u5931\u8d25-->" + httpRequest.getMethodName());
                e.printStackTrace();
                result = Response.error(new ParseError(e));
            }
        }
        return result;
    }

    /**
     * Missing keys take org.json's opt defaults of empty string, 0 or false, so a body of "{}"
     * passes the error and 1006 checks and goes on to the MD5 check. Text that is not a JSON
     * object throws JSONException.
     */
    private ResponseBaseBean getResonseBaseBean(String jsonString) throws JSONException {
        ResponseBaseBean result = new ResponseBaseBean();
        JSONObject json = new JSONObject(jsonString);
        result.Data = json.optString("Data");
        result.ErrCode = json.optInt("ErrCode");
        result.ErrMsg = json.optString("ErrMsg");
        result.IsError = json.optBoolean("IsError");
        result.ReturnCode = json.optInt("ReturnCode");
        //兼容代码
        if (!httpRequest.isRequesV2()) {
            DraderaCoreBean bean = httpRequest.getBean();
            bean.setData(result.Data);
            bean.setCode(String.valueOf(result.ErrCode));
            bean.setErrMsg(result.ErrMsg);
            bean.setIsError(String.valueOf(result.IsError));
            bean.setReturnCode(String.valueOf(result.ReturnCode));
        }
        return result;
    }

    @Override
    protected void deliverResponse(ResponseBaseBean response) {
        scListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // String.getBytes() uses the platform default charset; with null params, Volley builds the
        // body from getParams().
        return (params == null) ? super.getBody() : params.getBytes();
    }

    @Override
    public String getCacheKey() {
        // Without caching, the current time in milliseconds is the key, so the entry is not looked
        // up by httpRequest's cache key or by URL.
        return httpRequest.isShouldCache() ? httpRequest.getCacheKey() : String.valueOf(System.currentTimeMillis());
    }
}
