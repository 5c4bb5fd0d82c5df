/*
 * Text view used as a tab label; it keeps a reference to its TabPageIndicator and an index, and
 * limits its measured width to that indicator's maxTabWidth.
 */
package com.dradera.mobile.core.widget.indicator;

import android.content.Context;
import android.widget.TextView;

import com.dradera.mobile.core.CoreAttr;

class TabTextView extends TextView {

    final TabPageIndicator tabIndicator;

    /**
     * Not set by the constructor; stays 0 until code in the package assigns it.
     */
    int index;

    public TabTextView(TabPageIndicator indicator, Context context) {
        super(context, null, CoreAttr.vpiTabPageIndicatorStyle);
        this.tabIndicator = indicator;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cap the tab width at the indicator's maximum tab width
        if (tabIndicator.maxTabWidth > 0
                && getMeasuredWidth() > tabIndicator.maxTabWidth) {
            // A second pass with an EXACTLY spec fixes the width at the cap, e.g. 300 measured
            // with cap 200 becomes 200; a cap of 0 or less skips this.
            super.onMeasure(MeasureSpec.makeMeasureSpec(tabIndicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

}
