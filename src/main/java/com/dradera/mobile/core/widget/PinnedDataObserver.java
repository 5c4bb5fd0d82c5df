/*
 * Rebuilds the owning list view's pinned section whenever the adapter reports that its data has
 * changed or been invalidated.
 */
package com.dradera.mobile.core.widget;

import android.database.DataSetObserver;

class PinnedDataObserver extends DataSetObserver {

    final PinnedSectionListView listView;

    PinnedDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Both callbacks rebuild the same way, because either one can change which row is a
        // section.
        listView.recreatePinnedSection();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedSection();
    }

}
