/*
 * Builds each child of the auto-scrolling text switcher as a single-line TextView. It takes its
 * color, size and gravity from the switcher, fills the frame, and ends long text with an ellipsis.
 */
package com.belsavex.widget;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextSwitcherViewFactory implements ViewSwitcher.ViewFactory {
    final AutoScrollTextSwitcher switcher;

    TextSwitcherViewFactory(AutoScrollTextSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(switcher.getContext());
        textView.setTextColor(switcher.textColor);
        // textSize is taken as raw pixels, so it is not scaled again by the font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, switcher.textSize);
        textView.setGravity(switcher.gravity);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        return textView;
    }
}
