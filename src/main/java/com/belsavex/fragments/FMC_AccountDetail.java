/*
 * Shows a paged, pull-to-refresh list of account detail rows for the one Type taken from the
 * fragment arguments. initView reads the Type and installs the adapter. requestNetData sends a
 * channel.GetAccountDetail request, and the callback gives the parsed rows and total to
 * notifyDataSetChanged. Loading is lazy. onActivityCreated starts it when the fragment is already
 * visible, and setUserVisibleHint starts it when the fragment becomes visible with a view while
 * isGetData is still false.
 */
package com.belsavex.fragments;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.AccountsDetailAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.api.netBean.AccountsDetailBean;
import com.belsavex.api.netBean.AccountsDetailBean.AccountsDetail;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

public class FMC_AccountDetail extends JumiYunBaseListFragment<AccountsDetail> {

    public static final String ACCOUNTDETAIL_TYPE = "accountDetail_Type";
    /**
     * Becomes true in onFinished and is never reset, so after the first finished request, becoming
     * visible does not reload.
     */
    boolean isGetData = false;
    private int accountDetail_Type;
    private AccountsDetailBean detail;
    private AccountsDetailAdapter mAdapter;

    /**
     * The args are the BeanHashMap serialized to JSON: the paging entries from
     * setPageRows(mCurrentPage) plus Type. With Type 2, the map sent carries Type=2.
     */
    private void mFllData() {
        BeanHashMap<String, Object> hashMap = new BeanHashMap<>();
        hashMap.setPageRows(mCurrentPage);
        hashMap.put("Type",accountDetail_Type);
        String params = GsonUtil.toJson(hashMap);
        RequestParams param = new RequestParams(this);
        param.setArgs(params);
        param.setMethod("channel.GetAccountDetail");
        VolleyHelper.execute(param, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    ListBaseBean<AccountsDetail> bean =GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<AccountsDetail>>() {
                    });
                    // A null bean and an empty page both show the empty state with total 0. A null
                    // rows list throws here and reaches the catch, which gives the same result.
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
                // Set in onFinished rather than onSucceed, so the flag does not depend on the rows
                // parsing.
                isGetData = true;
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fmc_account_detail;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        addMiddleTextView(getString(R.string.account_detail), null);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
            return;
        // Visibility can be reported before the view exists. In that case onActivityCreated starts
        // the load by checking getUserVisibleHint itself.
        if (getView() == null) return;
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
        // getInt gives 0 when the key is absent, so the request then sends Type 0.
        accountDetail_Type = bundle.getInt(ACCOUNTDETAIL_TYPE);
        mAdapter = new AccountsDetailAdapter(mContext);
        setAdapter(mAdapter);
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmc_account_detail_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint())
            autoRefresh();
    }
}
