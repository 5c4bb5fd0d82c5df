/*
 * Lists cards page by page from the "channel.GetJuMiCardList" service, using a filter string that
 * the filter popup rebuilds; each rebuild restarts paging at page 1. Filter options come from
 * "channel.GetJuMiCardFilter" and are kept in a static field shared by every instance, so the
 * filter popup only works after that call has succeeded once. onResume reads a locally saved JSON
 * card list from AppPreferences and shows its count, and the search entry passes that list to
 * ACP_JumiShopping. Item taps open ACT_JumikaListDetail with the tapped card, and the other header
 * areas open card activation or an introduction web page.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.JumikaAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.base.JumiYunBaseListActivity.STATUS_TYPE;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.BaseFilterBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netBean.RescueCardBean;
import com.belsavex.network.netBean.RescueFilterBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.FilterSelectListener;
import com.belsavex.widget.RescueFilterPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片列表页面
 */
public class ACT_Jumika extends JumiYunBaseListActivity<RescueCardBean> implements OnClickListener {

    @ViewInject(value = R.id.llayout_jumika_active)
    LinearLayout llayout_jumika_active;
    @ViewInject(value = R.id.llayout_jumika_buy_text)
    TextView llayout_jumika_buy_text;
    @ViewInject(value = R.id.llayout_jumika_search)
    LinearLayout llayout_jumika_search;

    @ViewInject(value = R.id.ImageView_image)
    private ImageView imageview;
    @ViewInject(value = R.id.linearlayout)
    private LinearLayout linearlayout;


