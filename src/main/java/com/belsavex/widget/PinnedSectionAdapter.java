package com.belsavex.widget;

import android.widget.ListAdapter;

/**
 * A list adapter that marks which view types stay pinned on scroll.
 */
public interface PinnedSectionAdapter extends ListAdapter {
    boolean isItemViewTypePinned(int viewType);
}
