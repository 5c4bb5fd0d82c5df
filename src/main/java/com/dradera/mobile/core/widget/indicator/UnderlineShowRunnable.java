/*
 * When fading is enabled, posts the indicator's fadeRunnable to begin the fade-out; otherwise it
 * does nothing.
 */
package com.dradera.mobile.core.widget.indicator;

class UnderlineShowRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    UnderlineShowRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.isFadeBy) {
            indicator.post(indicator.fadeRunnable);
        }
    }

}
