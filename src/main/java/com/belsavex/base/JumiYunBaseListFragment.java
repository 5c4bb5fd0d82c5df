/*
 * Fragment version of the three-state request cycle: onRefresh and onLoadMore start requestNetData
 * only from NORMAL, moving to FRESHING or LOADING and setting the page. A pull in the other
 * direction during a running request just stops an indicator through the base class and leaves the
 * state unchanged. The subclass delivers rows with notifyDataSetChanged and ends with setPullOver,
 * which resets to NORMAL through the overridden completion methods and shows or hides the no-data
 * view; setPullFailed first rolls back a load's page. Any ListAdapter is kept, but rows are
 * written only into YunBaseAdapter or CommonAdapter instances.
 */
package com.belsavex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dradera.mobile.core.adapter.CommonAdapter;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;

import java.util.List;

public abstract class JumiYunBaseListFragment<T> extends JumiBaseListFragment {

	public enum STATUS_TYPE {
		NORMAL, FRESHING, LOADING
	};

	protected static final int DEFAULT_INDEX = 1;

	protected STATUS_TYPE curStatus = STATUS_TYPE.NORMAL;

	protected ListAdapter mYunBaseAdapter;

	public STATUS_TYPE getStatusType() {
		return curStatus;
	}

	@Override
	public View getPullListView() {
		// This reads getView, so it works only once the fragment's view exists, as it does in
		// onActivityCreated.
		return getView().findViewById(getPullListViewId());
	}
	
	@Override
	public View getPullNoDataView() {
		return getView().findViewById(getPullNoDataViewId());
	}

	public abstract int getPullListViewId();
	public abstract int getPullNoDataViewId();
	
	public abstract void initView();

	public boolean isRefreshStatus() {
		return curStatus == STATUS_TYPE.FRESHING;
	}

	public void notifyDataSetChanged(List<T> datas, int AllTotal) {
		if (null != mYunBaseAdapter) {
			if (curStatus == STATUS_TYPE.FRESHING) {
				// For other adapter types no rows change, but the selection reset and the new
				// total still apply.
				if(mYunBaseAdapter instanceof YunBaseAdapter){
					((YunBaseAdapter<T>)mYunBaseAdapter).setData(datas);
				}else if(mYunBaseAdapter instanceof CommonAdapter){
					((CommonAdapter<T>)mYunBaseAdapter).set(datas);
				}
				
				getListView().setSelection(0);
			} else if (curStatus == STATUS_TYPE.LOADING) {
				if(mYunBaseAdapter instanceof YunBaseAdapter){
					((YunBaseAdapter<T>)mYunBaseAdapter).addData(datas);
				}else if(mYunBaseAdapter instanceof CommonAdapter){
					((CommonAdapter<T>)mYunBaseAdapter).addAll(datas);
				}

			}
			// Unlike the activity version, the total is updated after a load as well as after a
			// refresh.
			setAllTotal(AllTotal);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs after the base class has resolved the list and no-data views.
		initView();
	}
	
	@Override
	public void onLoadMore() {

		if (curStatus == STATUS_TYPE.NORMAL) {
			curStatus = STATUS_TYPE.LOADING;
			ListAdapter adapter = getListView().getAdapter();
			if (adapter != null) {
				int count = adapter.getCount()
						- getListView().getHeaderViewsCount() - 1;
				// When all rows are shown the footer is stopped and the state returns to
				// NORMAL.
				if (count < mDataTotal) {
					mCurrentPage++;
					requestNetData();
				} else {
					pullUpComplete();
				}
			} else {
				pullUpComplete();
			}
		} else if (curStatus == STATUS_TYPE.FRESHING) {
			// Calling super skips this class's override, so the pull-up indicator stops while the
			// state stays FRESHING.
			super.pullUpComplete();
		}
	}

	@Override
	public void onRefresh() {

		if (curStatus == STATUS_TYPE.NORMAL) {
			curStatus = STATUS_TYPE.FRESHING;
			mCurrentPage = DEFAULT_INDEX;
			requestNetData();
		} else if (curStatus == STATUS_TYPE.LOADING) {
			// The base method stops both the pull-down and pull-up indicators, while the state
			// stays LOADING.
			super.pullDownComplete(null);
		}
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
		mYunBaseAdapter = adapter;
	}

	public void setAllTotal(int AllTotal) {
		mDataTotal = AllTotal;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getListView().setOnItemClickListener(listener);
	}

	public void setPullFailed(String error) {
		// Only null skips the toast; an empty string is still shown.
		if (error != null) {
			showToast(error);
		}
		if (curStatus == STATUS_TYPE.FRESHING) {
		} else if (curStatus == STATUS_TYPE.LOADING) {
			// Undoes the page increment from onLoadMore; call this before setPullOver, which
			// resets the state to NORMAL.
			mCurrentPage--;
		}
	}

	public void setPullOver(NetResponseBean response) {
		if (null != mYunBaseAdapter) {
			if (curStatus == STATUS_TYPE.FRESHING) {
				pullDownComplete(null);
			} else if (curStatus == STATUS_TYPE.LOADING) {
				pullUpComplete();
			}

			if (mYunBaseAdapter.getCount() == 0) {
				AppLogger.logDebug("mYunBaseAdapter.getCount() == 0");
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
