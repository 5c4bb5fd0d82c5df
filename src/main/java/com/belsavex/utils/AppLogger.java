/*
 * Gives static info and debug logging calls with a default tag; both tagged variants have empty
 * bodies, so no call ever produces output.
 */
package com.belsavex.utils;

public abstract class AppLogger {

	/**
	 * Default tag that logInfo and logDebug pass to the tagged variants.
	 */
	private static String TAG = "An";


	public static void logInfo(String info) {
		logInfoWithTag(TAG, info);
	}

	public static void logInfoWithTag(String tag, String info) {
		// 不输出日志
	}

	public static void logDebug(String debug) {
		logDebugWithTag(TAG, debug);
	}

	public static void logDebugWithTag(String tag, String debug) {
		// 不输出日志
	}

}
