/*
 * Keeps a separately built copy of the current section header, never added as a child, and draws
 * it over the rows after they are drawn. The scroll listener, data observer and refresh runnable
 * are each built with this list; ensurePinnedSection, clearPinnedSection and recreatePinnedSection
 * keep pinnedSection, recycledSection and pinnedOffset in step with the visible rows. Touches that
 * start on that copy are taken in dispatchTouchEvent, so a tap becomes an item click and a drag is
 * handed back to the list.
 */
package com.dradera.mobile.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section header rows stay pinned at the top while the rows of their section
 * scroll beneath. The next header pushes the pinned one up and out as it arrives.
 * <p>
 * The adapter marks header rows by view type through {@link SectionedListAdapter}. A click on the
 * pinned header is reported as an item click on the header's own position.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Package-visible so the scroll listener can pass scroll events on to the user's listener.
     */
    AbsListView.OnScrollListener delegateOnScrollListener;

    private final PinnedScrollListener scrollListener = new PinnedScrollListener(this);
    private final PinnedDataObserver dataObserver = new PinnedDataObserver(this);
    private final PinnedRefreshRunnable refreshRunnable = new PinnedRefreshRunnable(this);
    /**
     * Vertical movement beyond this many pixels turns a press on the pinned header into a list
     * drag.
     */
    private final int touchSlop;

    private ListAdapter observedAdapter;

    /** The header drawn at the top, or null when nothing is pinned. */
    private ViewRecord pinnedSection;
    /** The last unpinned header view, kept for reuse by the next pinned header. */
    private ViewRecord recycledSection;
    /** Zero or negative: how far the next header has pushed the pinned one up. */
    private int pinnedOffset;

    /**
     * A private copy of the down event on the pinned header while that gesture is pending; null
     * otherwise.
     */
    private MotionEvent pinnedDownEvent;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Goes through super so that this class's override does not store its own listener as the
        // delegate.
        super.setOnScrollListener(scrollListener);
    }

    /**
     * The list keeps its own scroll listener to move the pinned header; the given one is told of
     * every scroll after that.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only the list's own listener reaches ListView; any other is kept as the delegate, so the
        // list never loses its pinning listener.
        if (listener == scrollListener) {
            super.setOnScrollListener(listener);
        } else {
            delegateOnScrollListener = listener;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            // The old adapter is unhooked first so its data changes no longer rebuild the pinned
            // header.
            observedAdapter.unregisterDataSetObserver(dataObserver);
            observedAdapter = null;
        }
        // ListView's constructor sets an adapter for android:entries before this class's fields
        // exist; such an adapter is never observed.
        if (adapter != null && dataObserver != null) {
            adapter.registerDataSetObserver(dataObserver);
            observedAdapter = adapter;
        }
        // Header views of the old adapter must not be reused for the new one.
        pinnedSection = null;
        recycledSection = null;
        pinnedOffset = 0;
        // Called after pinned state is reset, so nothing pinned from the old adapter is drawn
        // while the new one is laid out.
        super.setAdapter(adapter);
    }

    /**
     * True when rows of the given view type are section headers. Header and footer views added to
     * the list itself are never pinned.
     */
    static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            // getAdapter returns this wrapper when the list has header or footer views, so the
            // section check must look at the wrapped adapter.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Negative view types are those Android uses for ignored rows and for the list's own
        // header and footer rows.
        if (viewType < 0 || !(adapter instanceof SectionedListAdapter)) {
            return false;
        }
        return ((SectionedListAdapter) adapter).isSectionViewType(viewType);
    }

    /**
     * Returns the position of the section header at or above the given position, or -1 when
     * there is none.
     */
    int findCurrentSectionPosition(int fromPosition) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        // Starts at the last valid position when fromPosition is past the end; an empty adapter
        // starts at -1 and returns -1 at once.
        int position = Math.min(fromPosition, adapter.getCount() - 1);
        for (; position >= 0; position--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Pins the header at sectionPosition, building its view if a different header or none was
     * pinned, and lets the next visible header push it up.
     */
    void ensurePinnedSection(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        // With fewer than two visible rows nothing is pinned.
        if (adapter == null || visibleItemCount < 2) {
            clearPinnedSection();
            return;
        }
        // A pinned view for another header is unpinned first, which keeps it as the recycle
        // candidate for the new one.
        if (pinnedSection != null && pinnedSection.position != sectionPosition) {
            clearPinnedSection();
        }
        if (pinnedSection == null) {
            createPinnedSection(adapter, sectionPosition);
        }

        // pinnedBottom is where the pinned copy ends at rest. The first header below the first
        // visible row is found, and if its top is above that edge the copy shifts up by the
        // overlap; e.g. height 40, no padding and next header top 30 give offset -10.
        int pinnedBottom = getListPaddingTop() + pinnedSection.view.getHeight();
        int offset = 0;
        // The last position is capped to the adapter's count so the loop never asks for a missing
        // item.
        int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount()) - 1;
        for (int position = firstVisibleItem + 1; position <= last; position++) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
                // The child index is the adapter position minus the first visible position.
                View next = getChildAt(position - firstVisibleItem);
                if (next != null && next.getTop() < pinnedBottom) {
                    offset = next.getTop() - pinnedBottom;
                }
                // Only the nearest following header can push the pinned one, so the scan stops at
                // it.
                break;
            }
        }
        // Redrawing only when the offset changes avoids an invalidate on every scroll callback.
        if (offset != pinnedOffset) {
            pinnedOffset = offset;
            invalidate();
        }
    }

    private void createPinnedSection(ListAdapter adapter, int position) {
        View convertView = null;
        // The recycled view is offered to getView only when its old position still exists and has
        // the same view type as the new header.
        if (recycledSection != null
                && recycledSection.position < adapter.getCount()
                && adapter.getItemViewType(recycledSection.position) == adapter.getItemViewType(position)) {
            convertView = recycledSection.view;
        }
        // The recycled view is used at most once, whether or not it was offered.
        recycledSection = null;

        View view = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params gets the list's defaults, so the measuring below always
            // has a height to read.
            params = generateDefaultLayoutParams();
            view.setLayoutParams(params);
        }

        // The header is measured to the list's content width.
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        // A positive fixed height is kept exactly; MATCH_PARENT, WRAP_CONTENT and zero are
        // measured unbounded so the view takes its own height.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin, since dispatchDraw moves the canvas to the pinned position
        // itself.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        ViewRecord record = new ViewRecord();
        record.view = view;
        record.position = position;
        // The id is kept so a click on the pinned copy reports the same id as the row would.
        record.id = adapter.getItemId(position);
        pinnedSection = record;
        pinnedOffset = 0;
        invalidate();
    }

    /**
     * Unpins the current header, keeping its view for reuse.
     */
    void clearPinnedSection() {
        if (pinnedSection != null) {
            // The unpinned view becomes the recycle candidate for the next header.
            recycledSection = pinnedSection;
            pinnedSection = null;
            pinnedOffset = 0;
            invalidate();
        }
    }

    /**
     * Drops the pinned header and pins again from the rows now shown, for when data or size have
     * changed.
     */
    void recreatePinnedSection() {
        clearPinnedSection();
        ListAdapter adapter = getAdapter();
        int childCount = getChildCount();
        if (adapter == null || adapter.getCount() == 0 || childCount == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // A first visible position beyond the current data, e.g. after rows were removed, leaves
        // nothing pinned.
        if (first >= adapter.getCount()) {
            return;
        }
        if (isItemViewTypePinned(adapter, adapter.getItemViewType(first))
                && getChildAt(0).getTop() == getPaddingTop()) {
            // The header is fully in place; no pinned copy is needed.
            return;
        }
        int section = findCurrentSectionPosition(first);
        if (section > -1) {
            // The number of children stands in for the visible item count.
            ensurePinnedSection(section, first, childCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // The pinned view was measured for the old width; rebuild it once rows are laid out.
            removeCallbacks(refreshRunnable);
            post(refreshRunnable);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Rows are laid out again after restore, so the pinned header is rebuilt once they are in
        // place.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a queued refresh from running after the list has left the window.
        removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the pinned copy covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (pinnedSection == null) {
            return;
        }
        View view = pinnedSection.view;
        int left = getListPaddingLeft();
        int top = getListPaddingTop();
        canvas.save();
        // Only the part below the top padding shows while the next header pushes this one up.
        canvas.clipRect(left, top, left + view.getWidth(), top + view.getHeight() + pinnedOffset);
        canvas.translate(left, top + pinnedOffset);
        view.draw(canvas);
        canvas.restore();
    }

    private boolean isOnPinnedSection(float x, float y) {
        if (pinnedSection == null) {
            return false;
        }
        View view = pinnedSection.view;
        int left = getListPaddingLeft();
        int top = getListPaddingTop();
        // The hit area matches the visible, clipped part of the pinned copy.
        return x >= left && x < left + view.getWidth()
                && y >= top && y < top + view.getHeight() + pinnedOffset;
    }

    /**
     * Touches that start on the pinned header go to it rather than to the row hidden beneath; a
     * tap clicks it and a drag scrolls the list as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && pinnedDownEvent == null
                && isOnPinnedSection(ev.getX(), ev.getY())) {
            // A copy is kept because the framework may reuse the original event after dispatch.
            pinnedDownEvent = MotionEvent.obtain(ev);
            // Claiming the down keeps the list from pressing the row hidden under the header.
            return true;
        }
        if (pinnedDownEvent == null) {
            return super.dispatchTouchEvent(ev);
        }

        if (action == MotionEvent.ACTION_UP) {
            // A tap counts only if the finger lifts while still over the pinned header.
            boolean tapped = isOnPinnedSection(ev.getX(), ev.getY());
            clearPinnedDownEvent();
            if (tapped) {
                performPinnedSectionClick();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPinnedDownEvent();
        } else if (action == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - pinnedDownEvent.getY()) > touchSlop) {
            // A drag: replay the press to the list so it scrolls from where the finger went down.
            MotionEvent down = pinnedDownEvent;
            pinnedDownEvent = null;
            // The saved down is replayed first so the list starts its gesture at the original
            // point; later events go straight to the list because pinnedDownEvent is now null.
            super.dispatchTouchEvent(down);
            down.recycle();
            return super.dispatchTouchEvent(ev);
        }
        // Small moves and other actions during a pending tap are consumed and never reach the
        // rows.
        return true;
    }

    private void clearPinnedDownEvent() {
        if (pinnedDownEvent != null) {
            pinnedDownEvent.recycle();
            pinnedDownEvent = null;
        }
    }

    private void performPinnedSectionClick() {
        // No click is reported without an item click listener.
        if (pinnedSection == null || getOnItemClickListener() == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        // Disabled header positions are not clicked.
        if (adapter != null && adapter.isEnabled(pinnedSection.position)) {
            performItemClick(pinnedSection.view, pinnedSection.position, pinnedSection.id);
        }
    }

}