    // 本地保存的卡片列表
    List<RescueCardBean> tempList = new ArrayList<RescueCardBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_jumika;
    }

    @Override
    public void initView() {
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addLeftTextView(R.string.jumi_card_list_title, null);
        // The popup is created on the first tap and reused afterwards, so it keeps the mFilterBean
        // it was built with.
        addRightTextView(R.string.jumi_card_list_filter, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterBean != null) {
                    if (filterPop == null) {
                        filterPop = new RescueFilterPopup(mContext, mFilterBean, mOKFilterListener);
                    }
                    filterPop.showAsDropDown(getTitleView());
                } else {
                    showToast("数据装载中，请稍后再试！");
                }

            }
        });

        mAdapter = new JumikaAdapter(mContext);
        setAdapter(mAdapter);
        // getFilterData sends nothing when an earlier instance has already loaded the static
        // filter data.
        getFilterData();
        autoRefresh();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the adapter's current count are ignored.
                if (mAdapter != null && mAdapter.getCount() > position) {
                    RescueCardBean rescueCard = (RescueCardBean) mAdapter.getItem(position);
                    putExtra("intent_data", rescueCard);
                    startActivity(ACT_JumikaListDetail.class, ANIM_TYPE.RIGHT_IN);
                }
            }
        });

        llayout_jumika_active.setOnClickListener(this);
        llayout_jumika_search.setOnClickListener(this);
        imageview.setOnClickListener(this);
        linearlayout.setOnClickListener(this);
        // The search entry is shown only for user type 1; for any other type it is hidden.
        if (AppPreferences.getInstance().getUserType() == 1) {
            llayout_jumika_search.setVisibility(View.VISIBLE);
        } else {
            llayout_jumika_search.setVisibility(View.GONE);
        }

    }

    @Override
    public int getPullListViewId() {
        return R.id.plv_jumika;
    }

    /**
     * 筛选popup
     */
    RescueFilterPopup filterPop;

    /**
     * 按筛选条件请求卡片列表
     */
    final void fillData(final boolean isRefresh) {
        BeanHashMap<String, Object> requestBean = new BeanHashMap<String, Object>();
        // Each request carries the current page and the filter string, for example the default
        // "99-99" when no filter has been chosen.
        requestBean.setPageRows(mCurrentPage);
        requestBean.put("Filter", mFilterStr);
        RequestParams param = new RequestParams();
        param.setArgs(GsonUtil.toJson(requestBean));
        param.setMethod("channel.GetJuMiCardList");
        VolleyHelper.execute(param, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean netBean) {
                // The anonymous TypeToken keeps the generic type ListBaseBean<RescueCardBean> for
                // Gson, and the parsed rows and total are handed to the base list.
                cardListBean = GsonUtil.fromJson(netBean.getData(),
                        new TypeToken<ListBaseBean<RescueCardBean>>() {
                        });
                // A null parse result leaves the list unchanged.
                if (cardListBean != null) {
                    notifyDataSetChanged(cardListBean.getRows(), cardListBean.getTotal());
                }
            }
        });
    }

    /**
     * 筛选功能选择监听
     */
    FilterSelectListener mOKFilterListener = new FilterSelectListener() {
        @Override
        public void onOKClickListener(BaseFilterBean leftFilter, BaseFilterBean rightFilter) {
            // mFilterStr is built as "<leftId>-<rightId>", with 99 for any side that has no
            // selection; for example, left id 3 and no right choice gives "3-99".
            StringBuffer filterName = new StringBuffer();
            if (leftFilter != null) {
                filterName.append(leftFilter.getCName());
                mFilterStr = leftFilter.getId() + "-";
            } else {
                mFilterStr = "99-";
            }

            if (rightFilter != null) {
                filterName.append(rightFilter.getCName());
                mFilterStr += rightFilter.getId();
            } else {
                mFilterStr += "99";
            }
            // A new filter restarts at page 1 and puts the list into the refreshing state before
            // the request is sent.
            mCurrentPage = 1;
            setStatusType(STATUS_TYPE.FRESHING);
            fillData(true);
        }
    };

    /**
     * Because it is static, the value lasts for the process and is shared by every instance of
     * this screen.
     */
    static RescueFilterBean mFilterBean = null;

    /**
     * 卡片筛选条件数据
     */
    public void getFilterData() {
        // The request is sent only while the field is null; once loaded, later instances reuse the
        // same filter data.
        if (mFilterBean == null) {
            RequestParams param = new RequestParams();
            param.setMethod("channel.GetJuMiCardFilter");
            VolleyHelper.execute(param, new ProgressCallback(this) {
                // The finish and failure handlers do nothing, so a failed request leaves
                // mFilterBean null and the next getFilterData call asks again.
                @Override
                public void onFinished(NetResponseBean netBean) {

                }

                @Override
                public void onFailed(NetResponseBean netBean) {

                }

                @Override
                public void onSucceed(NetResponseBean netBean) {
                    mFilterBean = GsonUtil.fromJson(netBean.getData(), RescueFilterBean.class);
                }
            });
        }
    }

    ListBaseBean<RescueCardBean> cardListBean;

    JumikaAdapter mAdapter;
    String mFilterStr = "99-99";

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void showNoDataView(NetResponseBean responseBean) {
        // The list is hidden whenever the no-data view is shown, and hideNoDataView shows it
        // again.
        super.showNoDataView(responseBean);
        getPullListView().setVisibility(View.GONE);
    }

    @Override
    public void hideNoDataView() {
        super.hideNoDataView();
        getPullListView().setVisibility(View.VISIBLE);
    }

    @Override
    public void requestNetData() {
        // Page requests from the base list go through fillData with the current mCurrentPage and
        // mFilterStr.
        fillData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llayout_jumika_active:
            startActivity(ACT_ActivateRescueCard.class, ANIM_TYPE.RIGHT_IN);
            break;
        case R.id.llayout_jumika_search:
            // The shopping screen opens only when at least one saved card is present.
            if (tempList != null && tempList.size() != 0) {
                putExtra("data", (Serializable) tempList);
                startActivity(ACP_JumiShopping.class, ANIM_TYPE.RIGHT_IN);
            }
            break;
        case R.id.ImageView_image:
            // Hides linearlayout, the area that otherwise opens the card introduction page.
            linearlayout.setVisibility(View.GONE);
            break;
        case R.id.linearlayout://了解卡片详情
            LocalUrlBean bean = new LocalUrlBean();
            bean.Url = ConstantValue.JUMICARDINTRODUCE;
            bean.PageTitle = getResources().getString(R.string.jumi_card_what);
            putExtra("data", bean);
            startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is re-read on every resume, so the count shown matches what is currently saved.
        tempList.clear();
        String shopping = AppPreferences.getInstance().getShopping();
        int mCount = 0;
        if (!TextUtils.isEmpty(shopping)&&!"".equals(shopping)) {
            tempList = GsonUtil.fromJson(shopping,
                    new TypeToken<List<RescueCardBean>>() {
                    });
            // Without saved JSON the count stays 0 and tempList remains the cleared list.
            mCount = tempList.size();
        }
        llayout_jumika_buy_text.setText(mContext.getString(R.string.jumi_card_buy, mCount));

    }
}
