/*
 * TextSwitcher that holds the text color, pixel size and gravity, which other classes read through
 * package-private fields.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;

/**
 * 文字轮播: 子控件的样式(TextSwitcherViewFactory), 切换由 SwitcherHandler 完成
 */
public class AutoScrollTextSwitcher extends TextSwitcher {

    int textColor = Color.BLACK;
    /** 像素 */
    float textSize;
    int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    public AutoScrollTextSwitcher(Context context) {
        this(context, null);
    }

    public AutoScrollTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14sp in pixels: with scaledDensity 3 this is 42.
        textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
