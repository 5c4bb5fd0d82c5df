/*
 * Shows a paged list of discover items under a header holding up to five advert images and a
 * two-tab strip ("special" and "activity"), with a floating copy of the strip that appears once
 * the header's strip scrolls up to it. requestNetData sends three requests: the advert list for
 * the header, the list page for the current tab, and a read-status update. Each tab keeps its own
 * cache of rows, total and page, so switching tabs restores cached rows without a request. A local
 * location-change broadcast clears both caches, returns to the special tab and reloads. Items that
 * need login start the login screen for a result and are handed back to toActivityWeb on success.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.pull.OnMyScrollListener;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACP_HotProducts;
import com.belsavex.activities.ACP_HotProducts.AreaProducts;
import com.belsavex.activities.ACP_Shake_Customer;
import com.belsavex.adapter.JumiFindAdapter_v4;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.bean.FindBean;
import com.belsavex.bean.HomeAdvertisingBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.JumiTitleView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现
 */
public class FMP_FindTab_v4 extends JumiYunBaseListFragment<FindBean> implements View.OnClickListener, TabClickListener {

    @ViewInject(id = R.id.title_linearlayout)
    JumiTitleView title_linearlayout;

    @ViewInject(id = R.id.float_product_special)
    TextView float_product_special;

    @ViewInject(id = R.id.float_product_special_view)
    View float_product_special_view;

    @ViewInject(id = R.id.float_news_activity_relativelayout)
    RelativeLayout float_news_activity_relativelayout;

    @ViewInject(id = R.id.float_news_activity)
    TextView float_news_activity;

    @ViewInject(id = R.id.float_news_activity_view)
    View float_news_activity_view;

    @ViewInject(id = R.id.float_find_red)
    ImageView float_find_red;

    @ViewInject(id = R.id.float_title_linearlayout)
    LinearLayout float_title_linearlayout;

    /**
     * Header advert image views in slot order; position i holds the view for advert index i+1, and
     * it matches position i of mBusAdsImageViewsIndex.
     */
    private ArrayList<ImageView> mBusAdsImageViews;

    /**
     * Placeholder drawable ids for the advert slots, parallel to mBusAdsImageViews;
     * updateBannerView passes them as the loading and error images.
     */
    private ArrayList<Integer> mBusAdsImageViewsIndex;

    JumiFindAdapter_v4 jumiFindAdapter_v4;

    /**
     * Last parsed advert response, taken from the network or, on failure, from the copy saved in
     * AppPreferences.
     */
    HomeAdvertisingBean mADBannarBean;

    private ImageView shake_text;

    View headerView, news_activity_view;

    View product_special_view;

    LinearLayout title_find_linearlayout;

    TextView product_special;

    TextView news_activity;

    private LinearLayout find_linearlayout_business_ads_5;

    ImageView find_red;

    private RelativeLayout news_activity_relativelayout;

    /**
     * Mirrors the flag from onHiddenChanged so the location receiver rebuilds the title only while
     * the fragment is visible.
     */
    boolean hidden = false;

    /**
     * Request code used when toActivityWeb starts login for a result; onActivityResult matches it
     * to reopen the remembered item.
     */
    public static final int webLoginRequestCode = 30001;

    /**
     * Either "special" or "activity"; sent as the list request argument and used to pick which tab
     * cache a response fills.
     */
    String pullKeyWord = "special";

    /**
     * Item whose page was waiting on login, kept so onActivityResult can pass it back to
     * toActivityWeb.
     */
    private FindBean currentRecommendationBean;

    /**
     * Rows parsed from the most recent list response; the caches copy from the adapter instead.
     */
    List<FindBean> datas = new ArrayList<>();

    //专区优惠数据缓存

    List<FindBean> specialData = new ArrayList<>();

    List<FindBean> activityData = new ArrayList<>();

    /**
     * Total reported by the server for the special tab, restored into mDataTotal when that tab is
     * reselected.
     */
    int mSpecialDataTotal = 0;

    int mActivityDataTotal = 0;

    /**
     * Page reached on the special tab, restored into mCurrentPage on reselect so the next request
     * continues from it.
     */
    int mSpecialCurrentPage = 1;

    int mActivityCurrentPage = 1;

    /**
     * Server flag from the last list response; when true the red dot beside the activity tab is
     * shown.
     */
    boolean hasLastActivity = false;

