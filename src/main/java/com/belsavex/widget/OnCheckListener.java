/*
 * Callback that checks a text view and reports the outcome as a boolean.
 */
package com.belsavex.widget;

import android.widget.TextView;

public interface OnCheckListener {
    boolean onCheck(TextView source);
}
