/*
 * Robolectric test of PullToRefreshListView loading more by scrolling: with drag-to-load off and
 * scroll loading on, an idle scroll over a short list should call onPullUpToRefresh once and set
 * the footer to REFRESHING. The listener bumps the pullUps and pullDowns fields, which the test
 * reads after each step.
 */
package com.dradera.mobile.core.pull;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradera.mobile.core.pull.ILoadingLayout.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private int pullUps;
    private int pullDowns;

    @Test
    public void scrollToEndLoadsMoreUntilNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        // Drag-to-load is off, so only the scroll path can start a load.
        view.setPullLoadEnabled(false);
        view.setScrollLoadEnabled(true);
        view.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDowns++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUps++;
            }
        });
        ListView list = view.getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        activity.setContentView(view);
        // Idling the main looper lets the attached list lay out its three rows before the scroll
        // callback is fed by hand.
        ShadowLooper.idleMainLooper();

        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);
        assertEquals(State.REFRESHING, view.getFooterLoadingLayout().getState());

        // a second idle while loading asks for nothing more
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);

        view.onPullUpRefreshComplete();
        assertEquals(State.RESET, view.getFooterLoadingLayout().getState());

        // Once the footer shows NO_MORE_DATA, an idle scroll must not call onPullUpToRefresh
        // again.
        view.setHasMoreData(false);
        assertEquals(State.NO_MORE_DATA, view.getFooterLoadingLayout().getState());
        view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);

        view.doPullRefreshing(false, 0);
        // The pull-down refresh is expected to reach its listener only once queued main-looper
        // work runs.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pullDowns);
    }
}
