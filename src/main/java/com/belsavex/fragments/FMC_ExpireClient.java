/*
 * Shows a paged, pull-to-refresh list of expiring clients. The fragment arguments supply both the
 * server method to call and a userAgent string for the adapter. requestNetData sends only the
 * paging entries as JSON args. The callback gives the parsed rows and total to
 * notifyDataSetChanged, and a null, empty or unparseable reply becomes an empty list with total 0.
 * Loading starts in onActivityCreated when the fragment is visible, or in setUserVisibleHint the
 * first time it becomes visible with a view. isGetData, set when a request finishes, stops later
 * repeats.
 */
package com.belsavex.fragments;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ExpireClientAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.api.netBean.ExpireClientBean.ExpireClient;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

public class FMC_ExpireClient extends JumiYunBaseListFragment<ExpireClient> {

    public static final String EXPIRECLIENT_TYPE = "expireClient_Type";
    public static final String USERAGENT = "userAgent";
    /**
     * False until a request reaches onFinished. While it is false, becoming visible calls
     * autoRefresh.
     */
    boolean isGetData = false;
    private ExpireClientAdapter mAdapter;
    private String expireClient_Type;
    private String userAgent;

    /**
     * No filter field is added to the map. The args hold only what setPageRows puts in for
     * mCurrentPage.
     */
    private void mFllData() {
        BeanHashMap<String, Object> hashMap = new BeanHashMap<>();
        hashMap.setPageRows(mCurrentPage);
        String params = GsonUtil.toJson(hashMap);
        RequestParams param = new RequestParams(this);
        param.setArgs(params);
        // The list type passed in the arguments doubles as the request method
        param.setMethod(expireClient_Type);

        VolleyHelper.execute(param, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    ListBaseBean<ExpireClient> bean = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<ExpireClient>>() {
                    });
                    // A null bean and zero rows both clear the list. A null rows list throws and
                    // takes the catch path to the same empty state.
                    if (bean == null || bean.getRows().size() == 0) {
                        mDataTotal = 0;
                        notifyDataSetChanged(null, mDataTotal);
                    } else {
                        mDataTotal = bean.getTotal();
                        notifyDataSetChanged(bean.getRows(), mDataTotal);
                    }
                } catch (Exception e) {
                    mDataTotal = 0;
                    notifyDataSetChanged(null, mDataTotal);
                }
            }

            @Override
            public void onFinished(NetResponseBean response) {
                super.onFinished(response);
                isGetData = true;
            }

            @Override
            public void onFailed(NetResponseBean response) {
                // The base failure handler is given null rather than the response object.
                super.onFailed(null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_expire_client;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        addMiddleTextView(R.string.expireClient, null);
    }

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment never clears data or cancels a request; only becoming visible
        // matters.
        if (!isVisibleToUser) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (!isGetData) {
            autoRefresh();
        }
    }

    @Override
    public void requestNetData() {
        mFllData();
    }

    @Override
    public void initView() {
        // getString returns null for a missing key, which would leave the request without a method
        // name.
        expireClient_Type = bundle.getString(EXPIRECLIENT_TYPE);
        userAgent = bundle.getString(USERAGENT);
        // userAgent is read before the adapter is built because the adapter takes it in its
        // constructor.
        mAdapter = new ExpireClientAdapter(mContext, userAgent);
        setAdapter(mAdapter);
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmc_expire_client_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is visible from the start, whose setUserVisibleHint call came
        // before its view existed.
        if (getUserVisibleHint()) {
            autoRefresh();
        }
    }
}
