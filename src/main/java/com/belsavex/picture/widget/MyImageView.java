/*
 * An ImageView that copies its measured width and height into a Point after every measure pass.
 */
package com.belsavex.picture.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 记录自身测量尺寸的 ImageView，供按尺寸解码图片。
 */
public class MyImageView extends ImageView {

    private final Point point = new Point();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        point.set(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 测量后的宽高；尚未测量时为 0,0
     */
    public Point getPoint() {
        // The same Point instance is returned every time and is overwritten by each later measure,
        // so callers that need a fixed value should copy it.
        return point;
    }
}
