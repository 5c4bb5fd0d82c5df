/*
 * Shows a pull-to-refresh, paged list of insurance orders with payStatus 1, filtered by the tab's
 * status code, and lets the user pick several of them to pay together. Data loads once, on the
 * first moment the fragment is both visible and has its views. After each successful load, the
 * adapter's whole list is copied into temp. The hosting ACE_AllOrderV4 drives a select mode:
 * setPayState narrows the list to mergeable orders from temp or restores it, and
 * refreshVisibleView clears every selection and switches row and bottom-bar views. A selection
 * lives both in each order's status flag and in selectList, and the two must change together.
 */
package com.belsavex.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.pull.ILoadingLayout.State;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_AllOrderV4;
import com.belsavex.activities.ACE_OrderDetail;
import com.belsavex.activities.ACE_PayTogether;
import com.belsavex.activities.ACE_ProductCenter;
import com.belsavex.adapter.StringListAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.dialog.DialogList;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Must be hosted by ACE_AllOrderV4, because several handlers cast getActivity() to it to read or
 * change select mode.
 */
public class FMT_WaitPayOrders extends JumiYunBaseListFragment<OrderBean.Order> {

    /**
     * Bottom bar, shown while select mode shows a mergeable list and hidden otherwise.
     */
    @ViewInject(R.id.wait_pay_order_linearlayout)
    LinearLayout wait_pay_order_linearlayout;

    @ViewInject(R.id.wait_pay_order_buy_btn)
    private Button wait_pay_order_buy_btn;

    @ViewInject(R.id.wait_pay_order_cancel_btn)
    Button wait_pay_order_cancel_btn;

    /**
     * Divider that refreshVisibleView shows and hides together with the bottom bar.
     */
    @ViewInject(R.id.wait_pay_order_bottom_div)
   private View wait_pay_order_bottom_div;

    InnerAdapter mAdapter;

    /**
     * Every holder the adapter has ever created, so refreshVisibleView can reset rows already on
     * screen without rebinding them; nothing removes entries.
     */
    List<ViewHolder> viewHolderList = new LinkedList<>();

    /**
     * Orders ticked for combined payment: at most 10, all with State 3, none a gift or
     * bank-withholding order, and all sharing the first one's getIsOld value. Each entry has
     * status true.
     */
    List<OrderBean.Order> selectList = new LinkedList<>();

    /**
     * Tab status code from the "index" argument; it is sent as insureStatus and picks the
     * empty-view text.
     */
    private int type = 0;

    /**
     * Guards the lazy first load, so autoRefresh runs once, from whichever of initView or
     * setUserVisibleHint first sees the fragment visible.
     */
    private boolean isGetData = false;

