/*
 * Supplies the switcher's child views by inflating the scroll_text_item layout with the switcher's
 * context. ViewSwitcher calls makeView once for each child it needs.
 */
package com.belsavex.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.belsavex.R;

class AutoScrollViewFactory implements ViewSwitcher.ViewFactory {
    final AutoScrollViewSwitcher switcher;

    AutoScrollViewFactory(AutoScrollViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public View makeView() {
        // With a null parent, the layout's root params are not applied here.
        return LayoutInflater.from(switcher.getContext()).inflate(
                R.layout.scroll_text_item, null);
    }
}
