/*
 * Lets the pinned-section list ask, for each item view type, whether rows of that type are section
 * headers.
 */
package com.dradera.mobile.core.widget;

/**
 * Adapter of a {@link PinnedSectionListView}: tells which item view types are section headers,
 * the rows that stay pinned at the top while their section scrolls by.
 */
public interface SectionedListAdapter {

    boolean isSectionViewType(int viewType);

}
