/*
 * Holds the settings NetRequest reads when it is built and while it runs. Both factories set POST,
 * a 30-second timeout, three retries and no caching. One targets the gateway base url, and the
 * other appends a method name to the API base url and marks the request for the API host.
 */
package com.belsavex.network.netReq;

public class RequestConfig {

    /**
     * Holds a Volley method constant; both factories set 1, which is Request.Method.POST.
     */
    public int method;

    public String apiMethod;

    public String url;

    /**
     * 有效缓存时间
     */
    public int cacheMaxAge;

    public int timeoutMs;

    public int maxRetries;

    public boolean shouldCache = false;

    public boolean useApiHost = false;

    public static RequestConfig createBaseConfig() {
        RequestConfig result = new RequestConfig();
        result.url = ServerUrls.getGatewayBaseUrl();
        result.method = 1;
        result.cacheMaxAge = 0;
        result.timeoutMs = 30000;
        result.maxRetries = 3;
        result.shouldCache = false;
        return result;
    }

    public static RequestConfig createMethodConfig(String methodName) {
        RequestConfig result = new RequestConfig();
        result.url = ServerUrls.getApiBaseUrl() + methodName;
        result.apiMethod = methodName;
        result.method = 1;
        result.cacheMaxAge = 0;
        result.timeoutMs = 30000;
        result.maxRetries = 3;
        result.shouldCache = false;
        result.useApiHost = true;
        return result;
    }

}
