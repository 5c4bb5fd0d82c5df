/*
 * Shows an image through a matrix so it can be pinch-zoomed between 1x and 4x of its fit-to-view
 * size, dragged while zoomed, and reset. fitToView computes baseMatrix whenever the drawable or
 * the view size changes, and resetZoom copies it into drawMatrix. Every later zoom or drag
 * post-multiplies drawMatrix in place, then fixTranslation corrects it before setImageMatrix.
 * currentScale tracks the zoom relative to baseMatrix, which lets zoomTo turn an absolute target
 * into a relative factor, and mode decides whether a one-finger move pans. Each touch event goes
 * to both detectors first, then onTouchEvent updates the drag state.
 */
package com.belsavex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: 双指缩放, 放大后可拖动, 双击放大/还原; 单击和长按交给 ZoomEventListener
 */
public class ZoomableImageView extends ImageView {

    /**
     * Upper bound for pinch zoom; onScale clamps every target into the range 1 to MAX_SCALE.
     */
    private static final float MAX_SCALE = 4.0f;

    /** 相对适应屏幕时的缩放倍数 */
    float currentScale = 1.0f;
    /**
     * INIT at the fitted size, ZOOM while a pinch runs, and DRAG whenever the image is zoomed, so
     * a single-finger move pans.
     */
    ZoomState mode = ZoomState.INIT;
    /** 双击放大的倍数 */
    float doubleTapScale = 2.0f;
    /**
     * Set through setOnSingleClickListener; package-visible, like currentScale, mode and
     * doubleTapScale.
     */
    ZoomEventListener eventListener;

    /**
     * Fit-and-center matrix from fitToView; resetZoom returns drawMatrix to it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The matrix actually handed to setImageMatrix; zoom and drag modify it in place rather than
     * rebuilding it.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Previous pointer position, so each ACTION_MOVE pans by the delta since the last event.
     */
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView only applies setImageMatrix in MATRIX scale type, so without this line no zoom
        // or pan would show.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mode = ZoomState.ZOOM;
                // Clamped absolute target: at currentScale 2, a factor of 2.5 gives 5, which
                // becomes 4; a factor of 0.3 gives 0.6, which becomes 1.
                float target = Math.max(1.0f, Math.min(MAX_SCALE, currentScale * detector.getScaleFactor()));
                zoomTo(detector.getFocusX(), detector.getFocusY(), target);
                return true;
            }
        });
    }

    public void setOnSingleClickListener(ZoomEventListener listener) {
        this.eventListener = listener;
    }

    public boolean isZoomed() {
        return currentScale > 1.0f;
    }

    /**
     * 还原为适应控件大小居中显示
     */
    public void resetZoom() {
        // Copying baseMatrix also discards any pan offset, not just the zoom.
        currentScale = 1.0f;
        mode = ZoomState.INIT;
        drawMatrix.set(baseMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * 以 (x, y) 为中心缩放到 scale 倍
     */
    public void zoomTo(float x, float y, float scale) {
        if (getDrawable() == null || scale <= 0) {
            return;
        }
        // Turns the absolute scale into a relative step: going from 2 to 3 gives a factor of 1.5.
        // This is only correct while currentScale matches the scale held in drawMatrix, which
        // resetZoom and zoomTo keep in step.
        float factor = scale / currentScale;
        currentScale = scale;
        drawMatrix.postScale(factor, factor, x, y);
        // Scaling about a focal point can pull an edge inside the view, so the translation is
        // corrected after every zoom.
        fixTranslation();
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable has a different intrinsic size, so the fit is recomputed and the zoom
        // reset.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * 按控件大小算出适应居中的矩阵
     */
    private void fitToView() {
        Drawable d = getDrawable();
        // With no drawable, no laid-out size, or no intrinsic size, the method returns early and
        // baseMatrix keeps its previous value.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio: a 1000x500 image in a 500x500 view scales by 0.5 to
        // 500x250, with its top edge at 125.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        resetZoom();
    }

    /**
     * 图片比控件大时不留空边, 比控件小时居中
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // On each axis, an image no larger than the view is centered; a larger one is pulled back
        // so no gap opens at an edge. For example, with width 1000 in a 500 view and left at 50,
        // dx is -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors get every event, including DOWN, before the switch, so pinch and tap
        // detection see the whole stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (isZoomed()) {
                    // A drag only starts on DOWN when the image is already zoomed.
                    mode = ZoomState.DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several pointers, so it does not fight
                // the scale focus.
                if (mode == ZoomState.DRAG && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    setImageMatrix(drawMatrix);
                }
                // The last position is updated even when not panning, so a drag that starts later
                // does not jump by a stale delta.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger keeps DRAG while zoomed, so the next touch pans; at the
                // fitted size it returns to INIT.
                mode = isZoomed() ? ZoomState.DRAG : ZoomState.INIT;
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }
}
