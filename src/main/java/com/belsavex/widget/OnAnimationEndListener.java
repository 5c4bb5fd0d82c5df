/*
 * Called by the rising-number update listeners once the animation reaches full fraction.
 */
package com.belsavex.widget;

public interface OnAnimationEndListener {
    void onAnimationEnd();
}
