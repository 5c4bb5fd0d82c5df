/*
 * Shows a ranking of promotion income with a statistics period line. The list comes from
 * jm.IncomeTopTen. For a logged-in user, jm.MyPromotionIncome is also requested, and that user's
 * own entry is added to the list unless an entry with the same PartnerID is already there. The two
 * requests run in parallel. Whichever response arrives second fills the adapter, because each
 * success handler waits until both values are present.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.RankAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.TopIncomeBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.DateUtils;

import java.util.List;

public class ACE_Rank extends JumiBaseActivity {
    @ViewInject(R.id.rank_listView)
    private ListView rankListView;
    @ViewInject(R.id.llayout_has_data)
    private LinearLayout llayout_has_data;
    @ViewInject(R.id.rank_top_textView)
    private TextView topIcon;
    @ViewInject(R.id.refresh_time_textView)
    private TextView refreshTime;

    RankAdapter rankAdapter;
    /**
     * The logged-in user's own entry. It stays null until its response arrives or when the user is
     * not logged in.
     */
    TopIncomeBean myIncomeBean;
    /**
     * Top-ten list parsed from the server. The own entry may be appended to it, so it can hold
     * eleven items.
     */
    List<TopIncomeBean> topIncomeBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_rank;
    }

    @Override
    public void init() {
        super.init();
        initRankTitle();
        setNoDataView();

        rankAdapter = new RankAdapter(this);
        rankListView.setAdapter(rankAdapter);


    }

    private void initRankTitle() {
        addMiddleTextView(getString(R.string.rank_title), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads once. isInitData is cleared before the request so later resumes do not
        // reload.
        if (isPass && isInitData) {
            isInitData = false;
            loadData();
        }
    }


    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    /**
     * 数据加载
     */
    void loadData() {
        // Both requests are issued one after the other without waiting, so their responses can
        // arrive in either order.
        if (AppPreferences.getInstance().isLoggedIn()) {
            RequestParams requestParams = new RequestParams(this);
            requestParams.setMethod("jm.MyPromotionIncome");
            VolleyHelper.execute(requestParams, new ProgressCallback(this, getString(R.string.load)) {
                @Override
                public void onFailed(NetResponseBean response) {
                    super.onFailed(response);
                    showNoDataView(response);
                    // Tapping the no-data view retries by calling loadData again, which reissues
                    // both requests.
                    setNoDataViewOnClickListener(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideNoDataView();
                            loadData();
                        }
                    });
                }

                @Override
                public void onSucceed(NetResponseBean response) {
                    myIncomeBean = GsonUtil.fromJson3(response.getData(), TopIncomeBean.class);
                    //自己数据或排行数据还没有时不处理
                    if (myIncomeBean == null || topIncomeBeans == null) return;
                    boolean isInsert = true;
                    for (TopIncomeBean topIncomeBean : topIncomeBeans) {
                        // Entries are matched by PartnerID compared with ==. A match means the
                        // user is already ranked, so nothing is appended.
                        if (topIncomeBean.PartnerID == myIncomeBean.PartnerID) {//去重
                            isInsert = false;
                            break;
                        }
                    }
                    if (isInsert) topIncomeBeans.add(myIncomeBean);
                    rankAdapter.setData(topIncomeBeans);
                    showView();
                }
            });
        }
        // The top-ten request is sent whether or not the user is logged in.
        RequestParams requestParams = new RequestParams(this);
        requestParams.setMethod("jm.IncomeTopTen");
        VolleyHelper.execute(requestParams, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onFailed(NetResponseBean response) {
                super.onFailed(response);
                showNoDataView(response);
                setNoDataViewOnClickListener(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNoDataView();
                        loadData();
                    }
                });
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                topIncomeBeans = GsonUtil.fromJson2(response.getData(), new TypeToken<List<TopIncomeBean>>() {
                });
                // A logged-in user whose own entry has not arrived sees nothing yet, because the
                // own-income handler finishes the merge.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    rankAdapter.setData(topIncomeBeans);
                    showView();
                } else if (myIncomeBean != null) {
                    //自己数据 插入到列表
                    boolean isInsert = true;
                    for (TopIncomeBean topIncomeBean : topIncomeBeans) {
                        if (topIncomeBean.PartnerID == myIncomeBean.PartnerID) {//去重
                            isInsert = false;
                            break;
                        }
                    }
                    if (isInsert) topIncomeBeans.add(myIncomeBean);
                    rankAdapter.setData(topIncomeBeans);
                    showView();
                }
            }
        });
    }

    /**
     * The period runs from the first of the current month to now. For example, at 14:30 on the
     * 15th of March it reads "统计时间: 03-01 00:00 至 03-15 14:30".
     */
    void showView() {
        llayout_has_data.setVisibility(View.VISIBLE);
        refreshTime.setText("统计时间: " + DateUtils.formatDate(System.currentTimeMillis(), "MM") + "-01 00:00 至 " + DateUtils.formatDate(System.currentTimeMillis(), "MM-dd HH:mm"));
    }


}
