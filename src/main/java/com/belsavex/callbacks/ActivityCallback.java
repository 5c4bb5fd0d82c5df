package com.belsavex.callbacks;

/**
 * Marker for screens that take part in activity-level callbacks; it declares no methods.
 */
public interface ActivityCallback {
}
