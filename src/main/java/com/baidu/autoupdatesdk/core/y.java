/*
 * Exposes Locale.US as one shared constant, so callers can use a fixed locale.
 */
package com.baidu.autoupdatesdk.core;

import java.util.Locale;

public class y {
    public static final Locale a = Locale.US;
}
