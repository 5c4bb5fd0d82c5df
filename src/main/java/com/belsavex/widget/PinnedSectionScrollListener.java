/*
 * Scroll listener that keeps the pinned section header in step with scrolling. It first forwards
 * each event to any delegate listener. It then either removes the pinned shadow or ensures one
 * exists for the section that covers the top row.
 */
package com.belsavex.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        final ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows, there is nothing to pin.
        if (adapter == null || visibleItemCount == 0) return; // nothing to do


        if (PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
            View firstView = listView.getChildAt(0);
            // A section row sitting exactly at the top padding is already in place, so the shadow
            // copy is removed. Once that row moves up, the shadow takes over.
            if (firstView.getTop() == listView.getPaddingTop())
                listView.destroyPinnedShadow();
            else listView.ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
        } else {
            // Looks for the section owning the first visible row. A result of -1 means none was
            // found, so the shadow is dropped.
            int nextSectionPosition = listView.findCurrentSectionPosition(firstVisibleItem);
            if (nextSectionPosition > -1) listView.ensureShadowForPosition(nextSectionPosition, firstVisibleItem, visibleItemCount);
            else listView.destroyPinnedShadow();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
