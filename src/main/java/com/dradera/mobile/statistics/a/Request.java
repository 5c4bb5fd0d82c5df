/*
 * Holds the url, body and callback for one HttpClient.send call; subclasses supply parse.
 */
package com.dradera.mobile.statistics.a;

public abstract class Request<T> implements ResponseParser<T> {

    public String url;

    public String body;

    public Callback callback;//callback


    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
