/*
 * Measures a text view's natural width outside a layout pass.
 */
package com.belsavex.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 控件尺寸工具
 */
public class ViewUtils {

    /**
     * 按当前文字测量控件宽度(未布局时也可用)
     */
    public static int measureWidth(TextView textView) {
        // UNSPECIFIED in both directions gives the single-line text width plus padding, ignoring
        // parent limits; this replaces the measured size until the next layout.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredWidth();
    }
}
