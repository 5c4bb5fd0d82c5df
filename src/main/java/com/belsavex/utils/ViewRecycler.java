/*
 * Keeps pools of detached views, one per view type, so they can be reused. setViewTypeCount must
 * be called first, because it builds one SparseArray pile per type and the alias currentScrapViews
 * that every other method relies on. Views enter a pile keyed by position, either one at a time
 * through addScrapView or all together from the active arrays through scrapActiveViews, which then
 * trims each pile with pruneScrapViews. getScrapView takes views out, and prefers the view stored
 * under the requested key.
 */
package com.belsavex.utils;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    /**
     * The view types of the views in {@link #activeViews}.
     */
    private int[] activeViewTypes = new int[0];

    /**
     * Views that are moved to the scrap views by {@link #scrapActiveViews()}.
     */
    private View[] activeViews = new View[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View>[] scrapViews;

    /**
     * The number of scrap piles, set by setViewTypeCount; a value of 1 makes every method use only
     * currentScrapViews.
     */
    private int viewTypeCount;

    /**
     * Alias of scrapViews[0], used as the only pile when viewTypeCount is 1.
     */
    private SparseArray<View> currentScrapViews;

    // 优先取出 key 与 id 相同的视图，否则取出最后一个
    static View retrieveFromScrap(SparseArray<View> scrapViews,int id)
    {
        // Looks for a view stored under key id and removes it if found. Otherwise it removes and
        // returns the entry at the last index, which in a SparseArray holds the largest key. With
        // keys 2, 5 and 9, id 5 returns the view at 5 and id 7 returns the view at 9; an empty
        // pile returns null.
        int size = scrapViews.size();
        if(size > 0)
        {
            for(int i = 0 ; i< size;i++)
            {
                int key = scrapViews.keyAt(i);
                View currentView = scrapViews.get(key);
                if(key == id)
                {
                    scrapViews.remove(key);
                    return currentView;
                }
            }
            int index = size -1 ;
            View view = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return view;
        }
        else
        {
            return null;
        }
    }

    private void pruneScrapViews() {
        // Each pile may keep at most as many views as activeViews has slots.
        final int maxViews = activeViews.length;

        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrapPile = scrapViews[i];
            int size = scrapPile.size();
            // Extra views are removed from the end, largest keys first, so a pile of 5 with a
            // limit of 3 loses its two largest keys. A pile at or under the limit gives a count of
            // zero or less and is left as it is.
            final int extras = size - maxViews;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    /**
     * 从对应类型的回收池中取出可复用的视图
     */
    public View getScrapView(int type, int droppedPosition) {
        // With one type, type is the key looked up in the single pile. With several types,
        // droppedPosition picks the pile and type is the key, and a pile index outside the array
        // returns null.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, type);
        } else {
            int whichScrap = droppedPosition;
            return (whichScrap >= 0 && whichScrap < scrapViews.length) ? (retrieveFromScrap(
                    scrapViews[whichScrap], type)) : null;
        }
    }

    // 初始化回收池采用的类型的数量

    public void setViewTypeCount(int viewTypeCount) {
        // Must run before any other method, since it creates the piles and currentScrapViews;
        // calling it again throws away every scrapped view.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }

        this.viewTypeCount = viewTypeCount;
        // currentScrapViews points to pile 0, so the one-type path can skip indexing.
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        // A view put at a position already in the pile replaces the earlier one. With several
        // types, viewType must be a valid pile index or the array access throws.
        if (viewTypeCount == 1) {

            currentScrapViews.put(position, scrap);
        } else {
            //将要放到回收池的时候
            scrapViews[viewType].put(position, scrap);
        }

        // Clearing the accessibility delegate stops a reused view from keeping behaviour set for
        // its earlier use; the setter exists only from API 14.
        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * 判断该类型的视图是否放入回收池
     */
    protected boolean shouldRecycleViewType(int viewType) {
        // Negative types, including the -1 written into cleared slots, are never put into a pile.
        return viewType >= 0;
    }

    public void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;

        // multipleScraps decides whether each view's type picks its pile or all views go to
        // currentScrapViews.
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = currentScrapViews;

        // 从最后向第一个遍历活动视图，将其放入回收池
        for (int i = activeViews.length - 1; i >= 0; i--) {

            // Slots are visited from last to first. Each non-null slot is emptied and its type
            // reset to -1 before the view is pooled, keyed by its slot index.
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (shouldRecycleViewType(whichScrap)) {

                    if (multipleScraps) {
                        scrapViews = this.scrapViews[whichScrap];
                    }

                    scrapViews.put(i, victim);

                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        // Trimming runs after every view has been pooled, so each pile ends within the length of
        // activeViews.
        pruneScrapViews();
    }

}
