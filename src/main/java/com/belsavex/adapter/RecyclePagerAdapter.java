package com.belsavex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belsavex.utils.ViewRecycler;

/**
 * Implementation of {@link android.support.v4.view.PagerAdapter} that
 * uses a {@link ViewRecycler} to recycle views. The implementation of
 * {@link #destroyItem} will remove the given page's view from the view hierarchy
 * and then try and recycle it.
 * <p/>
 * <p>Once a View has been recycled it is not placed back in the view hierarchy until
 * it has been re-bound in {@link #instantiateItem}.</p>
 * <p/>
 * <p>Your implementation of {@link #createPageView} is responsible for
 * creating the View for a given page if <code>convertView</code> is null, or simply
 * updating convertView and returning it, if not.</p>
 */
public abstract class RecyclePagerAdapter extends PagerAdapter {
    private final ViewRecycler viewCache;

    public RecyclePagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclePagerAdapter(ViewRecycler recycler) {
        this.viewCache = recycler;
        // This calls the overridable getViewTypeCount() from the constructor, so a subclass
        // override runs before the subclass's own fields are initialized.
        viewCache.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Override this to indicate how many different view types this adapter uses.
     *
     * @return The number of different view types
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the view type for the page at the given position. Pages of view type -1
     * are never recycled.
     *
     * @param position of page
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * Create or update a View for the given page. If convertView is null, a new View should
     * be created, otherwise, you simply update the contents of convertView and return it.
     *
     * @param position    of page
     * @param convertView to be reused, null if one is not available
     * @param container   parent view in which the views will be contained
     * @return a {@link View} for the given page
     */
    public abstract View createPageView(int position, View convertView, ViewGroup container);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getViewType(position);
        // The view is always removed from the container first. Only views whose type is not -1 are
        // offered to the cache afterwards.
        if (viewType != -1) {
            viewCache.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getViewType(position);
        View convertView = null;
        if (viewType != -1) {
            // This may return null when nothing is cached for the type. createPageView must handle
            // a null convertView.
            convertView = viewCache.getScrapView(position, viewType);
        }
        View view = createPageView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cached active views are scrapped before the pager is told to re-query, so it rebinds
        // pages instead of reusing stale ones.
        viewCache.scrapActiveViews();

        super.notifyDataSetChanged();
    }
}
