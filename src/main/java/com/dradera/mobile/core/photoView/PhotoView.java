/*
 * A matrix-based zoomable image: drawMatrix is always baseMatrix followed by suppMatrix.
 * baseMatrix fits and centers the drawable, and suppMatrix holds the user's zoom and pan. Pinch,
 * drag and double tap only change suppMatrix, then call applyMatrix, which composes the two,
 * measures the mapped bounds, adds a correcting translation to suppMatrix and composes again.
 * getScale reads suppMatrix, so the limits are relative to the fitted size. resetMatrix rebuilds
 * baseMatrix and clears the user zoom whenever the image or the view size changes.
 */
package com.dradera.mobile.core.photoView;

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
 * 可缩放的图片控件：双指缩放(1~4倍)、放大后单指拖动、双击在原大小与2倍之间切换。
 * 图片初始居中完整显示。
 */
public class PhotoView extends ImageView {

    /**
     * 1 is the fitted size; pinch keeps getScale between these bounds.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /** 居中完整显示时的矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放/拖动叠加的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by applyMatrix on every gesture instead of allocating a new rectangle.
     */
    private final RectF rect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The super call is needed because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // The factor is cut so that the result lands exactly on a bound: at scale 3.5 with
                // factor 1.5 the target is 5.25, so the factor becomes 4 / 3.5 ≈ 1.143 and the
                // scale ends at 4.
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning only happens when zoomed. At the fitted size it returns false, which
                // leaves the event to super and the parent. The distances are negated because
                // onScroll reports the previous position minus the current one.
                if (getScale() > MIN_SCALE) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > MIN_SCALE) {
                    // Resetting returns to the fitted size; applyMatrix then centers the image
                    // again.
                    suppMatrix.reset();
                } else {
                    // From the fitted size this reaches 2x, keeping the tapped point fixed.
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /** 当前叠加的缩放倍数 */
    public float getScale() {
        // MSCALE_X serves as the whole scale, because suppMatrix only receives uniform scales and
        // translations.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 固定使用矩阵方式
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, gestures are not tracked at all.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the ||, so it sees every event even when the scale
        // detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // 放大时不让外层(ViewPager)抢走拖动
        if (getParent() != null) {
            // Interception is allowed again at the fitted size, so a swiping parent works there.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // If neither detector handled the event, the ImageView's own click handling gets it.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageResource(int resId) {
        // ImageView.setImageResource does not go through setImageDrawable, so it needs its own
        // reset.
        super.setImageResource(resId);
        resetMatrix();
    }

    private void resetMatrix() {
        if (suppMatrix == null) {
            // 父类构造中设置图片时字段尚未初始化
            return;
        }
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        // Space inside the padding. If the view is not laid out yet, baseMatrix stays the
        // identity.
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 合成矩阵，并把图片限制在可视范围内 */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // With postConcat, suppMatrix acts after the fit, in view coordinates, so the user's focus
        // points line up with the screen.
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            int vw = getWidth(), vh = getHeight();
            // The same per-axis correction as in ZoomableImageView: center an image smaller than
            // the view, otherwise close any gap at an edge.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction is stored in suppMatrix so it carries into the next gesture, then
            // drawMatrix is composed again to include it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }
}
