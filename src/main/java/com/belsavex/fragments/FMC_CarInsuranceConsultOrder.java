/*
 * Shows a page-by-page list of car insurance enquiry records filtered by one enquiry status, and
 * loads the first page only when the tab first becomes visible. onRefresh and onLoadMore set
 * mCurrentPage and call mFllData. onAsyncParse parses the reply into datas, and onSuccess passes
 * it to showView, which replaces the adapter on page 1 and appends later pages. status_type allows
 * one request at a time, and onSuccess, onFailed and onFinished each set it back to NORMAL.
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
import com.belsavex.activities.ACE_CarInsuranceConsultOrderDetails;
import com.belsavex.activities.ACT_ProDetailMore;
import com.belsavex.adapter.CarInsuranceConsultOrderAdapter;
import com.belsavex.api.CarInsuranceAbsApi;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.api.v2NetBean.CarInsOrderList;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetListFragment;
import com.belsavex.domain.carIns.CarInsuranceConsultOrder;
import com.belsavex.utils.AppPreferences;

/**
 *车险订单-询价记录
 */
public class FMC_CarInsuranceConsultOrder extends JumiBaseNetListFragment
        implements AdapterView.OnItemClickListener {
    public static final String CICO_TYPE = "cico_Type";

    /**
     * Each constant holds the integer sent to the server as EnquiryStatus; newInstance stores only
     * that int under the CICO_TYPE key, not the enum.
     */
    public static enum CICO_TYPE {
        ALL(-99),
        SLEEP_WRITE(-1),
        SLEEP_OUPUT_PRICE(0),
        OK_OUPUT_PRICE(1),
        OUPUT_PRICE_LOSER(2),
        REFUSE(3);
        private int value;

        private CICO_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @ViewInject(R.id.pulllist)
    private PullToRefreshListView pulllist;
    @ViewInject(R.id.llayout_no_data)
    private LinearLayout llayout_no_data;
    @ViewInject(R.id.iv_noDataRefresh_logo)
    private ImageView iv_noDataRefresh_logo;

    private CarInsuranceConsultOrderAdapter mAdapter;
    /**
     * Status sent with every request and appended to the class name as the refresh-time key, so
     * each status tab keeps its own last-refresh time.
     */
    private int type;

    private ListBaseBean<CarInsuranceConsultOrder> datas;

    @Override
    public void initTitle() {
        super.initTitle();
        addMiddleTextView(R.string.carInsuranceConsultOrder, null);
        iv_noDataRefresh_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    public static FMC_CarInsuranceConsultOrder newInstance(CICO_TYPE type) {
        FMC_CarInsuranceConsultOrder fmc = new FMC_CarInsuranceConsultOrder();
        Bundle bundle = new Bundle();
        bundle.putInt(CICO_TYPE, type.getValue());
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
        type = bundle.getInt(CICO_TYPE);
        if (getUserVisibleHint() && mAdapter == null) {
            autoRefresh();
        }
    }

    /**
     * 实现多级fragment懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads the first page when the tab becomes visible after its view exists. mAdapter stays
        // null until a page is shown, so a loaded tab is not reloaded, while a tab whose first
        // load failed tries again.
        if (isVisibleToUser && getView() != null && mAdapter == null) {
            type = bundle.getInt(CICO_TYPE);
            autoRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void mFllData() {
        CarInsOrderList bean = new CarInsOrderList();
        bean.page = mCurrentPage;
        bean.rows = mRows;
        bean.EnquiryStatus = type;
        CarInsuranceAbsApi.getInstance(mContext).getCarInsConsultOrderList(this, bean);
    }

    protected void showView() {
        if (datas == null) {
            return;
        }
        // Page 1 builds a new adapter, which drops all earlier rows after a refresh and scrolls to
        // the top; later pages append to the existing adapter.
        if (mCurrentPage == 1) {
            mAdapter = new CarInsuranceConsultOrderAdapter(mContext);
            getListView().setAdapter(mAdapter);
            mAdapter.setData(datas.getRows());
            getListView().setOnItemClickListener(this);
            getListView().setSelection(0);

        } else {
            mAdapter.addData(datas.getRows());
        }
    }

    private enum STATUS_TYPE{NORMAL, FRESHING, LOADING}
    private STATUS_TYPE status_type = STATUS_TYPE.NORMAL;
    @Override
    public void onRefresh() {
        // A pull-down that arrives during a load-more is closed at once with a null key so the
        // header stops. A pull-down during a refresh is ignored, and the running request closes
        // it.
        if(status_type != STATUS_TYPE.NORMAL) {
            if (status_type == STATUS_TYPE.LOADING) {
                pullDownComplete(null);
            }
        } else {
            status_type = STATUS_TYPE.FRESHING;
            // The key is the class name plus the status, e.g. SLEEP_WRITE gives
            // "FMC_CarInsuranceConsultOrder-1"; onFinished passes the same key to
            // pullDownComplete.
            setLastTime(FMC_CarInsuranceConsultOrder.class.getSimpleName() + type);
            mCurrentPage = 1;
            mFllData();
        }
    }

    @Override
    public void onLoadMore() {
        if(status_type != STATUS_TYPE.NORMAL) {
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
    public void onFailed(ResponseBaseBean bean, String methodName) {
        super.onFailed(bean, methodName);
        status_type = STATUS_TYPE.NORMAL;
        // Undoes the increment from onLoadMore so the next load-more asks for the same page, e.g.
        // a failed page 3 sets the page back to 2 and the retry asks for 3 again; page 1 is never
        // lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onFinished(String methodName) {
        super.onFinished(methodName);
        // Runs after success and failure alike; the inherited isPullDown flag decides whether the
        // header or the footer is closed.
        status_type = STATUS_TYPE.NORMAL;
        if (isPullDown) {
            pullDownComplete(FMC_CarInsuranceConsultOrder.class.getSimpleName() + type);
        } else {
            pullUpComplete();
        }
    }

    @Override
    public void onAsyncParse(ResponseBaseBean bean, String methodName) {
        super.onAsyncParse(bean, methodName);
        // If parsing yields null, showView leaves the list untouched and mDataTotal keeps its
        // previous value.
        datas = GsonUtil.fromJson(bean.Data,
                new TypeToken<ListBaseBean<CarInsuranceConsultOrder>>(){});
        if(datas != null) {
            mDataTotal = datas.getTotal();
        }
    }

    @Override
    public void onSuccess(ResponseBaseBean bean, String methodName) {
        super.onSuccess(bean, methodName);
        status_type = STATUS_TYPE.NORMAL;
        showView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarInsuranceConsultOrder item = mAdapter.getItem(position);
        // A row whose status is -1 opens a web page addressed by its enquiry number and the stored
        // session; every other row opens the details screen with the whole item as its data.
        if (-1 == item.EnquiryStatus) {
            putExtra("intent_title", "车险询价");
            putExtra("intent_is_url", true);
            String url = "https://m.insurer.example/carinsureenquiry?enquiryId="+item.EnquiryNumber+"&session="
                    + AppPreferences.getInstance().getSession();
            putExtra("intent_data",
                    url);
            startActivity(ACT_ProDetailMore.class, YunActivity.ANIM_TYPE.RIGHT_IN);
        } else {
            putExtra("intent_data",
                    item);
            startActivity(ACE_CarInsuranceConsultOrderDetails.class, YunActivity.ANIM_TYPE.RIGHT_IN);
        }
    }

}
