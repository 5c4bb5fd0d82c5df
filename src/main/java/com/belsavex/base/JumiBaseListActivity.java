/*
 * Base activity for a pull-to-refresh list. init fetches the widget from the subclass, turns on
 * pull-down refresh and scroll loading, and routes the two refresh callbacks to the abstract
 * onRefresh and onLoadMore after recording the direction in isPullDown. Subclasses load their data
 * and then call pullDownComplete or pullUpComplete, which stop the indicators and let checkData
 * decide from mDataTotal whether more rows remain. getListView and every completion method read
 * mPullListView, so init must have run with a non-null widget first.
 */
package com.belsavex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.pull.OnRefreshListener;
import com.dradera.mobile.core.pull.PullToRefreshBase;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.utils.AppLogger;

public abstract class JumiBaseListActivity extends JumiBaseActivity {

	public int mCurrentPage = 1;// 初始化变量
	protected int mRows = 10;
	/**
	 * checkData compares this total with the rows the adapter holds; a value of zero or less
	 * leaves the has-more flag as it was.
	 */
	public int mDataTotal;// 总的数据条数
	// 下拉刷新
	protected PullToRefreshListView mPullListView;
	/**
	 * 是否为下拉刷重, true为下拉刷新，false为上拉刷新
	 */
	protected boolean isPullDown = true;
	/**
	 * Set from mPullListView by init, or lazily by getListView.
	 */
	private ListView mListview;

	public void autoRefresh() {
		hideNoDataView();
		mPullListView.doPullRefreshing();
	}

	/**
	 * Example: an adapter count of 12 with one header view gives count 12 - 1 - 1 = 10, so a total
	 * of 25 keeps more data enabled and a total of 10 turns it off. Without an adapter, more data
	 * stays enabled.
	 */
	private void checkData() {
		if (mDataTotal <= 0) {
			return;
		}

		ListAdapter adapter = getListView().getAdapter();
		if (adapter == null) {
			mPullListView.setHasMoreData(true);
			return;
		}

		int count = adapter.getCount() - getListView().getHeaderViewsCount()
				- 1;

		if (mDataTotal > count) {
			mPullListView.setHasMoreData(true);
		} else {
			mPullListView.setHasMoreData(false);
		}

	}

	public ListView getListView() {
		if (mListview == null) {
			mListview = (ListView) mPullListView.getRefreshableView();
		}

		return mListview;
	}

	public abstract View getPullListView();

	@Override
	public void init() {
		AppLogger.logInfo("JumiBaseListActivity init");
		mPullListView = (PullToRefreshListView) getPullListView();
		setNoDataView();
		if (null != mPullListView) {
			AppLogger.logInfo("mPullListView != null");
			mPullListView.setPullLoadEnabled(false);
			mPullListView.setPullRefreshEnabled(true);
			mPullListView.setScrollLoadEnabled(true);

			mListview = (ListView) mPullListView.getRefreshableView();

			initLisenter();
		} else {
			AppLogger.logInfo("mPullListView == null");
		}

	}

	private void initLisenter() {
		mPullListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					// isPullDown is set before the handler runs so subclasses can tell which
					// direction started the request.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isPullDown = true;
						onRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isPullDown = false;
						onLoadMore();
					}
				});
		if (mDefaultView != null) {
			mDefaultView.setButtonClickListener(null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							autoRefresh();
						}
					});
		}

	}

	/**
	 * 上拉加载更多
	 */
	public abstract void onLoadMore();

	/**
	 * 下拉刷新
	 */
	public abstract void onRefresh();

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Exceptions from restoring saved state are caught and dropped.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}

	public void pullDownComplete(String time) {

		String simpleDateFormatTime = AppBaseApplication
				.getSimpleDateFormatTime();
		// The label comes from the application's formatted time; both indicators are stopped
		// before checkData runs again.
		mPullListView.setLastUpdatedLabel(simpleDateFormatTime);
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();

		checkData();
	}

	public void pullUpComplete() {
		AppLogger.logInfo("pullUpComplete");
		mPullListView.onPullUpRefreshComplete();
		checkData();
	}

	public void setAdapter(ListAdapter adapter) {

		getListView().setAdapter(adapter);
	}

	public void setLastTime(String lables) {
	}
}
