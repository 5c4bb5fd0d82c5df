/*
 * Draws a progress overlay on top of the normal image: a dark mask covers the part still to go,
 * counted from the top, and the percentage is drawn in white at the centre. setProgress clamps the
 * value and asks for a redraw, and onDraw derives the mask height from it.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 下载进度图片: 未完成的部分自上而下盖一层半透明灰色, 中间显示百分比
 */
public class MyProgressImage extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 - 100 */
    private int progress = 0;

    public MyProgressImage(Context context) {
        this(context, null);
    }

    public MyProgressImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamped so a value out of range, such as 120 or -5, still draws a full or empty mask.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate can be called from any thread, so progress updates may come straight from
        // a download thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The integer product is divided as a float: a height of 200 at 30 percent masks the top
        // 200 * 70 / 100 = 140 px.
        float covered = height * (100 - progress) / 100f;
        canvas.drawRect(0, 0, width, covered, maskPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on the middle of the
        // view; the text is drawn even at 100 percent.
        canvas.drawText(progress + "%", width / 2f, height / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
