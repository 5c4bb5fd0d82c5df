/*
 * Two-method logging shorthand; e forwards to the info level of AppLogger.
 */
package com.belsavex.utils;

/**
 * 简写日志，输出交给 {@link AppLogger}
 */
public class L {

	public static void d(String msg) {
		AppLogger.logDebug(msg);
	}

	public static void e(String msg) {
		AppLogger.logInfo(msg);
	}
}
