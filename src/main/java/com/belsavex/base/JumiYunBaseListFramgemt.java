/*
 * Adds paged pull-to-refresh and load-more handling to the list fragment, tracked by one status
 * field. A refresh or load-more starts only from NORMAL: it sets the status, adjusts mCurrentPage
 * and calls the subclass's requestNetData. The subclass then passes results to
 * notifyDataSetChanged, which replaces or appends adapter data according to the status. It
 * finishes with setPullOver or setPullFailed, and the pull-complete methods return the status to
 * NORMAL.
 */
package com.belsavex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.utils.L;

import java.util.List;

/**
 * 相比JumiBaseListFragment多了一些简单的列表请求操作
 */
public abstract class JumiYunBaseListFramgemt<T> extends JumiBaseListFragment {
    /**
     * First page number; each refresh resets mCurrentPage to it.
     */
    protected final static int DEFAULT_INDEX = 1;

    public enum STATUS_TYPE {
        NORMAL, FRESHING, LOADING;
    }

    /*
     * 当前请求状态状态
     */
    private STATUS_TYPE curStatus = STATUS_TYPE.NORMAL;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclass view setup runs only after the parent's onActivityCreated has completed.
        initView();
    }

    public abstract void initView();

    public abstract void requestNetData();

    @Override
    public abstract void hideNoDataView();

    @Override
    public abstract void showNoDataView();

    public abstract int getPullListViewId();

    @Override
    public void onRefresh() {
        // A pull-down during a load-more is closed through super.pullDownComplete, which keeps the
        // status LOADING; a pull-down during another refresh does nothing.
        if (curStatus == STATUS_TYPE.NORMAL) {
            curStatus = STATUS_TYPE.FRESHING;
            mCurrentPage = DEFAULT_INDEX;
            requestNetData();
        } else if (curStatus == STATUS_TYPE.LOADING) {
            super.pullDownComplete(null);
        }
    }

    @Override
    public void onLoadMore() {
        // Status becomes LOADING and only pullUpComplete resets it; it runs at once when no request is sent.
        if (curStatus == STATUS_TYPE.NORMAL) {
            curStatus = STATUS_TYPE.LOADING;
            ListAdapter mAdapter = getListView().getAdapter();
            // Another page is requested only while adapter count minus header views minus one is
            // below mDataTotal. Example: 11 items, no headers and a total of 20 give 10 < 20, so
            // the page advances; with a total of 10 it stops.
            if (mAdapter != null && (mAdapter.getCount() - getListView().getHeaderViewsCount() - 1) < mDataTotal) {
                mCurrentPage = mCurrentPage + 1;
                requestNetData();
            } else {
                pullUpComplete();
            }
        } else if (curStatus == STATUS_TYPE.FRESHING) {
            // During a refresh the load-more gesture is closed through super.pullUpComplete, so
            // the FRESHING status is kept.
            super.pullUpComplete();
        }
    }

    @Override
    public View getPullListView() {
        return getView().findViewById(getPullListViewId());
    }

    @Override
    public void pullDownComplete(String lastTime) {
        super.pullDownComplete(lastTime);
        // Status returns to NORMAL only after the parent's handling, and only then will the next
        // refresh or load-more start.
        curStatus = STATUS_TYPE.NORMAL;
    }

    @Override
    public void pullUpComplete() {
        super.pullUpComplete();
        curStatus = STATUS_TYPE.NORMAL;
    }

    public void setAllTotal(int mTotalData) {
        mDataTotal = mTotalData;
    }

    public void setStatusType(STATUS_TYPE mStatusType) {
        this.curStatus = mStatusType;
    }

    public STATUS_TYPE getStatusType() {
        return this.curStatus;
    }

    /**
     * 判断是否是刷新状态
     */
    public boolean isRefreshStatus() {
        return curStatus == STATUS_TYPE.FRESHING;
    }

    private YunBaseAdapter<T> mYunBaseAdapter;

    @Override
    public void setAdapter(ListAdapter mAdapter) {
        super.setAdapter(mAdapter);
        // Only a YunBaseAdapter is kept; any other adapter clears the field, which turns
        // notifyDataSetChanged and setPullOver into no-ops.
        if (mAdapter instanceof YunBaseAdapter) {
            mYunBaseAdapter = (YunBaseAdapter<T>) mAdapter;
        } else {
            mYunBaseAdapter = null;
        }
    }

    public void notifyDataSetChanged(List<T> mList, int total) {
        if (null != mYunBaseAdapter) {
            // A refresh replaces the data, scrolls to the top and records the new total. A
            // load-more only appends, so mDataTotal keeps its last value. In NORMAL status the
            // list is ignored.
            if (curStatus == STATUS_TYPE.FRESHING) {
                mYunBaseAdapter.setData(mList);
                getListView().setSelection(0);
                setAllTotal(total);
            } else if (curStatus == STATUS_TYPE.LOADING) {
                mYunBaseAdapter.addData(mList);
            }
        }
    }


    public void setPullOver() {
        if (null != mYunBaseAdapter) {
            if (curStatus == STATUS_TYPE.FRESHING) {
                pullDownComplete(null);
            } else if (curStatus == STATUS_TYPE.LOADING) {
                pullUpComplete();
            }
            // The empty check runs after every finished pull, so a refresh that returns no rows
            // shows the no-data view.
            if (mYunBaseAdapter.getCount() == 0) {
                L.e("mYunBaseAdapter.getCount() == 0");
                showNoDataView();
            } else {
                hideNoDataView();
            }
        }
    }

    public void setPullFailed(DraderaCoreBean mDraderaCoreBean) {
        if (null != mDraderaCoreBean) {
            showToast(mDraderaCoreBean.getErrMsg());
        }
        // This leaves the status unchanged, so the caller still has to end the pull. A failed
        // load-more undoes the page step from onLoadMore; for example, page 3 goes back to 2.
        if (curStatus == STATUS_TYPE.FRESHING) {
            showNoDataView();
        } else if (curStatus == STATUS_TYPE.LOADING) {
            mCurrentPage--;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        getListView().setOnItemClickListener(mOnItemClickListener);
    }
}
