/*
 * Shows a paged list of card purchase orders filtered by a status code, and loads it the first
 * time the fragment is visible. The status comes from the "index" argument in initView.
 * requestNetData sends it with the page number and page size to jm.GetJuMiCardOrderList. The
 * callback parses the reply into a list bean and passes its rows and total to the base class.
 * isGetData is set once any request finishes, which stops setUserVisibleHint from starting another
 * automatic refresh. Each row shows the card name, the state name and a two-line description, and
 * a tap opens ACE_JumiBuyDetail with the order's state and id.
 */
package com.belsavex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_JumiBuyDetail;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.jumika.JumiBuyBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

/**
 * 聚米卡购买订单列表
 */

public class FMC_JumiBuyOrder extends JumiYunBaseListFragment<JumiBuyBean> {

    /**
     * Status code sent as Status; it stays 0 until initView reads it from the arguments.
     */
    private int type;
    /**
     * Set to true in onFinished and never reset here, so later visibility changes do not fetch
     * again automatically.
     */
    boolean isGetData = false;

    @Override
    public void requestNetData() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetJuMiCardOrderList");
        params.putBean("Status", type);
        params.putBean("page", mCurrentPage);
        params.putBean("rows", mRows);
        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                ListBaseBean<JumiBuyBean> listBean = GsonUtil.fromJson2(responseBean.getData(), new TypeToken<ListBaseBean<JumiBuyBean>>() {
                });
                // A null bean and an empty row list both clear the list with total 0. Otherwise
                // the server total, not the row count, becomes mDataTotal: 10 rows with a total of
                // 23 gives 23.
                if (listBean == null || listBean.getRows().size() == 0) {
                    mDataTotal = 0;
                    notifyDataSetChanged(null, 0);
                } else {
                    mDataTotal = listBean.getTotal();
                    notifyDataSetChanged(listBean.getRows(), listBean.getTotal());
                }
            }

            @Override
            public void onFinished(NetResponseBean arg0) {
                super.onFinished(arg0);
                isGetData = true;
            }

            @Override
            public void onFailed(NetResponseBean arg0) {
                super.onFailed(null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_jumi_buy_order;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs a created view, because the hint can arrive before one exists. When the fragment
        // becomes visible, it refreshes only if no request has finished yet.
        if (isVisibleToUser && getView() != null) {
            if (!isGetData) {
                autoRefresh();
            }
        }
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmc_jumi_buy_order_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already marked visible when created, where the check in
        // setUserVisibleHint found no view and so did nothing.
        if (getUserVisibleHint()) {
            autoRefresh();
        }
    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void initView() {
        // Bundle.getInt returns 0 when the "index" key is missing, so that becomes the status
        // filter.
        type = getArguments().getInt("index");
        setAdapter(new InnerAdapter(getActivity()));
    }

    @Override
    public void initTitle() {
    }

    class InnerAdapter extends YunBaseAdapter<JumiBuyBean> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getConvertViewId(int position) {
            return R.layout.item_jumi_buy_order_layout;
        }

        @Override
        public ItemRenderer<JumiBuyBean> getNewHolder(int position) {
            return new ViewHolder();
        }

        class ViewHolder extends ItemRenderer<JumiBuyBean> {
            private TextView item_jumi_order_product_tv, item_jumi_order_description_tv, item_jumi_order_state_tv;
            private View rootView;

            ViewHolder() {
            }

            /**
             * Joins two labelled lines: ReceiveName X and PurchaseDate D give
             * "<receive_man>:X\n<order_time>:D".
             */
            private String generateDescription(JumiBuyBean bean) {
                return FMC_JumiBuyOrder.this.getString(R.string.receive_man) + ":" + bean.ReceiveName + "\n" +
                        FMC_JumiBuyOrder.this.getString(R.string.order_time) + ":" + bean.PurchaseDate;
            }

            @Override
            public void initHolder(View converView, int position) {
                item_jumi_order_product_tv = (TextView) converView.findViewById(R.id.item_jumi_order_product_tv);
                item_jumi_order_description_tv = (TextView) converView.findViewById(R.id.item_jumi_order_description_tv);
                item_jumi_order_state_tv = (TextView) converView.findViewById(R.id.item_jumi_order_state_tv);
                rootView = converView;
            }

            @Override
            public void loadData(final JumiBuyBean bean, int position) {
                item_jumi_order_product_tv.setText(bean.RescueCardName);
                item_jumi_order_state_tv.setText(bean.PurchaseStateName);
                item_jumi_order_description_tv.setText(generateDescription(bean));
                // A new listener is set on every bind, so a reused row view opens the order that
                // is bound to it now.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both extras are set on the fragment before startActivity is called. Here
                        // type carries the row's PurchaseState, not the list's status filter.
                        FMC_JumiBuyOrder.this.putExtra("type", bean.PurchaseState);
                        FMC_JumiBuyOrder.this.putExtra("OrderId", bean.OrderId);
                        FMC_JumiBuyOrder.this.startActivity(ACE_JumiBuyDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    }
                });
            }
        }
    }
}
