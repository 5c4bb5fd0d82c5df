/*
 * Drives the pinned section header of a PinnedSectionListView from scroll callbacks. Each callback
 * first goes to the list's delegate listener, and then onScroll chooses which section row to pin
 * or clears the pin.
 */
package com.dradera.mobile.core.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        // The delegate is told first, so it still gets every event even when the early return
        // below skips the pinning logic.
        AbsListView.OnScrollListener listener = listView.delegateOnScrollListener;
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows there is nothing to pin, and returning here keeps
        // getItemViewType and getChildAt(0) from running on an empty list.
        if (adapter == null || visibleItemCount == 0) {
            return;
        }

        boolean isFirstVisibleItemSection =
                PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

        if (isFirstVisibleItemSection) {
            View sectionView = listView.getChildAt(0);
            // Example: with paddingTop 8 and the section row's top at 8, the real row shows fully,
            // so no pinned copy is needed; at top 3 it has begun sliding up and gets pinned.
            if (sectionView.getTop() == listView.getPaddingTop()) {
                listView.clearPinnedSection();
            } else {
                listView.ensurePinnedSection(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            int position = listView.findCurrentSectionPosition(firstVisibleItem);
            // A negative result means no section row was found before firstVisibleItem, so the pin
            // is removed.
            if (position > -1) {
                listView.ensurePinnedSection(position, firstVisibleItem, visibleItemCount);
            } else {
                listView.clearPinnedSection();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AbsListView.OnScrollListener listener = listView.delegateOnScrollListener;
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

}
