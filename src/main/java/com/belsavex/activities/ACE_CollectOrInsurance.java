/*
 * Shows a paged list of insurance products: the user's saved products, or the products already
 * bought, depending on the boolean "isCollect" extra read in init. On the first resume after the
 * base class sets isPass and isInitData, myInitData sets up the list and adapter and calls
 * autoRefresh. requestNetData posts the current page to methodName, and the parsed rows and total
 * reach notifyDataSetChanged through showView. Tapping a saved item opens the detail screen for a
 * result, so that un-saving the item there removes its row here.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏和购买过的产品界面
 */
public class ACE_CollectOrInsurance extends JumiYunBaseListActivity<InsuranceListItemBean> implements AdapterView.OnItemClickListener, ReportOrderCallback {

    /**
     * The same key names the launch extra and the boolean that onActivityResult reads back from
     * the detail screen.
     */
    public static final String ISCOLLECT = "isCollect";
    private boolean isCollect;
    public static final String COUNT = "count";
    public static final String LATELY_INSURANCE = "购买过的产品";
    public static final String MY_COLLECT = "我的收藏";
    /**
     * onItemClick compares this title with MY_COLLECT to tell the two modes apart, so it doubles
     * as the mode flag.
     */
    private String titleName = MY_COLLECT;
    private ProListAdapter mListAdapter;
    ListBaseBean<InsuranceListItemBean> datas;
    /**
     * Defaults to the saved-products endpoint; init switches it to "bought/list" when isCollect is
     * false.
     */
    private String methodName = "collection/list";
    /**
     * Index of the last tapped row in saved mode, or -1 before any tap; onActivityResult removes
     * the row at this index.
     */
    private int clickPosition = -1;

    @Override
    public void init() {
        super.init();
        // A missing extra defaults to false, which selects the bought-products mode.
        isCollect = getIntent().getBooleanExtra(ISCOLLECT, false);
        if (!isCollect) {
            titleName = LATELY_INSURANCE;
            methodName = "bought/list";
        }
        setTitle(titleName);
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(titleName, null);
    }

    /**
     * Sends mCurrentPage as JSON args to methodName. On success, each row's insuranceContents and
     * productProperties strings are parsed again into typed lists, because they arrive as JSON
     * text nested inside the row.
     */
    private void mFllData() {
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.setPageRows(mCurrentPage);
        RequestParams params = new RequestParams(this);
        String json = GsonUtil.toJson(beanHashMap);
        params.setArgs(json);
        params.setMethod(methodName);
        VolleyHelper.executeWithParams(params, new ListCallback(this){
            @Override
            public void onFailed(NetResponseBean bean) {
                super.onFailed(null);
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                datas = GsonUtil.fromJson2(bean.getData(),
                        new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
                        });
                if (datas != null) {
                    for (InsuranceListItemBean b : datas.getRows()) {
                        b.insuranceContentsList = GsonUtil.fromJson2(b.insuranceContents,
                                new TypeToken<List<InsuranceListItemOfTypes>>() {
                                });
                        b.productPropertyList = GsonUtil.fromJson2(b.productProperties,
                                new TypeToken<List<InsuranceListItemOfTypes>>() {
                                });
                    }
                    // The total only changes when parsing succeeded; otherwise the previous value
                    // is passed on.
                    mDataTotal = datas.getTotal();
                }
                // Runs even when parsing gave null; showView then passes an empty list.
                showView();
            }
        });

    }

    private void myInitData() {
        // A transparent divider of zero height and a transparent selector draw rows with no
        // separator or press highlight.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        mListAdapter = new ProListAdapter(mContext);
        setAdapter(mListAdapter);
        getListView().setOnItemClickListener(this);
        autoRefresh();
    }

    final void showView() {
        notifyDataSetChanged(datas == null ? new ArrayList<InsuranceListItemBean>() : datas.getRows(), mDataTotal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_allorder;
    }

    @Override
    public int getPullListViewId() {
        return R.id.pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void requestNetData() {
        mFllData();
    }

    /**
     * 点击条目跳项目详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is attached as "intent_data" in both modes, before either start call.
        putExtra("intent_data", mListAdapter.getItem(position));
        if (MY_COLLECT.equals(titleName)) {
            clickPosition = position;
            putExtra("source", ACE_CollectOrInsurance.class.getSimpleName());
            // Request code 1 ties the detail screen's result to onActivityResult; "source" tells
            // that screen it was opened from here.
            startActivityForResult(ACT_ProDetail.class, 1, ANIM_TYPE.RIGHT_IN);
        } else {
            startActivity(ACT_ProDetail.class, ANIM_TYPE.RIGHT_IN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isInitData first makes the list setup run only once, not on every resume.
        if (isPass && isInitData) {
            isInitData = false;
            myInitData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        // A result that lacks ISCOLLECT or sets it false counts as un-saved, so the row is dropped
        // locally without refetching.
        if (!data.getBooleanExtra(ISCOLLECT, false)) {
            mListAdapter.getDataList().remove(clickPosition);
            mListAdapter.notifyDataSetChanged();
            //总条目
            if(mListAdapter.getCount() <= 0){
                // Once the last row is gone, the total is zeroed and the empty view replaces the
                // list.
                mDataTotal = 0;
                showNoDataView(null);
            }
        }

    }
}
