/*
 * Wraps the number field's input connection so that each finishComposingText also notifies the
 * field's composingFinishListener, if one is set.
 */
package com.belsavex.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class NumEditInputConnection extends InputConnectionWrapper {
    final NumEditText editText;

    public NumEditInputConnection(NumEditText numEditText, InputConnection inputConnection, boolean z) {
        super(inputConnection, z);
        this.editText = numEditText;
    }

    @Override
    public boolean finishComposingText() {
        // The wrapped call runs first, so the listener fires after composing ends. Its result is
        // returned unchanged.
        boolean finishComposingText = super.finishComposingText();
        if (this.editText.composingFinishListener != null) {
            this.editText.composingFinishListener.onFinishComposing();
        }
        return finishComposingText;
    }
}
