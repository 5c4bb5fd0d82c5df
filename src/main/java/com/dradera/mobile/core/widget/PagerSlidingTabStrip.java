/*
 * Builds one TextView per title inside a horizontal LinearLayout and, in onDraw, paints a
 * full-width underline plus an indicator under the current tab. currentPosition and
 * currentPositionOffset hold where the indicator is; setViewPager, setListData, selectTab and
 * state restore set them here, and the page and tab click listeners are built with a reference to
 * this strip. Every rebuild or restore sets scrollPending, so the next onLayout, once tab bounds
 * are known, scrolls the current tab toward the middle. With a pager attached, its adapter
 * supplies the titles and any list data is ignored.
 */
package com.dradera.mobile.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of text tabs with an indicator line under the current one.
 * <p>
 * The titles come either from an attached ViewPager (its adapter's page titles), or, with no
 * pager, from a plain list given to {@link #setListData(List)}; then a click is reported to the
 * {@link PagerChangeListener} and the caller moves the indicator with {@link #selectTab(int)}.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int INDICATOR_COLOR = 0xFFFF6600;
    private static final int UNDERLINE_COLOR = 0x1A000000;

    final LinearLayout tabsContainer;
    /**
     * One listener instance for the strip's lifetime, which lets setViewPager remove it from an
     * old pager before adding it to a new one.
     */
    final TabPageChangeListener pageListener = new TabPageChangeListener(this);

    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    PagerChangeListener pagerChangeListener;

    /**
     * Index of the tab the indicator starts from, and the fraction from 0 toward the next tab that
     * onDraw interpolates by.
     */
    int currentPosition;
    float currentPositionOffset;

    private final List<CharSequence> listData = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    private int tabCount;
    /**
     * The last scroll applied by scrollToChild, so repeated calls with the same target skip
     * scrollTo; -1 forces the next call through.
     */
    private int lastScrollX;
    private boolean scrollPending;
    private boolean touchable = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the tab container to the strip's width when the tabs are
        // narrower, which is what lets weighted tabs share the spare room.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; the indicator and underline are drawn there, so
        // drawing must be enabled.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        // Half a dp, but at least one pixel; e.g. at a density of 1.5, dp(1) truncates to 1, half
        // of that to 0, and the floor raises it to 1.
        underlineHeight = Math.max(1, dp(1) / 2);
        tabPadding = dp(12);
    }

    private int dp(int value) {
        // The result is truncated by the int cast, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Takes the tab titles from the pager's adapter and follows its page changes. The adapter must
     * be set on the pager first.
     */
    public void setViewPager(ViewPager pager) {
        // Checked before any state changes, so a failed call leaves the previous binding intact.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            // Detaches from the previous pager so its page events stop moving this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // Removed first so that binding the same pager again does not report every event twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The indicator starts at the pager's page with no partial offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    /**
     * Page events of the attached pager are passed on to this listener after the strip has
     * handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Receives tab clicks when no pager is attached.
     */
    public void setOnPagerChange(PagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    /**
     * Shows the given titles as tabs, for use without a pager. The selected tab is the listener's
     * current position when one is set, else the first.
     */
    public void setListData(List<? extends CharSequence> data) {
        listData.clear();
        if (data != null) {
            listData.addAll(data);
        }
        // The position is read after the list is stored; notifyDataSetChanged then clamps it if it
        // is past the last tab.
        currentPosition = pagerChangeListener != null ? pagerChangeListener.getCurrentPosition() : 0;
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter, or from the list data when there is no pager.
     */
    public void notifyDataSetChanged() {
        // Tabs are always rebuilt from scratch, each with a click listener holding its own
        // position.
        tabsContainer.removeAllViews();

        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (pager != null) {
            // An attached pager whose adapter is gone yields no tabs.
            tabCount = adapter != null ? adapter.getCount() : 0;
        } else {
            tabCount = listData.size();
        }

        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter != null ? adapter.getPageTitle(i) : listData.get(i);
            addTab(i, title, adapter);
        }

        if (currentPosition >= tabCount) {
            // Clamps a position past the end to the last tab, e.g. 7 with 5 tabs becomes 4; with
            // no tabs it becomes 0.
            currentPosition = Math.max(tabCount - 1, 0);
            currentPositionOffset = 0f;
        }
        // Tab positions are known only after the next layout.
        scrollPending = true;
        requestLayout();
        invalidate();
    }

    private void addTab(int position, CharSequence title, PagerAdapter adapter) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextColor(TEXT_COLOR);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));

        LinearLayout.LayoutParams params;
        // An adapter that implements TabWidthProvider gives each tab a fixed pixel width with no
        // weight, so those tabs do not stretch.
        if (adapter instanceof TabWidthProvider) {
            int width = ((TabWidthProvider) adapter).getTabWidth(position);
            params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        } else {
            // Tabs share any room left over, so a few short tabs still fill the strip.
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
        }
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Moves the indicator to the given tab. With a pager, the pager is switched to that page and
     * the indicator follows it.
     */
    public void selectTab(int position) {
        // Out-of-range positions, including any position when there are no tabs, are ignored.
        if (position < 0 || position >= tabCount) {
            return;
        }
        if (pager != null) {
            // With a pager, currentPosition is not touched here.
            pager.setCurrentItem(position);
            return;
        }
        currentPosition = position;
        currentPositionOffset = 0f;
        scrollToChild(position, 0);
        invalidate();
    }

    /**
     * Same as {@link #selectTab(int)}.
     */
    public void setCurrentTab(int position) {
        selectTab(position);
    }

    /**
     * Returns the title shown on the given tab, or null when there is no such tab.
     */
    public String getTabText(int position) {
        // getChildAt returns null for an index outside the tabs, which falls through to the null
        // return.
        View tab = tabsContainer.getChildAt(position);
        if (tab instanceof TextView) {
            CharSequence text = ((TextView) tab).getText();
            return text != null ? text.toString() : null;
        }
        return null;
    }

    /**
     * When false, the strip ignores all touches: tabs cannot be clicked and the row cannot be
     * scrolled by hand.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When untouchable, the event is never passed down and false is returned, so the parent
        // treats the gesture as unhandled.
        return touchable && super.dispatchTouchEvent(ev);
    }

    /**
     * Scrolls so that the given tab, moved on by offset pixels, sits in the middle of the strip
     * where the row is long enough.
     */
    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab: e.g. tab left 500, tab width 100 and strip width 300 give 500 - (300 -
        // 100) / 2 = 400. Negative values are clamped to 0, and HorizontalScrollView clamps
        // scrollTo at the end of the content.
        int scrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX != lastScrollX) {
            lastScrollX = scrollX;
            scrollTo(scrollX, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // changed also covers size changes, after which the centring must be redone. Resetting
        // lastScrollX makes the scroll happen even if the target matches the last one.
        if (scrollPending || changed) {
            scrollPending = false;
            lastScrollX = -1;
            scrollToChild(currentPosition, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor preview or when there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        paint.setColor(UNDERLINE_COLOR);
        // The underline spans the whole tab container, not just the visible part, so it runs the
        // full length while scrolling.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(currentPosition);
        // Guards a position that has no tab view, for example when layout has not caught up with a
        // rebuild.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // While the pager moves between pages, the indicator slides and resizes toward the next tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation toward the next tab: e.g. current 0..100, next 100..250 and
            // offset 0.5 give an indicator from 50 to 175.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        paint.setColor(INDICATOR_COLOR);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the position is saved; the offset restarts at 0 on restore.
        state.position = currentPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPosition = saved.position;
        currentPositionOffset = 0f;
        // The restored tab is scrolled into view on the next layout, once the tabs have been
        // measured.
        scrollPending = true;
        requestLayout();
    }

}
