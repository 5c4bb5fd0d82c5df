/*
 * Edit field that draws grey text right after what the user typed: a subclass-supplied completion
 * while typing, or hintText when empty. Each text change recomputes the suffix through the
 * overridable completeSuffix and invalidates the view. getHint reports the same string, and onDraw
 * paints it after the first line in the hint color.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入时在文字后面一直显示补全提示(灰色)的输入框<br>
 * 子类在 completeSuffix 中给出当前文字的补全部分, getHint() 返回它; 没有输入时显示 hintText
 */
public class AlwaysHintEditText extends EditText {

    /** 提示文字 */
    protected String hintText;
    /** 为 true 时没有 @ 也不补全默认后缀 */
    protected boolean showDefault;
    /** 为 true 时没有 @ 也补全第一个后缀 */
    protected boolean showEmailHint;

    /** 当前显示在文字后面的补全部分 */
    private String suffix;
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlwaysHintEditText(Context context) {
        super(context);
    }

    public AlwaysHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysHintEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 返回给定文字的补全部分, 没有时返回 null
     */
    protected String completeSuffix(String content) {
        // The base behaviour offers no completion, so only hintText is ever drawn.
        return null;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造中也会调用, 此时子类字段尚未初始化
        if (text == null || text.length() == 0) {
            suffix = null;
        } else {
            suffix = completeSuffix(text.toString());
        }
        // invalidate forces onDraw to repaint the new suffix.
        invalidate();
    }

    /**
     * 有输入时返回补全部分, 否则返回 hintText, 没有时返回原本的提示
     */
    @Override
    public CharSequence getHint() {
        CharSequence text = getText();
        if (text != null && text.length() > 0) {
            // With text present but no completion, the hint is empty rather than hintText.
            return suffix == null ? "" : suffix;
        }
        return TextUtils.isEmpty(hintText) ? super.getHint() : hintText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence text = getText();
        Layout layout = getLayout();
        // 没有输入时画 hintText, 有输入时画补全部分
        String shown = text == null || text.length() == 0 ? hintText : suffix;
        if (TextUtils.isEmpty(shown) || layout == null) {
            return;
        }
        // The paint is copied from the text paint on every draw, so size and typeface follow the
        // field; only the color is changed.
        suffixPaint.set(getPaint());
        suffixPaint.setColor(getCurrentHintTextColor());
        float x = getCompoundPaddingLeft() + layout.getLineWidth(0);
        float y = getExtendedPaddingTop() + layout.getLineBaseline(0);
        canvas.drawText(shown, x, y, suffixPaint);
    }
}
