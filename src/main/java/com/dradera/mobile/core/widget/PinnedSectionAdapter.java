/*
 * Adapter contract that adds a per-position query for whether that row is pinned.
 */
package com.dradera.mobile.core.widget;

import android.widget.ListAdapter;

public interface PinnedSectionAdapter extends ListAdapter {

    boolean isPinned(int position);

}
