/*
 * Lists IMiCard orders filtered by one status code from the fragment arguments. It has
 * pull-to-refresh paging, a search icon in the title and row taps that open a screen chosen by
 * status. requestNetData posts jm.GetIMiCardStatusList with page, rows, Status and keyword. The
 * callback gives the parsed rows and total to notifyDataSetChanged, or an empty list on a null,
 * empty or unparseable reply. initTitle registers a local receiver for the refresh action, and
 * onDestroy removes it. Lazy loading uses isGetData, the visibility hint and onActivityCreated in
 * the same way as the other list fragments.
 */
package com.belsavex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACP_ImiKaOrderDetail;
import com.belsavex.activities.ACP_ImikaActivationDetail;
import com.belsavex.activities.ACP_ImikaOrderSearch;
import com.belsavex.adapter.ImikaOrderAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.jumika.ImikaOrderBean.ImikaOrder;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

public class FMC_ImikaOrder extends JumiYunBaseListFragment<ImikaOrder> {

    public static final String IMKORDER_TYPE = "ImkOrder_Type";
    /**
     * Request code passed when a not-activated order's detail screen is started from a row tap.
     */
    public static final int detailRequestCode = 1001;
    /**
     * Becomes true once a request finishes. Until then, becoming visible triggers autoRefresh.
     */
    boolean isGetData = false;
    /**
     * Status filter for this list, compared against ImikaInsurance values. It is 0, the
     * not-activated code, when the argument key is absent.
     */
    int ImkOrder;

    ImikaOrderAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_imika_listview;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Registration happens in initTitle and is paired with unregistration in onDestroy. The
        // receiver is a field built at construction, so it already exists here.
        registerLocalLoginBrodercast();
        addMiddleTextView(R.string.imk_order_list_title, null);
        addRightImageView(R.drawable.ico_title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens ACP_ImikaOrderSearch. This list itself never sends a
                // search keyword.
                startActivity(ACP_ImikaOrderSearch.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
            return;
        // Returns while no view exists. onActivityCreated then starts the first load if the
        // fragment is visible.
        if (getView() == null) return;
        if (!isGetData) {
            autoRefresh();
        }

    }

    @Override
    public void requestNetData() {
        mFllData();
    }

    /**
     * Paging goes in as separate page and rows entries through putBean rather than a serialized
     * map. Status carries this list's filter code.
     */
    private void mFllData() {
        RequestParams param = new RequestParams(this);
        param.setMethod("jm.GetIMiCardStatusList");
        param.putBean("page", mCurrentPage);
        param.putBean("rows", mRows);
        param.putBean("Status", ImkOrder);
        // keyword is always sent as an empty value from this list.
        param.putBean("keyword", "");

        VolleyHelper.execute(param, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    ListBaseBean<ImikaOrder> bean = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<ImikaOrder>>() {
                    });
                    // A null bean and zero rows both give total 0 and an empty list. A null rows
                    // list throws and the catch gives the same result.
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
                // The base failure handler receives null instead of the response.
                super.onFailed(null);
            }
        });
    }

    @Override
    public void showNoDataView(NetResponseBean response) {
        super.showNoDataView(response);
    }

    @Override
    public void initView() {
        ImkOrder = bundle.getInt(IMKORDER_TYPE);
        mAdapter = new ImikaOrderAdapter(mContext);
        setAdapter(mAdapter);
        // Routes by the tapped order's Status. 1 opens the activation detail with the order as the
        // "data" extra. 0 opens the order detail for a result with code 1001. 6, or any other
        // value, opens nothing.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImikaOrder mImikaOrder = (ImikaOrder) mAdapter.getItem(position);
                if (mImikaOrder.Status == ImikaInsurance.ACTIVATE.getValue()) {
                    putExtra("data", mImikaOrder);
                    startActivity(ACP_ImikaActivationDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                }
                else
                if (mImikaOrder.Status == ImikaInsurance.NOTACTIVATE.getValue()) {
                    // This branch puts the extra and starts the screen through getJumiActivity.
                    // The request for detailRequestCode is made by that host, not by the
                    // fragment's own startActivity helper used in the branch above.
                    getJumiActivity().putExtra("data", mImikaOrder);
                    getJumiActivity().startActivityForResult(ACP_ImiKaOrderDetail.class, detailRequestCode);
                }
                else
                if (mImikaOrder.Status == ImikaInsurance.REFUND.getValue()) {

                }
            }
        });
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmc_imika_listview_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    private void registerLocalLoginBrodercast() {
        // getInstance returns one manager per application, so the unregister in onDestroy reaches
        // this same registration.
        LocalBroadcastManager logincast = LocalBroadcastManager
                .getInstance(mContext);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("refresh");
        logincast.registerReceiver(mLoginChangeReceiver,
                loginFilter
        );
    }

    private void unRegisterLocalLoginBrodercast() {
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mLoginChangeReceiver);
    }

    /**
     * Kept as a field so the same instance is both registered and unregistered. It fires for any
     * local broadcast with action refresh.
     */
    private BroadcastReceiver mLoginChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the not-activated list reloads on a refresh broadcast
            if (ImkOrder == ImikaInsurance.NOTACTIVATE.getValue())
                autoRefresh();

        }
    };

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the application-wide manager would keep the receiver, and through it this
        // fragment, after destruction.
        unRegisterLocalLoginBrodercast();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint())
            autoRefresh();
    }

    /**
     * Status codes used both as the list filter in ImkOrder and as each row's Status: NOTACTIVATE
     * 0, ACTIVATE 1 and REFUND 6. getValue gives the raw int that onItemClick and the receiver
     * compare.
     */
    public enum ImikaInsurance {
        NOTACTIVATE(0),
        ACTIVATE(1),
        REFUND(6);

        ImikaInsurance(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

    }
}
