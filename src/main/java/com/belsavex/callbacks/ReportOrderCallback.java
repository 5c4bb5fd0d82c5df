/*
 * Marker interface with no members that extends BaseCallback; the report list activity implements
 * it.
 */
package com.belsavex.callbacks;

public interface ReportOrderCallback extends BaseCallback {

}
