package com.belsavex.widget;

import android.widget.ListAdapter;

import com.dradera.mobile.core.widget.SectionedListAdapter;

/**
 * A list adapter that marks which view types stay pinned on scroll.
 * It serves {@link com.dradera.mobile.core.widget.PinnedSectionListView} through
 * {@link SectionedListAdapter}.
 */
public interface PinnedSectionAdapter extends ListAdapter, SectionedListAdapter {
    boolean isItemViewTypePinned(int viewType);

    @Override
    default boolean isSectionViewType(int viewType) {
        return isItemViewTypePinned(viewType);
    }
}
