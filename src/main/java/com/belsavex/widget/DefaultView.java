/*
 * Builds an empty-state view in code: a grey message text, defaulting to the no-data string,
 * stacked above a button that stays hidden until a click listener is set. Text arguments are plain
 * Objects that ContextUtil turns into a String, so callers may pass whatever forms that helper
 * accepts.
 */
package com.belsavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.util.ContextUtil;
import com.belsavex.R;

/**
 * 无数据/加载失败时显示的提示，带一个可选的按钮(如重新加载)
 */
public class DefaultView extends LinearLayout {

    private TextView textView;
    private Button button;

    public DefaultView(Context context) {
        this(context, null);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        // Default message, shown until setText replaces it.
        textView.setText(R.string.no_data);
        textView.setTextColor(getResources().getColor(R.color.font_gray_dark));
        addView(textView);
        button = new Button(context);
        button.setText(R.string.reload);
        // GONE rather than INVISIBLE, so the hidden button takes no space and the text stays
        // centred on its own.
        button.setVisibility(GONE);
        addView(button);
    }

    public void setText(Object text) {
        textView.setText(ContextUtil.getString(getContext(), text));
    }

    public void setButtonVisible(int visibility) {
        button.setVisibility(visibility);
    }

    /**
     * @param text 按钮文字，为空时保持原文字
     */
    public void setButtonClickListener(Object text, View.OnClickListener listener) {
        String str = ContextUtil.getString(getContext(), text);
        // A text that turns into an empty string keeps the current label, which starts out as the
        // reload string.
        if (str.length() > 0)
            button.setText(str);
        button.setOnClickListener(listener);
        // Setting a listener always shows the button, so a separate call to setButtonVisible is
        // not needed.
        button.setVisibility(VISIBLE);
    }
}