    /**
     * Copy of the adapter's list after the latest successful load; setPayState filters from it and
     * restores it, so filtering in select mode never loses rows. It is null until a load succeeds.
     */
    List<OrderBean.Order> temp;

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_wait_pay_order_layout;
    }

    @Override
    public int getPullListViewId() {
        return R.id.wait_pay_order_list;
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

        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly; a missing "index" gives 0.
        type = getArguments().getInt("index", 0);
        mAdapter = new InnerAdapter(getActivity());
        setAdapter(mAdapter);


        wait_pay_order_buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected only a toast shows. With one order, its detail page opens
                // by Insurenum instead of combined payment. With two or more, e.g. Insurenum "12"
                // and "34", the long array {12, 34} is passed as selectInsures.
                if (selectList.size() == 0) {
                    showToast("请选择需要合并的订单");
                } else if (selectList.size() == 1) {
                    mActivity.putExtra("data", selectList.get(0).Insurenum);
                    mActivity.startActivity(ACE_OrderDetail.class, ANIM_TYPE.RIGHT_IN);
                } else {
                    long[] temp = new long[selectList.size()];
                    int index = 0;
                    for (OrderBean.Order o : selectList) {
                        // Each Insurenum must be numeric text, or Long.parseLong throws
                        // NumberFormatException.
                        temp[index] = Long.parseLong(o.Insurenum);
                        index++;
                    }
                    mActivity.putExtra("selectInsures", temp);
                    mActivity.startActivity(ACE_PayTogether.class, ANIM_TYPE.RIGHT_IN);
                }
            }
        });
        wait_pay_order_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ACE_AllOrderV4) getActivity()).setSelectState(false);
                ((ACE_AllOrderV4) getActivity()).setselectbtnState(0);
                // The activity leaves select mode first; then setPayState(false) puts back the
                // unfiltered temp list and hides the bar.
                setPayState(false);
            }
        });


        // If the fragment is already visible when its views are ready, the data loads now;
        // otherwise setUserVisibleHint loads it on first show.
        if (getUserVisibleHint() && !isGetData) {
            autoRefresh();
            isGetData = true;
        }
    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check skips hints that arrive before the views exist; initView then covers
        // that case.
        if (!isGetData && isVisibleToUser && getView() != null) {
            autoRefresh();
            isGetData = true;
        }
    }

    /**
     * Maps a tab index to a request code: 1 gives 7, 2 gives 30, and 0 or any other index gives 0.
     */
    private int getRequestType(int tabIndex) {
        switch (tabIndex) {
            case 0:
                return 0;
            case 1:
                return 7;
            case 2:
                return 30;
        }
        return 0;
    }

    @Override
    public void requestNetData() {
        BeanHashMap params = new BeanHashMap<>();
        params.setPageRows(mCurrentPage);
        // Only unpaid-status orders are requested, narrowed by the tab's type; paging comes from
        // the base class's mCurrentPage.
        params.put("payStatus", 1);
        params.put("insureStatus", type);
        RequestParams requestParams = new RequestParams(this);
        requestParams.setArgs(GsonUtil.toJson(params));
        requestParams.setMethod("insure/queryInsurePagination");
        VolleyHelper.executeWithParams(requestParams, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean data) {
                // Parses the data into rows plus a total; a null parse result leaves both the list
                // and temp as they were.
                ListBaseBean<OrderBean.Order> resList = GsonUtil.fromJson2(data.getData(), new TypeToken<ListBaseBean<OrderBean.Order>>() {
                });
                if (resList != null) {
                    // The base class takes the rows and total first; temp is then rebuilt from
                    // whatever the adapter now holds, not just this page's rows.
                    notifyDataSetChanged(resList.getRows(), resList.getTotal());
                    temp = new ArrayList<>();
                    temp.addAll(mAdapter.getDatas());
                }
            }

            @Override
            public void onFailed(NetResponseBean data) {
                super.onFailed(null);
            }
        });
    }



    /**
     * Binds one order row. Its listeners capture the bound order, and its tick icon mirrors the
     * order's status flag.
     */
    class ViewHolder extends ItemRenderer<OrderBean.Order> {
        public ImageView order_iv_companyLogo;//公司logo
        public TextView order_tv_productName; //产品名称
        public TextView order_tv_price;//价格
        public TextView order_tv_count;//数量
        public TextView order_tv_tbr; //投保人
        public TextView order_tv_bbxr;//被保险人
        public TextView order_tv_date;//投保时间
        public TextView order_tv_order_state;//状态
        public TextView order_tv_wait_pay;//待支付
        public TextView order_tv_time;//过期时间
        public ImageView item_wait_pay_status_iv;//订单选择
        public LinearLayout item_wait_pay_status_ll;
        public View rootView;
        View div1;
        View div2;

        @Override
        public void initHolder(View convertView, int position) {
            // Kept so that loadData can attach the row's click and long-click listeners.
            rootView = convertView;
            order_iv_companyLogo = (ImageView) convertView.findViewById(R.id.order_iv_companyLogo);
            order_tv_productName = (TextView) convertView.findViewById(R.id.order_tv_productName);
            item_wait_pay_status_iv = (ImageView) convertView.findViewById(R.id.item_wait_pay_status_iv);
            item_wait_pay_status_ll = (LinearLayout) convertView.findViewById(R.id.item_wait_pay_status_ll);
            order_tv_price = (TextView) convertView.findViewById(R.id.order_tv_price);
            order_tv_count = (TextView) convertView.findViewById(R.id.order_tv_count);
            order_tv_tbr = (TextView) convertView.findViewById(R.id.order_tv_tbr);
            order_tv_bbxr = (TextView) convertView.findViewById(R.id.order_tv_bbxr);
            order_tv_date = (TextView) convertView.findViewById(R.id.order_tv_date);
            order_tv_order_state = (TextView) convertView.findViewById(R.id.order_tv_order_state);
            order_tv_wait_pay = (TextView) convertView.findViewById(R.id.order_bt_wait_pay);
            order_tv_time = (TextView) convertView.findViewById(R.id.order_tv_time);
            div2 = convertView.findViewById(R.id.div2);
            div1 = convertView.findViewById(R.id.div);
        }

        @Override
        public void loadData(final OrderBean.Order data, final int position) {
//加载公司logo
            ImageLoaderHelper.getInstance().showImage(order_iv_companyLogo,
                    data.CompanyShareUrl,
                    R.drawable.logo_ju,
                    R.drawable.ico_company_default);
            order_tv_productName.setText(data.ProductName + " " + data.PlanName);
            order_tv_date.setText(data.InsureTime);
            order_tv_price.setText(data.Price + "");
            order_tv_count.setText(data.TotalNum + "");
            order_tv_tbr.setText(data.Applicant);
            order_tv_bbxr.setText(data.Insurant);

            // State 3 is the only state that shows the wait-pay marker and can be ticked. Other
            // states show their description, coloured by CommonUtils.getStatusColor.
            if (data.State == 3) {
                order_tv_wait_pay.setVisibility(View.VISIBLE);
                order_tv_order_state.setText("");
            } else {
                order_tv_wait_pay.setVisibility(View.GONE);
                order_tv_order_state.setText(data.StateDescription);
                order_tv_order_state.setTextColor(CommonUtils.getStatusColor(data.State));
            }
            // The expiry line is hidden when ExpiredTime is null or empty.
            if (!TextUtils.isEmpty(data.ExpiredTime)) {
                order_tv_time.setVisibility(View.VISIBLE);
            } else {
                order_tv_time.setVisibility(View.GONE);
            }
            order_tv_time.setText(data.ExpiredTime);
            // Listeners are set again on every bind because a reused row shows a different order;
            // each one captures the current data and position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.putExtra("data", data.Insurenum);
                    mActivity.startActivity(ACE_OrderDetail.class, ANIM_TYPE.RIGHT_IN);
                }
            });
            item_wait_pay_status_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking is always allowed. Ticking runs checks in order, and the first one
                    // that fails shows a toast and leaves status and selectList unchanged: at most
                    // 10 orders, no gift policy, no bank withholding, and the same getIsOld value
                    // as the first selected order. Example: with 10 ticked, tapping an 11th only
                    // shows the limit toast. Rows whose State is not 3 ignore taps.
                    if (data.status) {
                        item_wait_pay_status_iv.setImageResource(R.drawable.dradera_radio_no);
                        data.status = false;
                        selectList.remove(data);
                    } else if (data.State == 3) {
                        if (selectList.size() >= 10) {
                            showToast("合并支付最多10单");
                        } else if (data.IsDonatePolicy) {
                            showToast("赠险订单不允许合并支付");
                        } else if (data.IsWithholdPay) {
                            showToast("银行代扣订单不允许合并支付");
                        } else if (selectList.size() > 0 && selectList.get(0).getIsOld() != data.getIsOld()) {
                            showToast("此投保单不能与已选中投保单合并支付");
                        } else {
                            item_wait_pay_status_iv.setImageResource(R.drawable.dradera_radio_select);
                            data.status = true;
                            selectList.add(data);
                        }
                    }

                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In select mode the long click is consumed and does nothing; otherwise it
                    // offers deletion of this row. Returning true stops a normal click from also
                    // firing.
                    if (((ACE_AllOrderV4) getActivity()).isSelectState()) {
                    } else {
                        showDeleteItem(position);
                    }
                    return true;
                }
            });
            // Select mode swaps div1 for div2 and shows the tick area. The icon is restored from
            // status, so ticks survive scrolling and view reuse.
            if (((ACE_AllOrderV4) getActivity()).isSelectState()) {
                div2.setVisibility(View.VISIBLE);
                div1.setVisibility(View.GONE);
                item_wait_pay_status_ll.setVisibility(View.VISIBLE);

                if (data.status) {
                    item_wait_pay_status_iv.setImageResource(R.drawable.dradera_radio_select);
                } else {
                    item_wait_pay_status_iv.setImageResource(R.drawable.dradera_radio_no);
                }
            } else {
                item_wait_pay_status_ll.setVisibility(View.GONE);
                div1.setVisibility(View.VISIBLE);
                div2.setVisibility(View.GONE);
            }
        }

    }

    public class InnerAdapter extends YunBaseAdapter<OrderBean.Order> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemRenderer<OrderBean.Order> getNewHolder(int viewType) {
            // Each new holder is recorded, so refreshVisibleView can reach it later.
            ViewHolder viewHolder = new ViewHolder();
            viewHolderList.add(viewHolder);
            return viewHolder;
        }

        @Override
        public int getConvertViewId(int viewType) {
            return R.layout.item_wait_pay_order;
        }

        /**
         * Returns the adapter's own list, not a copy, so a caller that changes it changes the
         * adapter.
         */
        public List<OrderBean.Order> getDatas() {
            return this.dataList;
        }
    }

    /**
     * With no loaded orders in temp, it leaves select mode in the activity and hides the bar. With
     * selectState true, it shows only orders that pass the ticking tests and also have getIsOld
     * true; if none pass, it leaves select mode as above. With false, it puts the full temp list
     * back. Example: temp holds orders with State 3, 3 and 5, all with getIsOld true, and the
     * second is a gift policy; select mode then shows only the first.
     */
    public void setPayState(boolean selectState) {
        if (temp == null || temp.size() == 0) {
            showToast("没有合并支付订单");
            ((ACE_AllOrderV4) getActivity()).setSelectState(false);
            ((ACE_AllOrderV4) getActivity()).setselectbtnState(0);
            wait_pay_order_linearlayout.setVisibility(View.GONE);
        } else {
            if (selectState) {
                List<OrderBean.Order> l = new ArrayList<>();
                for (OrderBean.Order o : temp) {
                    if (o.State == 3 && !o.IsDonatePolicy && !o.IsWithholdPay && o.getIsOld())
                        l.add(o);
                }
                if (l != null && l.size() > 0) {

                    mAdapter.setData(l);
                    mAdapter.notifyDataSetChanged();
                    wait_pay_order_linearlayout.setVisibility(View.VISIBLE);
                } else {
                    showToast("没有合并支付订单");
                    ((ACE_AllOrderV4) getActivity()).setSelectState(false);
                    ((ACE_AllOrderV4) getActivity()).setselectbtnState(0);
                    wait_pay_order_linearlayout.setVisibility(View.GONE);
                }
            } else {
                mAdapter.setData(temp);
                mAdapter.notifyDataSetChanged();
                wait_pay_order_linearlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears every selection and redraws rows for the activity's current select mode. It returns
     * at once when the fragment is detached or the list is empty.
     */
    public void refreshVisibleView() {
        if (isDetached() || mYunBaseAdapter.getCount() == 0) {
            return;
        }
        // Both the status flags and selectList are cleared, so the two stay in step.
        for (int i = 0; i < mYunBaseAdapter.getCount(); i++) {
            OrderBean.Order order = (OrderBean.Order) mAdapter.getItem(i);
            order.status = false;
        }
        selectList.clear();
        // Holders not currently on screen are reset too; any row bound again later takes its icon
        // from the now-false status.
        for (ViewHolder viewHolder : viewHolderList) {
            viewHolder.item_wait_pay_status_iv.setImageResource(R.drawable.dradera_radio_no);
            if (((ACE_AllOrderV4) getActivity()).isSelectState()) {
                viewHolder.item_wait_pay_status_ll.setVisibility(View.VISIBLE);
                viewHolder.div2.setVisibility(View.VISIBLE);
                viewHolder.div1.setVisibility(View.GONE);

            } else {
                viewHolder.item_wait_pay_status_ll.setVisibility(View.GONE);
                viewHolder.div2.setVisibility(View.GONE);
                viewHolder.div1.setVisibility(View.VISIBLE);
            }
        }
        // In select mode, pull-to-refresh and scroll paging are turned off, so the list is not
        // reloaded while orders are ticked, and the bottom bar appears.
        if (((ACE_AllOrderV4) getActivity()).isSelectState()) {
            mPullListView.setPullRefreshEnabled(false);
            mPullListView.setScrollLoadEnabled(false);
            wait_pay_order_linearlayout.setVisibility(View.VISIBLE);
            wait_pay_order_bottom_div.setVisibility(View.VISIBLE);
        } else {
            wait_pay_order_linearlayout.setVisibility(View.GONE);
            wait_pay_order_bottom_div.setVisibility(View.GONE);
            mPullListView.setScrollLoadEnabled(true);
            mPullListView.setPullRefreshEnabled(true);
        }

    }

    public int getDataSize() {
        return mAdapter.dataList.size();
    }

    /**
     * Matches by Insurenum, and if several orders match, the last one wins. With no match,
     * removing null leaves both lists as they were. The order is removed from temp as well as the
     * adapter, so a later setPayState cannot bring it back.
     */
    public void removeOrder(OrderBean.Order order) {
        OrderBean.Order removeOrder = null;
        for (OrderBean.Order temp : mAdapter.dataList) {
            if (temp.Insurenum.equals(order.Insurenum)) {
                removeOrder = temp;
            }
        }
        mAdapter.dataList.remove(removeOrder);
        if (this.temp != null)
            this.temp.remove(removeOrder);
        mAdapter.notifyDataSetChanged();
        // When paging has ended, the footer is reset after the list shrinks.
        if (!mPullListView.hasMoreData())
            mPullListView.getFooterLoadingLayout().setState(State.RESET);
    }

    /**
     * Shows a one-entry menu, so the tapped position is ignored. Row index i is read only when the
     * entry is tapped, and the order is looked up in the list as it is at that moment.
     */
    final void showDeleteItem(final int i) {
        final DialogList list = new DialogList(getActivity());
        list.setAdapter(new StringListAdapter(getActivity(), Arrays.asList(new String[]{"删除"})));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderBean.Order order = mAdapter.dataList.get(i);
                list.dismiss();
                deleteOrder(order);
            }
        });
        list.show();
    }

    /**
     * Asks the server to delete the order by InsureNum while a progress dialog shows. Only on
     * success does it tell the activity to remove the order locally and reset the footer when
     * paging has ended.
     */
    final void deleteOrder(final OrderBean.Order order) {
        final RequestParams requestParams = new RequestParams(this);
        requestParams.setMethod("jm.DeletePolicyOrder");
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.put("InsureNum", order.Insurenum);
        requestParams.setArgs(GsonUtil.toJson(beanHashMap));
        VolleyHelper.execute(requestParams, new ProgressCallback(getJumiActivity(), "删除中，请稍后... ...") {
            public void onSucceed(NetResponseBean data) {
                showToast(getString(R.string.operate_success));
                ((ACE_AllOrderV4) getActivity()).removeOrder(order);
                mAdapter.notifyDataSetChanged();
                if (!mPullListView.hasMoreData())
                    mPullListView.getFooterLoadingLayout().setState(State.RESET);
            }
        });
    }

    /**
     * After the base empty view, adds text and a button by status code. Code 0 sends the user to
     * the product center and closes this screen. Codes 3 and 6 offer a reload through autoRefresh,
     * and 6 sets no text. Any other type keeps the base view unchanged.
     */
    @Override
    public void showNoDataView(NetResponseBean respond) {
        super.showNoDataView(respond);
        switch (type) {
            case 0:
                setNoDataViewText("还没有订单");
                setNoDataViewOnClickListener("去看看产品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ACE_ProductCenter.class, ANIM_TYPE.RIGHT_IN);
                        getActivity().finish();
                    }
                });
                break;
            case 3:
                setNoDataViewText("暂无24小时内过期的订单");
                setNoDataViewOnClickListener(getResources().getText(R.string.no_data_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRefresh();
                    }
                });
                break;
            case 6:
                setNoDataViewOnClickListener(getResources().getText(R.string.no_data_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRefresh();
                    }
                });
                break;
        }
    }


}
