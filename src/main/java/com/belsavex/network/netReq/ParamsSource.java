/*
 * Marker interface with no members; RequestParams implements it.
 */
package com.belsavex.network.netReq;

public interface ParamsSource {
}