    /**
     * Shared click handler for both tab strips (header and floating) and for the advert images,
     * which carry their ADBannarBean as the view tag.
     */
    public View.OnClickListener mEventOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.news_activity_relativelayout
                    || v.getId() == R.id.float_news_activity_relativelayout) {
                //活动
                pullKeyWord = "activity";
                product_special.setSelected(false);
                news_activity.setSelected(true);
                // The adapter is emptied before the cached or fetched rows for the new tab are
                // applied, so rows of the two tabs never mix.
                jumiFindAdapter_v4.dataList.clear();
                // Cache hit: no request is sent. mCurrentPage and mDataTotal are set from the
                // tab's saved values first, so a later page request continues where this tab
                // stopped.
                if (activityData != null && activityData.size() > 0) {
                    mCurrentPage = mActivityCurrentPage;
                    setStatusType(STATUS_TYPE.LOADING);
                    mDataTotal = mActivityDataTotal;
                    notifyDataSetChanged(activityData, mActivityDataTotal);
                    pullDownComplete(null);
                } else {
                    // Cache miss: mCurrentPage must be set before mFllData, which reads it through
                    // setPageRows.
                    mCurrentPage = mActivityCurrentPage;
                    setStatusType(STATUS_TYPE.LOADING);
                    mFllData();
                }
                // Opening the activity tab hides the red dot in both strips; mFllData shows it
                // again only if the response sets hasLastActivity.
                find_red.setVisibility(View.INVISIBLE);

                product_special.setTextColor(getResources().getColor(R.color.font_gray_dark));
                product_special_view.setBackgroundResource(R.color.transparent);
                news_activity.setTextColor(getResources().getColor(R.color.font_find_title_blue));
                news_activity_view.setBackgroundResource(R.color.font_blue);

                float_find_red.setVisibility(View.INVISIBLE);

                float_product_special.setTextColor(getResources().getColor(R.color.font_gray_dark));
                float_product_special_view.setBackgroundResource(R.color.transparent);
                float_news_activity.setTextColor(getResources().getColor(R.color.font_find_title_blue));
                float_news_activity_view.setBackgroundResource(R.color.font_blue);

            } else if (v.getId() == R.id.product_special || v.getId() == R.id.float_product_special) {
                //专区
                pullKeyWord = "special";
                product_special.setSelected(true);
                news_activity.setSelected(false);
                jumiFindAdapter_v4.dataList.clear();
                if (specialData != null && specialData.size() > 0) {
                    mCurrentPage = mSpecialCurrentPage;
                    setStatusType(STATUS_TYPE.LOADING);
                    mDataTotal = mSpecialDataTotal;
                    notifyDataSetChanged(specialData, mSpecialDataTotal);
                    pullDownComplete(null);
                } else {
                    mCurrentPage = mSpecialCurrentPage;
                    setStatusType(STATUS_TYPE.LOADING);
                    mFllData();
                }

                product_special.setTextColor(getResources().getColor(R.color.font_find_title_blue));
                product_special_view.setBackgroundResource(R.color.font_blue);
                news_activity.setTextColor(getResources().getColor(R.color.font_gray_dark));
                news_activity_view.setBackgroundResource(R.color.transparent);

                float_product_special.setTextColor(getResources().getColor(R.color.font_find_title_blue));
                float_product_special_view.setBackgroundResource(R.color.font_blue);

                float_news_activity.setTextColor(getResources().getColor(R.color.font_gray_dark));
                float_news_activity_view.setBackgroundResource(R.color.transparent);
            } else {
                // Neither tab was clicked, so the view is taken as an advert image; views whose
                // tag is not an ADBannarBean are ignored.
                Object object = v.getTag();
                if (object instanceof ADBannarBean) {
                    ADBannarBean aDBannarBean = (ADBannarBean) object;
                    // Adverts flagged needLogin send a logged-out user to the plain login screen
                    // instead of the page; nothing reopens the advert afterwards.
                    if (aDBannarBean.needLogin && !AppPreferences.getInstance().isLoggedIn()) {
                        toLogin();
                    } else {
                        if (mContext != null && mContext instanceof JumiBaseActivity) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", aDBannarBean.desc);
                            ((JumiBaseActivity) mContext).mobClickEventMap("FX_YYZT", map);
                            ((JumiBaseActivity) mContext).draderaClickEventMap("FX_YYZT", map);
                        }
                        LocalUrlBean localUrlBean = new LocalUrlBean();
                        localUrlBean.Url = aDBannarBean.location;
                        localUrlBean.PageTitle = aDBannarBean.desc;
                        localUrlBean.isJoin = true;
                        toDetail(localUrlBean);
                    }
                }
            }
        }
    };


    /**
     * Handles the "android_action_main_location_change" local broadcast registered in
     * onActivityCreated, since the cached rows belong to the previous area.
     */
    private BroadcastReceiver mLocationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!hidden) {
                initTitle();
            }
            specialData.clear();
            activityData.clear();
            // This resets the request keyword and sets the selected state and colours of the tab
            // views to the special tab, so the strip matches the rows that load.
            pullKeyWord = "special";
            product_special.setSelected(true);
            news_activity.setSelected(false);
            product_special.setTextColor(getResources().getColor(R.color.font_find_title_blue));
            product_special_view.setBackgroundResource(R.color.font_blue);
            news_activity.setTextColor(getResources().getColor(R.color.font_gray_dark));
            news_activity_view.setBackgroundResource(R.color.transparent);
            float_product_special.setTextColor(getResources().getColor(R.color.font_find_title_blue));
            float_product_special_view.setBackgroundResource(R.color.font_blue);
            float_news_activity.setTextColor(getResources().getColor(R.color.font_gray_dark));
            float_news_activity_view.setBackgroundResource(R.color.transparent);
            // Paging restarts at page 1 before autoRefresh so the reload fetches from the top;
            // only the special page counter is restored later by a response.
            mCurrentPage = 1;
            autoRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_find_tab_v4;
    }

    @Override
    public void initTitle() {
        // initTitle runs again on every unhide and location change and adds the middle text and
        // right image each time, so the title is reset first.
        title_linearlayout.resetTitle();
        title_linearlayout.addMiddleText(getString(R.string.find));
        shake_text = title_linearlayout.addRightImage(R.mipmap.dradera_nav_icon_kefu);
        shake_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(ACP_Shake_Customer.class, ANIM_TYPE.RIGHT_IN);

                if (mContext != null && mContext instanceof JumiBaseActivity) {
                    ((JumiBaseActivity) mContext).mobClickEvent("FX_KF", null);
                    ((JumiBaseActivity) mContext).draderaClickEvent("FX_KF", null);
                }
            }
        });

        // The customer-service icon shows only when the global configuration enables it.
        if (ConstantValue.globalBean.IsOpenCustomerService) {
            shake_text.setVisibility(View.VISIBLE);
        } else {
            shake_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        jumiFindAdapter_v4 = new JumiFindAdapter_v4(getActivity());
        setAdapter(jumiFindAdapter_v4);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is read through the list view's own adapter, which counts the
                // header. For position 0 (the header) getItem yields the header's data, null here,
                // and clickItem returns; position 1 maps to the first row.
                FindBean entity = (FindBean) ((ListView) mPullListView
                        .getRefreshableView()).getAdapter().getItem(position);
                clickItem(entity);
            }
        });
        addHeadView();
    }

    /**
     * Chooses the target by bean.type: 1 goes through the login check in toActivityWeb, 2 opens
     * the web page directly, 3 and 4 open the hot-products screen with area or company hot_type;
     * any other type does nothing.
     */
    final void clickItem(FindBean bean) {
        if (bean == null) return;
        switch (bean.type) {
            case 1:
                toActivityWeb(bean);
                break;
            case 2:
                LocalUrlBean localUrlBean = new LocalUrlBean();
                localUrlBean.Url = bean.url;
                localUrlBean.PageTitle = getString(R.string.tab_jumi_recommond_detail);
                localUrlBean.isJoin = true;
                // Unlike toDetail, this path and cases 3 and 4 add extras without calling
                // clearIntent first.
                putExtra("data", localUrlBean);
                startActivity(
                        CommonWebActivity.class,
                        ANIM_TYPE.RIGHT_IN);

                if (mContext != null && mContext instanceof JumiBaseActivity) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", bean.name);
                    ((JumiBaseActivity) mContext).mobClickEventMap("FX_HDGG", map);
                    ((JumiBaseActivity) mContext).draderaClickEventMap("FX_HDGG", map);
                }
                break;
            case 3:
                //地区特惠
                putExtra("hot_type", AreaProducts.AREAHOT.getValue());
                startActivity(
                        ACP_HotProducts.class,
                        ANIM_TYPE.RIGHT_IN);

                if (mContext != null && mContext instanceof JumiBaseActivity) {
                    ((JumiBaseActivity) mContext).mobClickEvent("FX_DQTJ", null);
                    ((JumiBaseActivity) mContext).draderaClickEvent("FX_DQTJ", null);
                }
                break;
            case 4:
                //公司热门
                putExtra("title", getResources().getString(R.string.compay_hotproduct_title));
                putExtra("hot_type", AreaProducts.COMPANY.getValue());
                startActivity(
                        ACP_HotProducts.class,
                        ANIM_TYPE.RIGHT_IN);

                if (mContext != null && mContext instanceof JumiBaseActivity) {
                    ((JumiBaseActivity) mContext).mobClickEvent("FX_GSEM", null);
                    ((JumiBaseActivity) mContext).draderaClickEvent("FX_GSEM", null);
                }
                break;
        }
    }


    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    public int getPullListViewId() {
        return R.id.pull_listview;
    }

    @Override
    public int getPullNoDataViewId() {
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Saved for the location receiver, which skips initTitle while hidden; the title is
        // rebuilt here when the fragment is shown again.
        this.hidden = hidden;
        if (!hidden) {
            initTitle();
        }
    }

    @Override
    public void onCurrentTabClick() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered before the first load so a location change during that load
        // still resets the tabs; onDestroy removes it.
        registerLocationBroadcast();
        mCurrentPage = 1;
        autoRefresh();
    }

    @Override
    public void requestNetData() {
        // The three requests are sent independently and in parallel; their callbacks may arrive in
        // any order.
        getHeadBusAds();
        mFllData();
        updateStatus();
    }

    private void addHeadView() {
        // The header holds the advert images and the in-list tab strip; the floating strip views
        // come from the fragment layout through ViewInject.
        headerView = mInflater.inflate(R.layout.fmp_find_tab_v4_head, null);

        mBusAdsImageViews = new ArrayList<ImageView>();

        mBusAdsImageViewsIndex = new ArrayList<Integer>();

        mBusAdsImageViews.add((ImageView) headerView
                .findViewById(R.id.find_business_ads_1));
        mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);

        mBusAdsImageViews.add((ImageView) headerView
                .findViewById(R.id.find_business_ads_2));
        mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);

        mBusAdsImageViews.add((ImageView) headerView
                .findViewById(R.id.find_business_ads_3));
        mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);

        mBusAdsImageViews.add((ImageView) headerView
                .findViewById(R.id.find_business_ads_4));
        mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);

        mBusAdsImageViews.add((ImageView) headerView
                .findViewById(R.id.find_business_ads_5));
        // The fifth slot uses the larger placeholder and has its own container, which
        // updateBannerView makes visible.
        mBusAdsImageViewsIndex.add(R.mipmap.find_head_big_bg);

        product_special = (TextView) headerView.findViewById(R.id.product_special);

        news_activity = (TextView) headerView.findViewById(R.id.news_activity);

        product_special_view = headerView.findViewById(R.id.product_special_view);

        news_activity_view = headerView.findViewById(R.id.news_activity_view);

        find_red = (ImageView) headerView.findViewById(R.id.find_red);

        find_linearlayout_business_ads_5 = (LinearLayout) headerView
                .findViewById(R.id.find_linearlayout_business_ads_5);

        title_find_linearlayout = (LinearLayout) headerView.findViewById(R.id.title_linearlayout);

        news_activity_relativelayout = (RelativeLayout) headerView.findViewById(R.id.news_activity_relativelayout);

        product_special.setOnClickListener(mEventOnClickListener);

        float_product_special.setOnClickListener(mEventOnClickListener);

        news_activity_relativelayout.setOnClickListener(mEventOnClickListener);

        float_news_activity_relativelayout.setOnClickListener(mEventOnClickListener);

        // Selected by default to match the initial pullKeyWord of "special".
        product_special.setSelected(true);

        // Hidden until the advert request succeeds; only that success path makes it visible.
        headerView.setVisibility(View.GONE);

        getListView().addHeaderView(headerView);

        getHeadBusAds();

        setOnMyScrollListener(new OnMyScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Compares screen Y positions: if the floating strip sits at 200 and the header
                // strip has scrolled to 180, 200 >= 180 shows the floating copy; at 250 it stays
                // hidden.
                if (getViewScrolly(float_title_linearlayout) >= getViewScrolly(title_find_linearlayout)) {

                    float_title_linearlayout.setVisibility(View.VISIBLE);
                    // Copies each view's visibility from the header strip so the floating copy
                    // shows the same red dot state.
                    float_product_special_view.setVisibility(product_special_view.getVisibility());
                    float_product_special.setVisibility(product_special.getVisibility());
                    float_find_red.setVisibility(find_red.getVisibility());
                    float_news_activity.setVisibility(news_activity.getVisibility());
                    float_news_activity_view.setVisibility(news_activity_view.getVisibility());
                } else {
                    float_title_linearlayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
        });
    }

    final int getViewScrolly(View view) {
        // Only location[1] (the vertical coordinate) is returned, which is all the scroll check
        // needs.
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return location[1];
    }

    private void registerLocationBroadcast() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLocationChangeReceiver,
                new IntentFilter("android_action_main_location_change"));
    }


    private void getHeadBusAds() {

        BeanHashMap hashMap = new BeanHashMap();

        // Asks for advert position 2 under key "discoverActivy" for the user's current area code.
        hashMap.put("position", "2");
        hashMap.put("areaCode", getAreaCode());
        hashMap.put("keyCode", "discoverActivy");

        RequestParams baseNetReq = new RequestParams();
        baseNetReq.setMethod("advert/list");
        baseNetReq.setArgs(GsonUtil.toJson(hashMap));

        VolleyHelper.executeWithParams(baseNetReq,
                new ProgressCallback(getJumiActivity()) {

                    @Override
                    public void onFailed(NetResponseBean response) {
                        // On failure the header is filled from the last successful response saved
                        // in preferences, but headerView is not made visible here.
                        mADBannarBean = GsonUtil.fromJson2(AppPreferences.getInstance().getCurrentFind(), new TypeToken<HomeAdvertisingBean>() {
                        });
                        updateBannerView();
                    }

                    @Override
                    public void onSucceed(NetResponseBean response) {
                        headerView.setVisibility(View.VISIBLE);
                        mADBannarBean = GsonUtil.fromJson2(response.getData(), new TypeToken<HomeAdvertisingBean>() {
                        });
                        // The raw response JSON is saved so a later failed request can reuse it.
                        AppPreferences.getInstance().setCurrentFind(response.getData());
                        updateBannerView();
                    }
                });
    }

    final void mFllData() {
        BeanHashMap hashMap = new BeanHashMap();
        hashMap.put("pullKeyWord", pullKeyWord);
        // Captures the keyword at send time. If the user taps special and then activity before the
        // reply, requestKeyWord "special" no longer equals pullKeyWord "activity" and onSucceed
        // returns.
        final String requestKeyWord = pullKeyWord;
        hashMap.setPageRows(mCurrentPage);

        RequestParams baseNetReq = new RequestParams();
        baseNetReq.setMethod("discover/recommend");
        baseNetReq.setArgs(GsonUtil.toJson(hashMap));

        VolleyHelper.executeWithParams(baseNetReq,
                new ListCallback(this) {

                    @Override
                    public void onFailed(NetResponseBean response) {
                        super.onFailed(response);
                    }

                    @Override
                    public void onSucceed(NetResponseBean response) {
                        try {
                            if (!requestKeyWord.equals(pullKeyWord)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response.getData());

                            datas = FindBean.parser(jsonObject.optJSONArray("rows"));
                            // The total and the hasLastActivity flag come from the same JSON
                            // object as the rows; missing keys read as 0 and false.
                            mDataTotal = jsonObject.optInt("total");
                            hasLastActivity = jsonObject.optBoolean("hasLastActivity");

                            notifyDataSetChanged(datas, mDataTotal);

                            // The cache chosen depends on pullKeyWord when the response arrives.
                            // A response for a tab that is no longer selected is dropped above.
                            if (pullKeyWord.equals("special")) {
                                specialData.clear();
                                // The cache copies the adapter's whole list after
                                // notifyDataSetChanged, not only this page's rows, together with
                                // the total and page that produced it.
                                specialData.addAll(jumiFindAdapter_v4.dataList);
                                mSpecialDataTotal = mDataTotal;
                                mSpecialCurrentPage = mCurrentPage;
                            } else {
                                activityData.clear();
                                activityData.addAll(jumiFindAdapter_v4.dataList);
                                mActivityDataTotal = mDataTotal;
                                mActivityCurrentPage = mCurrentPage;
                            }

                            if (hasLastActivity) {
                                find_red.setVisibility(View.VISIBLE);
                            } else {
                                find_red.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the adapter and caches then keep
                            // their previous contents.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    final void updateBannerView() {
        // Nothing happens when there is no response, no list or an empty list, so image views keep
        // whatever they showed before.
        if (mADBannarBean != null
                && mADBannarBean.adList != null
                && mADBannarBean.adList.size() > 0) {
            for (ADBannarBean bean : mADBannarBean.adList) {
                // Only indexes 1 to 5 are used, as slot index-1: an advert with index 5 fills the
                // fifth view with the large placeholder and shows its container, while index 0 or
                // 6 is skipped. A repeated index overwrites the same view, last one winning.
                if (bean.index > 0
                        && bean.index < 6
                        && mBusAdsImageViews.size() >= (bean.index)) {
                    mBusAdsImageViews.get(bean.index - 1).setTag(bean);
                    mBusAdsImageViews.get(bean.index - 1).setVisibility(View.VISIBLE);
                    // The click listener reads the ADBannarBean set as the tag just above.
                    mBusAdsImageViews.get(bean.index - 1).setOnClickListener(mEventOnClickListener);
                    ImageLoaderHelper.getInstance().showImage(
                            mBusAdsImageViews.get(bean.index - 1),
                            bean.imageUrl,
                            mBusAdsImageViewsIndex.get(bean.index - 1),
                            mBusAdsImageViewsIndex.get(bean.index - 1));
                    if (bean.index == 5) {
                        find_linearlayout_business_ads_5.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLocationBroadcast in onActivityCreated.
        unRegisterLocationBroadcast();
    }

    private void unRegisterLocationBroadcast() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocationChangeReceiver);
    }

    final void toDetail(LocalUrlBean localUrlBean) {
        // Extras are cleared so only this LocalUrlBean goes to the web screen.
        clearIntent();
        putExtra("data", localUrlBean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }


    private void toActivityWeb(FindBean bean) {
        // needLogin items start login for a result without opening the page; the bean is
        // remembered so onActivityResult can pass it back here.
        if (bean.needLogin) {
            ((JumiBaseActivity) getActivity()).startActivityForResult(ACE_Login.class, webLoginRequestCode);
            currentRecommendationBean = bean;
        } else {
            LocalUrlBean localUrlBean = new LocalUrlBean();
            localUrlBean.Url = bean.url;
            localUrlBean.PageTitle = bean.name;
            localUrlBean.isJoin = true;
            putExtra("data", localUrlBean);
            startActivity(
                    CommonWebActivity.class,
                    ANIM_TYPE.RIGHT_IN);


            if (mContext != null && mContext instanceof JumiBaseActivity) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", bean.name);
                ((JumiBaseActivity) mContext).mobClickEventMap("FX_HDGG", map);
                ((JumiBaseActivity) mContext).draderaClickEventMap("FX_HDGG", map);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started with webLoginRequestCode sends the
        // remembered item back to toActivityWeb.
        if (requestCode == webLoginRequestCode && resultCode == Activity.RESULT_OK) {
            toActivityWeb(currentRecommendationBean);
        }
    }

    final void toLogin() {
        // Starts login without a request code, so no result comes back to this fragment and the
        // clicked advert is not reopened.
        clearIntent();
        startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);
    }


    private void updateStatus() {
        BeanHashMap hashMap = new BeanHashMap();

        RequestParams baseNetReq = new RequestParams(this);
        baseNetReq.setArgs(GsonUtil.toJson(hashMap));
        // Sends an empty argument map for the read-status method; a failure is ignored.
        baseNetReq.setMethod("jm.UpdateReadDiscoverStatus");

        VolleyHelper.execute(baseNetReq, new ProgressCallback(getJumiActivity(), false) {

            @Override
            public void onFailed(NetResponseBean response) {

            }

            @Override
            public void onSucceed(NetResponseBean response) {
                // On success a local broadcast is sent so listeners of
                // "android_action_update_config_setting" can refresh their settings.
                CommonUtils.sendLocalAction(mContext,
                        "android_action_update_config_setting");
            }
        });
    }
}
