/*
 * Callback fired when an image selection hits its limit.
 */
package com.belsavex.picture.activities;

public interface SelectLimitCallback {
    void onSelectLimit(int limit);
}
