/*
 * Robolectric tests of PagerSlidingTabStrip fed in two ways: from a ViewPager whose adapter gives
 * page titles, and from a string list with a PagerChangeListener in place of a pager. A click sent
 * to a child of tabsContainer must move the pager in the first case and reach onPagerChange in the
 * second. selectTab must ignore an out-of-range position.
 */
package com.dradera.mobile.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /**
     * Stays -1 until onPagerChange runs.
     */
    private int changedTo = -1;

    @Test
    public void tabClickSelectsThePagerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the very View it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles run T0, T1, T2, so tab 2 reads "T2".
                return "T" + position;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        strip.setViewPager(pager);
        assertEquals("T2", strip.getTabText(2));

        // The third child of tabsContainer is the tab for page 2.
        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tabClickWithoutPagerTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        strip.setOnPagerChange(new PagerChangeListener() {
            @Override
            public void onPagerChange(int position) {
                changedTo = position;
            }

            @Override
            public int getCurrentPosition() {
                return 0;
            }
        });
        strip.setListData(Arrays.asList("A", "B", "C"));
        strip.tabsContainer.getChildAt(1).performClick();
        assertEquals(1, changedTo);

        // Only three tabs exist, so 5 must leave currentPosition at 0, while 2 is taken.
        strip.selectTab(5);
        assertEquals(0, strip.currentPosition);
        strip.selectTab(2);
        assertEquals(2, strip.currentPosition);
    }
}
