/*
 * Shows a pull-to-refresh list of special recommendations under a header that holds an
 * auto-scrolling ad banner with indicator bars, four shortcut tiles and a top-income line.
 * initView builds the header and starts three separate requests: the first list page, the banner
 * ads and the top earner. A local broadcast receiver, registered in initView and unregistered in
 * onDestroy, repeats the top-earner and list requests when login status changes. List paging goes
 * through requestNetData and the shared netListener, which hands parsed rows to the base list
 * class. Scrolling fades in the title background, and banner auto-scroll follows the pause, resume
 * and hidden state.
 */
package com.belsavex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.dradera.mobile.core.utils.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_FreeInsurance;
import com.belsavex.activities.ACE_Rank;
import com.belsavex.activities.ACT_DaoGou;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.activities.ACT_ProDetailMore;
import com.belsavex.adapter.ImagePagerAdapter;
import com.belsavex.adapter.JumiTabAdapter;
import com.belsavex.api.ActionSuccessAbsApi;
import com.belsavex.api.ProModelAbsApi;
import com.belsavex.api.netBean.ADReqBean;
import com.belsavex.api.netBean.GetListBaseBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiYunBaseListFramgemt;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.bean.changjing.IncomeTopBean;
import com.belsavex.bean.changjing.SpecialRecommendBean;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.interfaces.OnCurrentTabClickListener;
import com.belsavex.pop.SharePop;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.L;
import com.belsavex.utils.AppPreferences;
import com.belsavex.widget.AutoScrollViewPager;
import com.tencent.tauth.UiError;

/**
 * The type argument is the row type held by the base list class; the QQ share callbacks are
 * handled near the end of the class.
 */
