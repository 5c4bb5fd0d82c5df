/*
 * Adds a three-state request cycle to the list activity base. onRefresh and onLoadMore start a
 * request only from NORMAL, switching to FRESHING or LOADING and setting the page, so a second
 * pull while one is running is ignored. The subclass's requestNetData fetches the page, feeds rows
 * to notifyDataSetChanged and ends with setPullOver, calling setPullFailed first on error.
 * setPullOver stops the matching indicator through the overridden completion methods, which put
 * the state back to NORMAL, and toggles the no-data view. Rows are updated only when the adapter
 * given to setAdapter is a YunBaseAdapter.
 */
package com.belsavex.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.network.response.NetResponseBean;

import java.util.List;

public abstract class JumiYunBaseListActivity<T> extends JumiBaseListActivity {

	public enum STATUS_TYPE {
		NORMAL, FRESHING, LOADING
	};

	protected static final int DEFAULT_INDEX = 1;

	private STATUS_TYPE curStatus = STATUS_TYPE.NORMAL;

	private YunBaseAdapter<T> mYunBaseAdapter;

	public STATUS_TYPE getStatusType() {
		return curStatus;
	}

	@Override
	public View getPullListView() {
		return null == mPullListView ? findViewById(getPullListViewId())
				: mPullListView;
	}

	public abstract int getPullListViewId();

	@Override
	public void init() {
		super.init();
		// initView runs after super.init so the list widget is already in place.
		initView();
	}

	public abstract void initView();

	public boolean isRefreshStatus() {
		return curStatus == STATUS_TYPE.FRESHING;
	}

	public void notifyDataSetChanged(List<T> datas, int AllTotal) {
		if (null != mYunBaseAdapter) {
			if (curStatus == STATUS_TYPE.FRESHING) {
				// A refresh replaces the rows, scrolls to the top and takes the new total; a load
				// appends rows and keeps the old total.
				mYunBaseAdapter.setData(datas);
				getListView().setSelection(0);
				setAllTotal(AllTotal);
			} else if (curStatus == STATUS_TYPE.LOADING) {
				mYunBaseAdapter.addData(datas);
			}
		}
	}

	@Override
	public void onLoadMore() {

		if (curStatus == STATUS_TYPE.NORMAL) {
			curStatus = STATUS_TYPE.LOADING;
			ListAdapter adapter = getListView().getAdapter();
			if (adapter != null) {
				// Example: 22 adapter items with one header give 20 rows, so with mDataTotal 35
				// the page goes from 2 to 3.
				int count = adapter.getCount()
						- getListView().getHeaderViewsCount() - 1;
				// The page advances only while fewer rows are shown than the total; otherwise the
				// pull-up completes with no request.
				if (count < mDataTotal) {
					mCurrentPage++;
					requestNetData();
				} else {
					pullUpComplete();
				}
			} else {
				pullUpComplete();
			}
		}
		// 否则忽略
	}

	@Override
	public void onRefresh() {

		if (curStatus == STATUS_TYPE.NORMAL) {
			curStatus = STATUS_TYPE.FRESHING;
			mCurrentPage = DEFAULT_INDEX;
			requestNetData();
		}
		// 否则忽略
	}

	@Override
	public void pullDownComplete(String time) {
		super.pullDownComplete(time);
		curStatus = STATUS_TYPE.NORMAL;
	}

	@Override
	public void pullUpComplete() {
		super.pullUpComplete();
		curStatus = STATUS_TYPE.NORMAL;
	}

	public abstract void requestNetData();

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (adapter instanceof YunBaseAdapter<?>) {
			mYunBaseAdapter = (YunBaseAdapter<T>) adapter;
		} else {
			mYunBaseAdapter = null;
		}
	}

	public void setAllTotal(int AllTotal) {
		mDataTotal = AllTotal;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getListView().setOnItemClickListener(listener);
	}

	public void setPullFailed(String error) {
		if (!TextUtils.isEmpty(error)) {
			showToast(error);
		}
		if (curStatus == STATUS_TYPE.FRESHING) {
		} else if (curStatus == STATUS_TYPE.LOADING) {
			// Undoes the page increment from onLoadMore. The state stays LOADING, so this must run
			// before setPullOver, which resets it.
			mCurrentPage--;
		}
	}

	public void setPullOver(NetResponseBean response) {
		// Without a YunBaseAdapter nothing happens here, and the state is not reset.
		if (null != mYunBaseAdapter) {
			if (curStatus == STATUS_TYPE.FRESHING) {
				pullDownComplete(null);
			} else if (curStatus == STATUS_TYPE.LOADING) {
				pullUpComplete();
			}

			if (mYunBaseAdapter.getCount() == 0) {
				showNoDataView(response);
			} else {
				hideNoDataView();
			}
		}
	}

	public void setStatusType(STATUS_TYPE type) {
		curStatus = type;
	}

}
