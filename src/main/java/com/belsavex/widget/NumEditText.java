/*
 * An EditText whose input connection is wrapped in a NumEditInputConnection, with a
 * ComposingFinishListener kept on the view. The listener field is package-private, so classes in
 * this package can read it.
 */
package com.belsavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 数字输入框: 输入法结束输入(组词完成)时通知监听
 */
public class NumEditText extends EditText {

    ComposingFinishListener composingFinishListener;

    public NumEditText(Context context) {
        super(context);
    }

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFinishComposingListener(ComposingFinishListener listener) {
        this.composingFinishListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A view that does not accept text input gives no connection, and null is returned in that
        // case rather than wrapping it.
        if (connection == null) {
            return null;
        }
        // The wrapper is given this view and the connection from super, and every input method
        // session goes through it.
        return new NumEditInputConnection(this, connection, false);
    }
}
