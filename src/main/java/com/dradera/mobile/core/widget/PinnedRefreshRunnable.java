/*
 * Runnable whose run rebuilds the pinned section of the list view it was built with, so that work
 * can be posted as a task.
 */
package com.dradera.mobile.core.widget;

class PinnedRefreshRunnable implements Runnable {

    final PinnedSectionListView listView;

    PinnedRefreshRunnable(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.recreatePinnedSection();
    }

}
