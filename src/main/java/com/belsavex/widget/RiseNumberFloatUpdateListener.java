/*
 * Per-frame updater for a decimal rising number. It formats each animated float with the view's
 * decimal format; at full fraction it marks the view idle and notifies the end listener.
 */
package com.belsavex.widget;

import android.animation.ValueAnimator;

class RiseNumberFloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView textView;

    RiseNumberFloatUpdateListener(RiseNumberTextView view) {
        this.textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value goes through toString and parseFloat, so it must print as a number.
        textView.setText(textView.decimalFormat.format(Float.parseFloat(animator
                .getAnimatedValue().toString())));
        if (animator.getAnimatedFraction() >= 1.0f) {
            textView.playingState = 0;
            if (textView.endListener != null) {
                textView.endListener.onAnimationEnd();
            }
        }
    }
}
