/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.dradera.mobile.core.response;

public interface Callback {

}
