/*
 * Fades the indicator's scroll underline by lowering its alpha by configureFadeBy every 30 ms
 * until it reaches 0, redrawing at each step.
 */
package com.dradera.mobile.core.widget.indicator;

class UnderlineFadeOutRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    UnderlineFadeOutRunnable(UnderlinePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        if (indicator.isFadeBy) {
            // Clamped at 0, e.g. alpha 20 with step 51 gives 0, which ends the reposting.
            int alpha = Math.max(indicator.scrollUnderlineDrawable.getAlpha() - indicator.configureFadeBy, 0);
            indicator.scrollUnderlineDrawable.setAlpha(alpha);
            indicator.invalidate();
            if (alpha > 0) {
                indicator.postDelayed(this, 30L);
            }
        }
    }

}
