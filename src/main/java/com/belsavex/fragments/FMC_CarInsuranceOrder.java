/*
 * Shows a page-by-page list of car insurance orders filtered by one payment status, and opens an
 * order's details screen when a row is tapped. A refresh or load-more sets mCurrentPage and calls
 * mFllData. onAsyncParse parses the reply into datas, and onSuccess hands it to showView, which
 * replaces the adapter on page 1 and appends later pages. The first page loads lazily from
 * onActivityCreated or setUserVisibleHint, whichever finds the tab visible with its view ready and
 * no adapter yet.
 */
package com.belsavex.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.R;
import com.belsavex.activities.ACE_CarInsuranceOrderDetails;
import com.belsavex.adapter.CarInsuranceOrderAdapter;
import com.belsavex.api.CarInsuranceAbsApi;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.api.v2NetBean.CarInsOrderList;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetListFragment;
import com.belsavex.domain.carIns.CarInsuranceOrder;

public class FMC_CarInsuranceOrder extends JumiBaseNetListFragment
        implements AdapterView.OnItemClickListener {
    /**
     * Each constant carries the integer sent as PayStatus; newInstance stores only that int under
     * the CIC_TYPE key.
     */
    public static enum CIC_TYPE {
        ALL_ORDER(-99), EXAMINE_ORDER(1), SLEEP_PAY(2), YES_PAY(3);
        private int value;

        private CIC_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public static final String CIC_TYPE = "cic_Type";
    @ViewInject(R.id.pulllist)
    private PullToRefreshListView pulllist;
    @ViewInject(R.id.llayout_no_data)
    private LinearLayout llayout_no_data;
    @ViewInject(R.id.iv_noDataRefresh_logo)
    private ImageView iv_noDataRefresh_logo;

    private CarInsuranceOrderAdapter mAdapter;
    /**
     * Payment status read back from bundle under CIC_TYPE; it is sent with each request and
     * appended to the class name to key the last refresh time per tab.
     */
    private int type;

    private ListBaseBean<CarInsuranceOrder> datas;

    @Override
    public void initTitle() {
        super.initTitle();
        addMiddleTextView(R.string.carInsuranceOrder, null);
        iv_noDataRefresh_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    public static FMC_CarInsuranceOrder newInstance(CIC_TYPE type) {
        FMC_CarInsuranceOrder fmc = new FMC_CarInsuranceOrder();
        Bundle bundle = new Bundle();
        bundle.putInt(CIC_TYPE, type.getValue());
        fmc.setArguments(bundle);
        return fmc;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_listview;
    }

    @Override
    public View getPullListView() {
        return pulllist;
    }

    @Override
    public View getPullNoDataView() {
        // 本页用 llayout_no_data 显示无数据, 不用 DefaultView
        return null;
    }

    @Override
    public void showNoDataView(NetResponseBean response) {
        llayout_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        llayout_no_data.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        type = bundle.getInt(CIC_TYPE);
        if (getUserVisibleHint() && mAdapter == null) {
            autoRefresh();
        }
    }

    /**
     * 实现多级fragment懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // mAdapter is null until a page has been shown, so switching back to a loaded tab does not
        // reload it, while a tab whose first load failed tries again.
        if (isVisibleToUser && getView() != null && mAdapter == null) {
            type = bundle.getInt(CIC_TYPE);
            autoRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void mFllData() {
        CarInsOrderList bean = new CarInsOrderList();
        bean.page = mCurrentPage;
        bean.rows = mRows;
        bean.PayStatus = type;
        CarInsuranceAbsApi.getInstance(mContext).getCarInsOrderList(this, bean);
    }

    /**
     * A null datas, from a reply that did not parse, leaves the list as it is.
     */
    protected void showView() {
        if (datas == null) {
            return;
        }
        // Page 1 replaces the adapter, so a refresh discards earlier rows and scrolls to the top.
        if (mCurrentPage == 1) {
            mAdapter = new CarInsuranceOrderAdapter(mContext);
            getListView().setAdapter(mAdapter);
            mAdapter.setData(datas.getRows());
            getListView().setOnItemClickListener(this);
            getListView().setSelection(0);
        } else {
            mAdapter.addData(datas.getRows());
        }
    }

    /**
     * Only one request runs at a time: NORMAL is idle, and FRESHING and LOADING mark a pull-down
     * or load-more in flight; onFinished, onSuccess and onFailed all reset it.
     */
    private enum STATUS_TYPE{NORMAL, FRESHING, LOADING}
    private STATUS_TYPE status_type = STATUS_TYPE.NORMAL;
    @Override
    public void onRefresh() {
        if(status_type != STATUS_TYPE.NORMAL) {
            // A pull-down that arrives while a load-more runs is closed at once; a second
            // pull-down during a refresh is ignored.
            if (status_type == STATUS_TYPE.LOADING) {
                pullDownComplete(null);
            }
        } else {
            status_type = STATUS_TYPE.FRESHING;
            setLastTime(FMC_CarInsuranceOrder.class.getSimpleName() + type);
            mCurrentPage = 1;
            mFllData();
        }
    }

    @Override
    public void onLoadMore() {
        if(status_type != STATUS_TYPE.NORMAL) {
            // A load-more during a refresh closes the footer straight away; a repeated load-more
            // is ignored.
            if (status_type == STATUS_TYPE.FRESHING) {
                pullUpComplete();
            }
        } else {
            status_type = STATUS_TYPE.LOADING;
            mCurrentPage++;
            mFllData();
        }
    }

    @Override
    public void onFinished(String methodName) {
        super.onFinished(methodName);
        status_type = STATUS_TYPE.NORMAL;
        // The key matches the one given to setLastTime, e.g. status SLEEP_PAY gives
        // "FMC_CarInsuranceOrder2".
        if (isPullDown) {
            pullDownComplete(FMC_CarInsuranceOrder.class.getSimpleName() + type);
        } else {
            pullUpComplete();
        }
    }

    @Override
    public void onSuccess(ResponseBaseBean bean, String methodName) {
        super.onSuccess(bean, methodName);
        status_type = STATUS_TYPE.NORMAL;
        showView();
    }

    @Override
    public void onFailed(ResponseBaseBean bean, String methodName) {
        super.onFailed(bean, methodName);
        status_type = STATUS_TYPE.NORMAL;
        // Steps back the page added by onLoadMore so a retry asks for the same page, e.g. a failed
        // page 4 leaves the page at 3 and the next load-more asks for 4.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onAsyncParse(ResponseBaseBean bean, String methodName) {
        super.onAsyncParse(bean, methodName);
        datas = GsonUtil.fromJson(bean.Data,
                new TypeToken<ListBaseBean<CarInsuranceOrder>>(){});
        // mDataTotal takes the server's total only when parsing succeeds.
        if(datas != null) {
            mDataTotal = datas.getTotal();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarInsuranceOrder item = mAdapter.getItem(position);
        putExtra("intent_data", item);
        startActivity(ACE_CarInsuranceOrderDetails.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

}
