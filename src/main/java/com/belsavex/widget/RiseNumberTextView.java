/*
 * Animates a TextView's number from a start value up to a target value through a ValueAnimator,
 * picking an int or a float animator by the kind of number given. The withNumber overloads set the
 * target and the number type and reset the start to 0, setDuration sets the length, and start
 * builds and runs the animator. The update listener classes get the view itself, and the
 * package-private state, format and end listener let classes in this package read and change them.
 */
package com.belsavex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从 0 涨到目标值的 TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private static final int STOPPED = 0;
    private static final int RUNNING = 1;

    /** 0 停止, 1 播放中 */
    int playingState = STOPPED;
    /**
     * Always two decimal places with at least one digit before the point, so 3.5 becomes "3.50"
     * and 0.1 becomes "0.10".
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    OnAnimationEndListener endListener;

    private float number;
    private float fromNumber;
    private long duration = 1000;
    /** 1 整数, 2 小数 */
    private int numberType = 2;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRunning() {
        return playingState == RUNNING;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        // The int is kept in a float field; numberType 1 makes start use an int animator so the
        // value shows as a whole number.
        this.number = number;
        this.numberType = 1;
        // Each call to withNumber resets the start to 0, so the count always starts from zero.
        this.fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        this.numberType = 2;
        this.fromNumber = 0;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(OnAnimationEndListener callback) {
        this.endListener = callback;
    }

    @Override
    public void start() {
        // A second start while one is playing is ignored instead of starting another animator.
        if (isRunning()) {
            return;
        }
        playingState = RUNNING;
        ValueAnimator animator;
        if (numberType == 1) {
            // The float fields are cast back to int, so fractions are dropped before animating.
            animator = ValueAnimator.ofInt((int) fromNumber, (int) number);
            animator.addUpdateListener(new RiseNumberUpdateListener(this));
        } else {
            animator = ValueAnimator.ofFloat(fromNumber, number);
            animator.addUpdateListener(new RiseNumberFloatUpdateListener(this));
        }
        // The animator is not kept in a field, so this class has no handle to cancel it once
        // started.
        animator.setDuration(duration);
        animator.start();
    }
}
