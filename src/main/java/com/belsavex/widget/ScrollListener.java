/*
 * Callback reporting a scroll position change of an ObservableScrollView.
 */
package com.belsavex.widget;

public interface ScrollListener {
    void onScrollChanged(ObservableScrollView observableScrollView, int i, int i2, int i3, int i4);
}
