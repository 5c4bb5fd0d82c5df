/*
 * Declares a single callback with no arguments and no result, run through execute.
 */
package com.belsavex.utils;

public interface ActionCallback {

	void execute();
}