public class FMT_JumiTab extends JumiYunBaseListFramgemt<SpecialRecommendBean>
        implements OnCurrentTabClickListener, View.OnClickListener, ShareInfoBean.QQShareListener {

    /**
     * Gets its adapter, interval and page listener only in updataADBannar, which runs once ads
     * have loaded.
     */
    private AutoScrollViewPager asvp_ad_image;
    /**
     * Holds one thin indicator view per ad; updataADBannar adds them and the page listener selects
     * one.
     */
    private LinearLayout llayout_ad_line;
    private ImagePagerAdapter mImageAdapter;

    private RelativeLayout rlayout_tab_jumi_pro;
    private RelativeLayout rlayout_tab_jumi_zengxian;
    private RelativeLayout rlayout_tab_jumi_daogou;
    private RelativeLayout rlayout_tab_jumi_top;

    private JumiTabAdapter mListAdapter;

    private TextView tv_tab_jumi_pro_content;
    private TextView tv_tab_jumi_top_content;

    private ShareInfoBean shareBean;
    private SharePop sharePop;

    @ViewInject(R.id.llayout_no_data)
    private LinearLayout llayout_no_data;

    /**
     * Set in getADData's success callback and read by updataADBannar for both the pager adapter
     * and the indicator count.
     */
    ListBaseBean<ADBannarBean> mADBannarBean;


    /**
     * The top-earner text hides the name unless the logged-in user is that earner, so a login
     * change fetches it again and reloads the list.
     */
    private BroadcastReceiver mLoginChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getTopData();

            autoRefresh();
        }
    };


    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    public void initView() {

        LogUtil.log(this, "initView");

        mListAdapter = new JumiTabAdapter(mContext);

        setAdapter(mListAdapter);

        // initView sets a second item-click listener further down.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.log(this, "position" + position);
                putExtra("intent_data", mListAdapter.getItem(position));
                startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });

        // Inflated with no parent and added to the list as a header below, so list positions count
        // it.
        View headerView = mInflater.inflate(R.layout.tab_head_jumi, null);

        asvp_ad_image = (AutoScrollViewPager) headerView.findViewById(R.id.asvp_ad_image);

        llayout_ad_line = (LinearLayout) headerView.findViewById(R.id.llayout_ad_line);

        rlayout_tab_jumi_pro = (RelativeLayout) headerView.findViewById(R.id.rlayout_tab_jumi_pro);
        rlayout_tab_jumi_zengxian = (RelativeLayout) headerView.findViewById(R.id.rlayout_tab_jumi_zengxian);
        rlayout_tab_jumi_daogou = (RelativeLayout) headerView.findViewById(R.id.rlayout_tab_jumi_daogou);
        rlayout_tab_jumi_top = (RelativeLayout) headerView.findViewById(R.id.rlayout_tab_jumi_top);

        tv_tab_jumi_pro_content = (TextView) headerView.findViewById(R.id.tv_tab_jumi_pro_content);
        tv_tab_jumi_top_content = (TextView) headerView.findViewById(R.id.tv_tab_jumi_top_content);

        rlayout_tab_jumi_pro.setOnClickListener(this);
        rlayout_tab_jumi_zengxian.setOnClickListener(this);
        rlayout_tab_jumi_daogou.setOnClickListener(this);
        rlayout_tab_jumi_top.setOnClickListener(this);

        getListView().addHeaderView(headerView);

        // The list, banner and top-earner requests do not depend on each other and may finish in
        // any order.
        autoRefresh();

        getADData();

        getTopData();

        // The header added above sits at position 0, so adapter rows start at 1; tapping position
        // 3 opens adapter item 2, and taps on the header are ignored.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position < 1) {
                    return;
                }
                toDetail(mListAdapter.getItem(position - 1));

            }
        });


        // Paired with the unregister call in onDestroy.
        registerLocalLoginBrodercast();


        setOnMyScrollListener(new PullToRefreshListView.OnMyScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int y = getScrollY();
                // Clamps the scroll offset to 255 and puts it in the alpha byte over the RGB value
                // 0x3dbaef; y = 100 gives 0x643dbaef, and any y of 255 or more gives fully opaque
                // 0xff3dbaef.
                int alpha = 0x3dbaef | ((y > 255 ? 255 : y) << 24);
                mActivity.getTitleView().setTitleBackgroundColor(alpha);
            }
        });

    }


    /**
     * Estimates the list's scroll offset by assuming every row has the height of the first visible
     * child, and returns 0 when the list has no children.
     */
    public int getScrollY() {
        int scrollY = 0;
        View c = getListView().getChildAt(0); //this is the first visible row
        if (c != null) {
            int firstVisiblePosition = getListView().getFirstVisiblePosition();
            int top = c.getTop();

            // With first visible position 2, row height 300 and a child top of -50, this gives 50
            // + 600 = 650.
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    public void registerLocalLoginBrodercast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.registerReceiver(mLoginChangeReceiver, new IntentFilter("action_login_status_change"));
    }

    public void unRegisterLocalLoginBrodercast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        lbm.unregisterReceiver(mLoginChangeReceiver);
    }

    /**
     * Fetches the top earner and writes the masked or full name and the income into the header
     * text.
     */
    public void getTopData() {
        ProModelAbsApi.getInstance().getIncomeTopOne(new RequestPostListener() {
            @Override
            public void onPreExecute(String actionName) {

            }

            @Override
            public void onSuccess(ResponseBaseBean responseBaseBean, String actionName) {
                IncomeTopBean iBean = GsonUtil.fromJson(responseBaseBean.Data, IncomeTopBean.class);
                if (iBean != null) {
                    String name = iBean.PartnerName;
                    // Short-circuiting means the user tag is parsed only when a user is logged in;
                    // a tag that isn't numeric would throw NumberFormatException. When the earner
                    // is not the current user, the name keeps only its first character followed by
                    // "**".
                    if (!BaseUtils.checkUserLogin() || iBean.PartnerID != Integer.parseInt(AppPreferences.getInstance().getUsertag()))
                        if (!TextUtils.isEmpty(iBean.PartnerName))
                            name = iBean.PartnerName.substring(0, 1) + "**";

                    // Casting truncates the income, so 1234.9 shows as "1234"; the result is
                    // passed through Html.fromHtml, so the string resource may contain markup.
                    String top = getString(R.string.tab_jumi_top_content,
                            name, (int) iBean.Incomes + "");
                    tv_tab_jumi_top_content.setText(Html.fromHtml(top));
                }
            }

            // A failed request leaves the previous top-earner text in place.
            @Override
            public void onFailed(ResponseBaseBean responseBaseBean, String actionName) {

            }

            @Override
            public void onFinished(String actionName) {

            }

            @Override
            public void onAsyncParse(ResponseBaseBean responseBaseBean, String actionName) {

            }
        });
    }


    @Override
    public int getPullListViewId() {
        return R.id.plv_pro;
    }

    @Override
    public void requestNetData() {
        LogUtil.log(this, "requestNetData");

        // Asks for the page held in the inherited mCurrentPage field.
        GetListBaseBean bean = new GetListBaseBean(mContext);
        bean.page = mCurrentPage;

        ProModelAbsApi.getInstance().getSpecialRecommendations(bean, netListener);

    }

    /**
     * Both no-data hooks are empty, so the injected llayout_no_data is never shown or hidden here.
     */
    @Override
    public void showNoDataView() {
    }

    @Override
    public void hideNoDataView() {
    }

    @Override
    public void initTitle() {
        //毁掉所有titleView
        cleanTitleAllView();

        //添加标题
        addMiddleTextView(R.string.tab_jumi, null);

        // Starts the title fully transparent; the scroll listener in initView raises its alpha as
        // the list scrolls.
        mActivity.getTitleView().setTitleBackgroundColor(0);
        mActivity.getActionBar().setBackgroundDrawable(null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_jumi_tab;
    }


    /**
     * One listener is shared by every page request; the list field is cleared in onPreExecute so a
     * result from an earlier request is not reused.
     */
    DraderaCoreNetListener netListener = new DraderaCoreNetListener() {

        ListBaseBean<SpecialRecommendBean> list;

        @Override
        public void onSuccess(DraderaCoreBean result) {
            list = GsonUtil.fromJson(result.getData(),
                    new TypeToken<ListBaseBean<SpecialRecommendBean>>() {
                    });
            // When parsing yields null, no rows are passed to the base list, but onFinished still
            // closes the progress message and the pull state.
            if (list != null)
                notifyDataSetChanged(list.getRows(), list.getTotal());
        }

        @Override
        public void onPreExecute(DraderaCoreBean result) {
            list = null;
        }

        @Override
        public void onFinished(DraderaCoreBean result) {

            toCloseProgressMsg();

            setPullOver();
        }

        @Override
        public void onFailed(DraderaCoreBean result) {
            // Hands the failed result to the base class to end the pull in a failed state.
            setPullFailed(result);
        }

        @Override
        public void onAsyncParse(DraderaCoreBean result) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the receiver registered in initView from refreshing this fragment after
        // destruction.
        unRegisterLocalLoginBrodercast();
    }

    public void getADData() {
        ADReqBean bean = new ADReqBean(mContext);
        bean.Position = 1;

        ProModelAbsApi.getInstance().getHomeAdvertising(new DraderaCoreNetListener() {
            @Override
            public void onSuccess(DraderaCoreBean result) {
                mADBannarBean = GsonUtil.fromJson(result.getData(),
                        new TypeToken<ListBaseBean<ADBannarBean>>() {
                        });
                // The banner is built only for a non-empty row list, which also keeps adCount
                // above zero for the modulo in the page listener.
                if (mADBannarBean != null && mADBannarBean.getRows() != null && mADBannarBean.getRows().size() > 0) {
                    updataADBannar();
                }

            }

            @Override
            public void onPreExecute(DraderaCoreBean result) {

            }

            @Override
            public void onFinished(DraderaCoreBean result) {
            }

            @Override
            public void onFailed(DraderaCoreBean result) {

                // A failed ad request shows only a toast; the banner stays without an adapter.
                showToast("\u5ba3\u4f20\u680f\u56fe\u7247\u83b7\u53d6\u5931\u8d25\uff01");
            }

            @Override
            public void onAsyncParse(DraderaCoreBean result) {

            }
        }, bean);
    }

    /**
     * Sets up the pager with a 2000 ms auto-scroll interval, then adds one indicator per ad. Each
     * indicator has zero width, weight 1 and a height of 1 dp, so together they split the row's
     * width equally.
     */
    public void updataADBannar() {
        mImageAdapter = new ImagePagerAdapter(mContext,
                mADBannarBean.getRows());
        asvp_ad_image.setAdapter(mImageAdapter);
        asvp_ad_image.setInterval(2000);
        asvp_ad_image.startAutoScroll();

        final int adCount = mADBannarBean.getRows().size();
        for (int i = 0; i < adCount; i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.bg_orange_2_none);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, AndroidUtils.dip2px(mContext, 1));
            layoutParams.weight = 1;
            llayout_ad_line.addView(view, layoutParams);
        }

        asvp_ad_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position onto an indicator index; with 3 ads, position 7 selects
                // indicator 1, and exactly one indicator ends up selected.
                position = position % adCount;
                for (int i = 0; i < llayout_ad_line.getChildCount(); i++) {
                    if (i == position) {
                        llayout_ad_line.getChildAt(i).setSelected(true);
                    } else {
                        llayout_ad_line.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-scroll is stopped while the fragment is hidden and restarted when shown; the title
        // is then set up again because the title view belongs to the host activity.
        if (hidden) {
            asvp_ad_image.stopAutoScroll();
        } else {
            asvp_ad_image.startAutoScroll();
        }

        initTitle();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with startAutoScroll in onResume, so the banner only scrolls while the fragment
        // is resumed.
        asvp_ad_image.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();

        L.e("FMT_ProTab\tonResume");
        asvp_ad_image.startAutoScroll();

    }

    /**
     * Clicking the already-current tab does nothing.
     */
    @Override
    public void onCurrentTabClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the click to the host activity, so this case requires the host to be
            // ACT_JumiTabMain or the cast throws ClassCastException.
            case R.id.rlayout_tab_jumi_pro:
                ((ACT_JumiTabMain) getActivity()).onClick(R.id.rl_pro_module);
                break;
            case R.id.rlayout_tab_jumi_zengxian:
                startActivity(ACE_FreeInsurance.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.rlayout_tab_jumi_daogou:
                startActivity(ACT_DaoGou.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.rlayout_tab_jumi_top:
                startActivity(ACE_Rank.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
        }
    }

    /**
     * After a successful QQ share, shows a toast and reports the share to the server under the
     * given action name.
     */
    @Override
    public void onComplete(Object o) {

        showToast(R.string.share_success);

        ActionSuccessAbsApi.getInstance().shareSuccessNotify("channel.AddShareAPPLogInfo");
    }

    /**
     * Share cancellation and errors are ignored.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError uiError) {
    }

    /**
     * Opens the recommendation URL in ACT_ProDetailMore with a title and with the URL and share
     * flags set; bean.url must not be null.
     */
    public void toDetail(SpecialRecommendBean bean) {

        Intent intent = new Intent(mContext, ACT_ProDetailMore.class);
        intent.putExtra("intent_title", getString(R.string.tab_jumi_recommond_detail));
        intent.putExtra("intent_is_url", true);
        intent.putExtra("intent_is_share", true);
        String url = bean.url;
        // Adds "appid=a" as an extra query parameter: "page?x=1" becomes "page?x=1&appid=a" and
        // "page" becomes "page?appid=a". A "?" at index 0 does not count, so a "?" is appended in
        // that case too.
        if (url.indexOf("?") > 0) {
            url += "&";
        } else {
            url += "?";
        }
        url += "appid=a";
        intent.putExtra("intent_data", url);
        mContext.startActivity(intent);
    }

}
