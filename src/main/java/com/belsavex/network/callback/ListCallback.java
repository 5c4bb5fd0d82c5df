/*
 * Forwards the end and failure of a pull-to-refresh or load-more request to whichever list screen,
 * activity or fragment, was given to the constructor; start and success are ignored.
 */
package com.belsavex.network.callback;

import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

/**
 * 下拉刷新更多通用callback<br>
 */
public class ListCallback implements RequestCallback {
    /**
     * 在Activity中使用
     */
    private JumiYunBaseListActivity mActivity;
    /**
     * 在Fragment中使用
     */
    private JumiYunBaseListFragment mFragment;

    /**
     * 通用的下拉刷新，更多处理callback
     */
    public ListCallback(JumiYunBaseListActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 通用的下拉刷新，更多处理callback
     */
    public ListCallback(JumiYunBaseListFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onFailed(NetResponseBean data) {
        // Each constructor sets only one host, so at most one branch runs, and the activity is
        // checked first. A null response still reaches the host, with a null error message.
        if (mActivity != null) {
            String errMsg = null;
            if (data != null) {
                errMsg = data.getErrMsg();
            }
            mActivity.setPullFailed(errMsg);
        } else if (mFragment != null) {
            String errMsg = null;
            if (data != null) {
                errMsg = data.getErrMsg();
            }
            mFragment.setPullFailed(errMsg);
        }
    }

    @Override
    public void onFinished(NetResponseBean response) {
        if (mActivity != null) {
            // Hands the response to the host unchanged, with no null check.
            mActivity.setPullOver(response);
        } else if (mFragment != null) {
            mFragment.setPullOver(response);
        }
    }

    @Override
    public void onRequest(ParamsSource params) {

    }

    @Override
    public void onSucceed(NetResponseBean data) {

    }
}
