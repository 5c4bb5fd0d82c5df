/*
 * Runnable that rebuilds the list's pinned shadow, so the rebuild can be posted to run later.
 */
package com.belsavex.widget;

class PinnedSectionRefresher implements Runnable {

    final PinnedSectionListView listView;

    PinnedSectionRefresher(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.recreatePinnedShadow();
    }
}
