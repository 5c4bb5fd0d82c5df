/*
 * Callback receiving the number widget and its new value.
 */
package com.belsavex.widget;

public interface NumChangeListener {
    void onNumChange(NumberFormWdiget numberFormWdiget, long j);
}
