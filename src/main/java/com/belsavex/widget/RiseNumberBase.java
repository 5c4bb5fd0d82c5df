package com.belsavex.widget;

/**
 * Interface for views that animate a rising number
 * 
 */
public interface RiseNumberBase {
	/**
	 * The with-methods return the view, so calls can be chained before start().
	 */
	public abstract RiseNumberTextView withNumber(int number);

	public abstract RiseNumberTextView withNumber(float number);

	public abstract RiseNumberTextView setDuration(long duration);

	public abstract void setOnEnd(OnAnimationEndListener callback);

	public abstract void start();
}
