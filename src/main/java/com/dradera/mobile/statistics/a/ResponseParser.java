package com.dradera.mobile.statistics.a;

public interface ResponseParser<T> {

    /**
     * Turns the raw response bytes into the typed result given to the callback.
     */
    T parse(byte[] data);

}
