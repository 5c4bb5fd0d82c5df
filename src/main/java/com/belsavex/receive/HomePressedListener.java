/*
 * Callback with a single method, used to react to a home key press.
 */
package com.belsavex.receive;

public interface HomePressedListener {
	public void onHomePressed();
}
