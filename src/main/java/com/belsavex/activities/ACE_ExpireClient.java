/*
 * Shows clients whose policies are nearing expiry, in four swipeable tabs. On the first qualifying
 * onResume it requests channel.GetPartnerSiteLogo and keeps the returned user Name as userAgent.
 * Only after that does it attach the pager adapter and the tab strip. MyPagerAdapter maps each tab
 * position to a server method name and passes it, with userAgent, to a new FMC_ExpireClient
 * fragment through its arguments.
 */
package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.belsavex.fragments.FMC_ExpireClient;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.api.netBean.GetUserInfoBean.UserInfo;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONObject;

public class ACE_ExpireClient extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(id = R.id.tabs)
    PagerSlidingTabStrip tabs;

    @ViewInject(id = R.id.pager)
    ViewPager pager;

    MyPagerAdapter mAdapter;

    /**
     * Stays empty if the response cannot be parsed; each fragment receives whatever value it holds
     * when that fragment is created.
     */
    String userAgent = "";

    //获取用户信息，完成后初始化分页
    private void getUserInfo() {
        BeanHashMap params = new BeanHashMap();

        RequestParams bean = new RequestParams(this);
        // The arguments are an empty BeanHashMap serialised to JSON.
        bean.setArgs(GsonUtil.toJson(params));
        bean.setMethod("channel.GetPartnerSiteLogo");

        VolleyHelper.execute(bean, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    GetUserInfoBean userInfoBean = new GetUserInfoBean();
                    // Any JSON or parsing error is caught and printed, leaving userAgent
                    // unchanged.
                    userInfoBean.userInfo = GetUserInfoBean.UserInfo.parser(new JSONObject(response.getData()));

                    userAgent = userInfoBean.userInfo.Name;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished(NetResponseBean response) {
                super.onFinished(response);
                // Adapter setup lives in onFinished rather than onSucceed, and onFailed itself
                // does nothing. An offscreen limit of 4 is at least the page count, so every tab
                // fragment stays alive once created.
                pager.setOffscreenPageLimit(4);
                // The call is guarded by API level 9, the level that introduced overscroll modes.
                if (Build.VERSION.SDK_INT >= 9) {
                    pager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
                }
                mAdapter = new MyPagerAdapter(ACE_ExpireClient.this, getSupportFragmentManager());
                pager.setAdapter(mAdapter);
                tabs.setViewPager(pager);
            }

            @Override
            public void onFailed(NetResponseBean err) {
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.ace_yespay_order;
    }

    @SuppressLint("NewApi")
    @Override
    public void init() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPass and isInitData come from the base class. Clearing isInitData before the request
        // means later resumes do not repeat it.
        if (this.isPass && isInitData) {
            isInitData = false;
            getUserInfo();
        }
    }

    /**
     * TITLES and API are parallel arrays: position 0 pairs the first label with
     * channel.GetOneMonthRenewable, and position 3 pairs with channel.GetHalfMonthRenewable.
     * getCount uses the length of TITLES, so both arrays must stay the same length.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES;
        private final String[] API;
        final ACE_ExpireClient owner;

        public MyPagerAdapter(ACE_ExpireClient activity, FragmentManager fm) {
            super(fm);
            this.TITLES = new String[]{"全部到期", "3天到期", "7天到期", "半个月到期"};
            this.API = new String[]{"channel.GetOneMonthRenewable", "channel.GetThreeDayRenewable", "channel.GetSevenDayRenewable", "channel.GetHalfMonthRenewable"};
            owner = activity;
        }

        @Override
        public int getCount() {
            return this.TITLES.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return this.TITLES[position];
        }


        @Override
        public Fragment getItem(int position) {

            // A new fragment is built on each call, reading owner.userAgent at that moment, so it
            // reflects the value set before setAdapter.
            FMC_ExpireClient mFragment = new FMC_ExpireClient();
            Bundle bundle = new Bundle();

            bundle.putString("expireClient_Type", this.API[position]);
            bundle.putString("userAgent", owner.userAgent);

            mFragment.setArguments(bundle);
            return mFragment;
        }

    }
}
