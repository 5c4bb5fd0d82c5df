/*
 * Both overloads discard their message: the one-argument form forwards with a fixed tag to an
 * empty method.
 */
package com.dradera.mobile.core.response;

@SuppressWarnings("unused")
public class Logger {

    public static void log(String message) {
        log("Acme", message);
    }

    // 日志输出已关闭
    public static void log(String tag, String message) {
    }
}
