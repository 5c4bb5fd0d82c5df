/*
 * Callback run after an input method finishes composing text.
 */
package com.belsavex.widget;

public interface ComposingFinishListener {
    void onFinishComposing();
}
