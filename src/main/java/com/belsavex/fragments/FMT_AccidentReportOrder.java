/*
 * Shows a paged list of insurance orders from the "jm.SelectInsurePolicy" service, filtered by an
 * order type and an optional keyword, and picks the response bean type from the order type.
 * setFilter must run before initView, because initView passes both values to the adapter and
 * decides from the keyword whether to load. A null keyword means browsing all orders: it
 * auto-refreshes, shows no loading message and no result count. An empty keyword means a search
 * with nothing entered, so no request is sent. Any other keyword runs a search that shows a
 * progress message and the match count; refreshSearchKey reruns it with a new keyword.
 */
package com.belsavex.fragments;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.AccidentReportOrderAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.payment.GetGroupPolicyListBean;
import com.belsavex.bean.payment.GetPolicyListBean;
import com.belsavex.bean.payment.GetRescueCardListBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

/**
 * 出险报案
 */
public class FMT_AccidentReportOrder extends JumiYunBaseListFragment {
    /**
     * Made visible only after a keyword search that returns a nonzero total.
     */
    @ViewInject(id = R.id.total_list_total)
    TextView accident_report_search_result_number;//查询结果条数

    /**
     * 搜索关键字
     */
    String mKeyword;
    /**
     * 当前页的单据类型，决定列表数据的解析方式
     */
    int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_accident_report_order;
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmt_accident_report_order_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // The adapter takes the type and keyword when it is built, so a later setFilter call does
        // not reach it.
        setAdapter(new AccidentReportOrderAdapter(getActivity(), mKeyword, mType));
        if (mKeyword == null) { // 点进来之后未进行搜索操作， 那么直接加载全部的数据
            autoRefresh();
        } else {
            // An empty keyword falls through here with no request, leaving the list as it is.
            if (!mKeyword.equals("")) { //关键字不为空
                setStatusType(STATUS_TYPE.FRESHING);
                requestNetData();
            }
        }
    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 刷新搜索关键字
     */
    public void refreshSearchKey(String keyword) {
        mKeyword = keyword;
        setStatusType(STATUS_TYPE.FRESHING);
        requestNetData();
    }

    @Override
    public void requestNetData() {
        // Null passes this test and loads everything; only the empty string skips the request and
        // hands null to setPullOver.
        if (mKeyword != null && mKeyword.equals("")) {//关键字为空时不请求
            setPullOver(null);
        } else {
            RequestParams requestParams = new RequestParams(this);
            requestParams.setMethod("jm.SelectInsurePolicy");
            requestParams.putBean("type", mType);
            requestParams.putBean("keyword", mKeyword);
            // mCurrentPage and mRows come from the base list fragment and drive paging.
            requestParams.putBean("page", mCurrentPage);
            requestParams.putBean("rows", mRows);

            VolleyHelper.execute(requestParams, new ListCallback(this) {

                @Override
                public void onRequest(ParamsSource request) {
                    // A loading message is shown only for keyword searches, not for plain
                    // browsing.
                    if (mKeyword != null) { //搜索时才显示loading
                        toShowProgressMsg("数据加载中……");
                    }
                }

                @Override
                public void onFinished(NetResponseBean netResponseBean) {
                    super.onFinished(netResponseBean);
                    // Closing runs after super on every finish, whether or not a message was
                    // shown.
                    toCloseProgressMsg();
                }

                @Override
                public void onSucceed(NetResponseBean netResponseBean) {
                    ListBaseBean listBaseBean;
                    // Type 1 parses as policies and type 2 as rescue cards; every other value, for
                    // example 0, parses as group policies.
                    if (mType == 1) {//保单
                        listBaseBean = GsonUtil.fromJson2(netResponseBean.getData(), new TypeToken<ListBaseBean<GetPolicyListBean>>() {
                        });
                    } else if (mType == 2) {//救援卡
                        listBaseBean = GsonUtil.fromJson2(netResponseBean.getData(), new TypeToken<ListBaseBean<GetRescueCardListBean>>() {
                        });
                    } else {
                        listBaseBean = GsonUtil.fromJson2(netResponseBean.getData(), new TypeToken<ListBaseBean<GetGroupPolicyListBean>>() {
                        });//团单保险
                    }
                    // A null parse result is shown as an empty list with total 0.
                    if (listBaseBean != null) {
                        notifyDataSetChanged(listBaseBean.getRows(), listBaseBean.getTotal());
                    } else {
                        notifyDataSetChanged(null, 0);
                    }
                    // The label text puts mDataTotal and the keyword into the resource string.
                    if (mKeyword != null && listBaseBean != null && listBaseBean.getTotal() != 0) { //搜索时才显示搜索结果数量
                        accident_report_search_result_number.setVisibility(View.VISIBLE);
                        accident_report_search_result_number.setText(Html.fromHtml(mContext.getResources().getString
                                (R.string.accident_report_search_result_number, mDataTotal, mKeyword)));

                    }
                }

            });
        }
    }

    /**
     * 设置过滤条件， 一个是单据类型，另一个是搜索内容
     */
    public void setFilter(int type, String keyword) {
        // Only stores the values; nothing is loaded until initView or requestNetData runs.
        mType = type;
        mKeyword = keyword;
    }

    @Override
    public void showNoDataView(NetResponseBean responseBean) {
        super.showNoDataView(responseBean);
        // The empty-list message differs for browsing (null keyword) and searching.
        if (mKeyword == null) { //未搜索时的提示
            setNoDataViewText(getString(R.string.accident_report_order_select_no_data));
        } else {
            setNoDataViewText(getString(R.string.accident_report_order_search_select_no_data));
        }
    }

}
