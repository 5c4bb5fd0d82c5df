/*
 * Fragment counterpart of the list activity base: it wires a pull-to-refresh list and a no-data
 * view and routes pull-down and pull-up callbacks to the abstract onRefresh and onLoadMore,
 * recording the direction in isPullDown. onAttach keeps the host activity as the context, along
 * with the arguments and preferences. onActivityCreated then fetches both views from the subclass
 * and sets up the widget. After loading, subclasses call pullDownComplete or pullUpComplete, which
 * stop the indicators and use mDataTotal in checkData to set whether more rows can load. The
 * no-data helpers do nothing until a DefaultView has been found.
 */
package com.belsavex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.pull.OnMyScrollListener;
import com.dradera.mobile.core.pull.OnRefreshListener;
import com.dradera.mobile.core.pull.PullToRefreshBase;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.widget.DefaultView;

public abstract class JumiBaseListFragment<S> extends JumiBaseFragment {

	public int mCurrentPage = 1;// 初始化变量
	public int mDataTotal;// 总的数据条数
	
	protected int mRows = 10;
	
	protected DefaultView mDefaultView;
	
	// 下拉刷新
	public PullToRefreshListView mPullListView;
	
	protected AppPreferences spUtils;
	

	/**
	 * 是否为下拉刷重, true为下拉刷新，false为上拉刷新
	 */
	protected boolean isPullDown = true;
	private ListView mListview;
	public Context mContext;
	protected Bundle bundle;
	
	
	public void autoRefresh() {
		hideNoDataView();
		mPullListView.doPullRefreshing();
	}

	/**
	 * Example: an adapter count of 22 with one header gives 22 - 1 - 1 = 20 rows, and more data
	 * stays on while mDataTotal exceeds 20. A total of zero or less leaves the flag as it was.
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

	@Override
	public void finishActivity() {
		mActivity.finishFromRightOutAnim();
		mActivity.finish();
	}

	/**
	 * 上拉加载更多
	 */
	public abstract void onLoadMore();

	/**
	 * 下拉刷新
	 */
	public abstract void onRefresh();

	public ListView getListView() {
		if (mListview == null) {
			mListview = (ListView) mPullListView.getRefreshableView();
		}

		return mListview;
	}

	public abstract View getPullListView();
	public abstract View getPullNoDataView();

	public void hideNoDataView() {
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initTitle() {
		// The back button closes the whole host activity through finishActivity, not just this
		// fragment.
		showBackBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPullListView = (PullToRefreshListView) getPullListView();
		// The cached ListView is cleared because the fragment's view can be recreated; getListView
		// then reads the new widget instead of one from an older view.
		mListview = null;
		mDefaultView = (DefaultView) getPullNoDataView();
		// There is no null check here, so getPullListView must return the list widget;
		// getPullNoDataView may return null, and then only the no-data features are skipped.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setScrollLoadEnabled(true);

		initLisenter();
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as the context, and the fragment's arguments are read once here.
		this.mContext = activity;
		bundle = getArguments();
		spUtils = AppPreferences.getInstance();
	}

	private void initLisenter() {
		mPullListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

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
		// The no-data view's button starts a new refresh through autoRefresh.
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

	public void pullDownComplete(String time) {

		String simpleDateFormatTime = AppBaseApplication
				.getSimpleDateFormatTime();
		// Both indicators are stopped, and the label is set from the application's formatted time.
		mPullListView.setLastUpdatedLabel(simpleDateFormatTime);
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();

		checkData();
	}

	public void pullUpComplete() {
		mPullListView.onPullUpRefreshComplete();
		checkData();
	}

	public void setAdapter(ListAdapter adapter) {

		getListView().setAdapter(adapter);
	}

	public void setLastTime(String lables) {
	}

	public void setNoDataViewOnClickListener(Object nullStr,
			android.view.View.OnClickListener listener) {

		if (mDefaultView != null) {
			mDefaultView.setButtonClickListener(nullStr, listener);
		}

	}

	public void setNoDataViewText(Object nullStr) {
		if (mDefaultView != null) {
			mDefaultView.setText(nullStr);
		}

	}

	public void setOnMyScrollListener(OnMyScrollListener onMyScrollListener) {
		mPullListView.setOnMyScrollListener(onMyScrollListener);
	}

	public void showNoDataView(NetResponseBean response) {
		if (mDefaultView != null) {
			mDefaultView.setVisibility(View.VISIBLE);
			if (response != null) {
				response.getErrCode();
			}
		}

	}
	
	/**
	 * Returns the widget set in onActivityCreated, or null before that.
	 */
	public PullToRefreshListView PullToRefreshListView(){
		return mPullListView;
	}
}
