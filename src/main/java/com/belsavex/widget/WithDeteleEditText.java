/*
 * An EditText that shows a clear icon on the right and empties its text when that icon is tapped,
 * keeping any left, top and bottom icons set in the layout. init captures the layout icons,
 * installs an internal text watcher and a focus listener, and starts with no clear icon. After
 * init, addTextChangedListener no longer adds watchers to the view but stores one watcher in
 * textWatcher, which the internal watcher can reach. Showing or hiding the icon is done through
 * updateDrawables, and onTouchEvent detects taps on it.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belsavex.R;

/**
 * 带清除按钮的输入框: 获得焦点且有文字时右边显示清除图标, 点它清空文字
 */
public class WithDeteleEditText extends EditText {

    /** 清除图标 */
    Drawable deleteDrawable;
    /** 外部的文字监听, 由内部监听转发 */
    TextWatcher textWatcher;

    /**
     * Called after the text has already been set to empty by a tap on the clear icon.
     */
    private OnEditTextClearListener clearListener;
    /**
     * False while the parent constructors run, so any watcher added then goes straight to the
     * view.
     */
    private boolean watcherInstalled;
    /** 布局中设置的左/上/下图标, 切换清除图标时保留 */
    private Drawable[] originalDrawables;

    public WithDeteleEditText(Context context) {
        super(context);
        init();
    }

    public WithDeteleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WithDeteleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        deleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_delete);
        // Must run before updateDrawables is first called, which reads this array.
        originalDrawables = getCompoundDrawables();
        // Goes straight to super because the override below would store it as the outside watcher
        // once the flag is set.
        super.addTextChangedListener(new EditTextWatcher(this));
        watcherInstalled = true;
        setOnFocusChangeListener(new EditTextFocusListener(this));
        // A null right icon means the view starts with no clear icon, while the layout's other
        // icons are put back.
        updateDrawables(null, null, null, null);
    }

    /**
     * 外部监听由内部监听转发, 只保留最后一个
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (!watcherInstalled) {
            super.addTextChangedListener(watcher);
            return;
        }
        // Replaces any earlier outside watcher, so only the most recent one is kept.
        this.textWatcher = watcher;
    }

    public void setOnEditTextClearListener(OnEditTextClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * 右边为清除图标或空; 为 null 的左/上/下位置保留布局中的图标
     */
    void updateDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right argument really removes the right icon; for the other three sides null
        // means keep the layout's icon.
        setCompoundDrawables(left != null ? left : originalDrawables[0],
                top != null ? top : originalDrawables[1],
                right,
                bottom != null ? bottom : originalDrawables[3]);
    }

    /**
     * 点到右边的清除图标时清空文字
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right icon in getCompoundDrawables order: left, top, right, bottom.
            Drawable right = getCompoundDrawables()[2];
            // The identity check means only the clear icon reacts; a different right icon from the
            // layout never clears the text.
            if (right != null && right == deleteDrawable
                    && event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
                if (clearListener != null) {
                    clearListener.onClear(this);
                }
                // Consuming the event keeps the usual EditText handling of this touch, such as
                // moving the cursor, from running.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
