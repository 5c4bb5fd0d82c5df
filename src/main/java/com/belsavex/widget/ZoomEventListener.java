/*
 * Hooks for taps and long presses on the zoomable image; each returns a boolean.
 */
package com.belsavex.widget;

import android.view.MotionEvent;

public interface ZoomEventListener {
    boolean onSingleTap(MotionEvent e);

    boolean onLongPress(MotionEvent e);
}
