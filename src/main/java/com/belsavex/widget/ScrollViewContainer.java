/*
 * Two-page vertical container: child 0 and child 1 are stacked and shifted together by offset,
 * which runs from 0, with child 0 at the top, to -contentHeight, the container's own height.
 * dispatchTouchEvent drags offset while canScrollUp on page 0 or canScrollDown on page 1 allows
 * it. On a release between the ends it picks targetPage and starts the ScrollTimer, which shares
 * the ScrollPageHandler. Every event is still passed to the children, and the method always
 * reports it handled.
 */
package com.belsavex.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

public class ScrollViewContainer extends RelativeLayout
{
    private View headerView;
    private View footerView;
    private int contentWidth;
    private boolean touchEnabled = false;
    int contentHeight;

    // 不为0时不处理拖动，多指触摸时为-1
    private int pointerCount;
    private float lastY;
    float offset;
    private VelocityTracker velocityTracker;
    ScrollTimer scroller;
    boolean canScrollDown;
    boolean canScrollUp;
    OnPageChangeListener pageChangeListener;

    private View.OnTouchListener headerTouchListener = new ScrollViewTopTouchListener(this);
    private View.OnTouchListener footerTouchListener = new ScrollViewBottomTouchListener(this);

    public ScrollViewContainer(Context context)
    {
        super(context);
        initScroller();
    }
    
    public ScrollViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScroller();
    }
    
    private void initScroller()
    {
        scroller = new ScrollTimer(this, handler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            if (velocityTracker == null)
            {
                // Retrieve a new VelocityTracker object to watch the
                // velocity of a motion.
                velocityTracker = VelocityTracker.obtain();
            }
            else
            {
                // Reset the velocity tracker back to its initial state.
                velocityTracker.clear();
            }
            lastY = event.getY();
            velocityTracker.addMovement(event);
            // A new gesture re-enables dragging; extra fingers set -1, and a move that is not a
            // drag makes the count non-zero.
            pointerCount = 0;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            pointerCount = -1;
            break;
        case MotionEvent.ACTION_MOVE:
            velocityTracker.addMovement(event);
        
            if (canScrollUp && currentPage == 0 && pointerCount == 0)
            {

                // offset follows the finger and is clamped to 0..-contentHeight, with currentPage
                // set at each end. With contentHeight 1000, a 30 px upward move from 0 gives -30,
                // which passes -8, so the children receive ACTION_CANCEL and stop handling the
                // gesture.
                offset = offset + event.getY() - lastY;
                if (offset > 0)
                {
                    currentPage = 0;
                    offset = 0;
                }
                else if (offset < -contentHeight)
                {
                    currentPage = 1;
                    offset = -contentHeight;
                }
                if (offset < -8)
                {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            else if (canScrollDown && currentPage == 1 && pointerCount == 0)
            {

                offset = offset + event.getY() - lastY;
                if (offset < -contentHeight)
                {
                    currentPage = 1;
                    offset = -contentHeight;
                }
                else if (offset > 0)
                {
                    currentPage = 0;
                    offset = 0;
                }
                // Mirrors the page 0 threshold: with contentHeight 1000, dragging down past -992
                // cancels the children's gesture.
                if (offset > 8 - contentHeight)
                {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            else
            {
                pointerCount++;
            }
            lastY = event.getY();
            requestLayout();
            break;
        case MotionEvent.ACTION_UP:
            lastY = event.getY();
            velocityTracker.addMovement(event);
            // Velocity is measured in pixels per 700 ms, the unit that the 500 threshold below is
            // compared against.
            velocityTracker.computeCurrentVelocity(700);

            float velocityY = velocityTracker.getYVelocity();
            if (! (offset == 0 || offset == -contentHeight))
            {
                // 处于两页之间：速度较小时按偏移是否过半决定目标页，否则按速度方向决定
                if (Math.abs(velocityY) < 500)
                {
                    // With contentHeight 1000, a slow release at offset -600 sets targetPage 0 and
                    // one at -300 sets 1; integer division puts the halfway point at -500. A fast
                    // release with negative velocity sets 0, otherwise 1.
                    if (offset <= -contentHeight / 2)
                    {
                        targetPage = 0;
                    }
                    else if (offset > -contentHeight / 2)
                    {
                        targetPage = 1;
                    }
                }
                else if (velocityY < 0)
                {
                    targetPage = 0;
                }
                else
                {
                    targetPage = 1;
                }

                scroller.startTimer(2);
            }
            break;
        default:
            break;
        }

        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * targetPage starts at 2 and is assigned in the shown code only on a release between the two
     * ends.
     */
    int targetPage = 2;
    int currentPage = 0;

    private Handler handler = new ScrollPageHandler(this);
        
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The given bounds are ignored: child 0 spans the measured width starting at offset, and
        // child 1 starts right below it, e.g. offset -400 with a 1000 px first child puts child 1
        // at 600.
        headerView.layout(0, (int) offset, contentWidth, (int) offset + headerView.getMeasuredHeight());
        footerView.layout(0, (int) offset + headerView.getMeasuredHeight(), contentWidth, (int) offset + headerView.getMeasuredHeight()
                + footerView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // contentHeight comes from the container rather than child 0, and both children are read
        // here on every measure, so the layout needs at least two children; both also get their
        // touch listeners again.
        contentHeight = getMeasuredHeight();
        contentWidth = getMeasuredWidth();
        headerView = getChildAt(0);
        footerView = getChildAt(1);
        footerView.setOnTouchListener(footerTouchListener);
        headerView.setOnTouchListener(headerTouchListener);
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener)
    {
        this.pageChangeListener = pageChangeListener;
    }
}
