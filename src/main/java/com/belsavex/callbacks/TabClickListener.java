/*
 * A single no-argument callback, so the listener receives no data.
 */
package com.belsavex.callbacks;

public interface TabClickListener {
	void onCurrentTabClick();
}
