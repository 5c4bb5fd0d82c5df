/*
 * Counterpart that shows each animated value's plain string. On the final frame it sets
 * playingState to 0 and calls the end listener if one is present.
 */
package com.belsavex.widget;

import android.animation.ValueAnimator;

class RiseNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView textView;

    RiseNumberUpdateListener(RiseNumberTextView view) {
        this.textView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        textView.setText(animator.getAnimatedValue().toString());
        // Only the frame at fraction 1.0 ends the animation state.
        if (animator.getAnimatedFraction() >= 1.0f) {
            textView.playingState = 0;
            if (textView.endListener != null) {
                textView.endListener.onAnimationEnd();
            }
        }
    }
}
