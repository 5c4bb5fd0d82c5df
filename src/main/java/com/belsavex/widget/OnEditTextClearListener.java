/*
 * Callback that takes the delete-enabled edit text as its source, for clear events.
 */
package com.belsavex.widget;

public interface OnEditTextClearListener {
    void onClear(WithDeteleEditText source);
}
