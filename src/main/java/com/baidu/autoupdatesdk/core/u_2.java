/*
 * Enumerates five constants, NULL through SUCCESS, with no fields or behavior.
 */
package com.baidu.autoupdatesdk.core;

enum u_2 {
    NULL,
    START,
    DOWNLIADING,
    FAIL,
    SUCCESS,
}
