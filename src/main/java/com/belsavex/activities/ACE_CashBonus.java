/*
 * Hosts two tabs of FMT_CashBonus fragments, each told its tab index through a "type" argument.
 * init sets the title and a rules link that opens ACE_BonusRule. It also writes the
 * available-bonus count from the intent into the first tab label. The pager adapter is built in
 * onResume rather than init, and setTotalBonus lets a holder of this activity update the first
 * label later.
 */
package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.FMT_CashBonus;
import com.belsavex.fragments.FMT_MeTab;

public class ACE_CashBonus extends JumiBaseActivity implements ReportOrderCallback {
    @ViewInject(value = R.id.sliding_bar_view_pager_bar)
    private PagerSlidingTabStrip sliding_bar_view_pager_bar;
    @ViewInject(value = R.id.sliding_bar_view_pager_pager)
    private ViewPager sliding_bar_view_pager_pager;


    private Aadapter mAdapter;
    String[] tabs = {"可用红包", "历史红包"};

    @Override
    protected int getLayoutId() {
        return R.layout.sliding_bar_view_pager_layout;
    }


    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.my_account_cash_bonus), null);
        addRightTextView(getString(R.string.use_rule), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ACE_BonusRule.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
        // The extra defaults to 0, and -1 means bad input: a toast is shown and the screen closes.
        // For example, a count of 3 makes the first label show "(3)".
        int bonus = getIntent().getIntExtra("bonus", 0);
        if (bonus == -1) {
            showToast("数据传递错误");
            finish();
        } else {
            tabs[0] = String.format("可用红包(%d)", bonus);
            sliding_bar_view_pager_bar
                    .setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish(ANIM_TYPE.RIGHT_OUT);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // && binds tighter than ||, so this reads as (isPass && isInitData) ||
        // FMT_MeTab.isForceRefresh. Clearing isInitData stops later resumes from rebuilding the
        // pager unless a forced refresh is requested.
        if (isPass && isInitData || FMT_MeTab.isForceRefresh) {
            isInitData = false;
            mAdapter = new Aadapter(getSupportFragmentManager());
            // The offscreen limit equals the tab count (2), so both fragments stay alive while the
            // user switches tabs.
            sliding_bar_view_pager_pager.setOffscreenPageLimit(tabs.length);
            sliding_bar_view_pager_pager.setAdapter(mAdapter);
            sliding_bar_view_pager_bar.setViewPager(sliding_bar_view_pager_pager);
        }
    }


    /**
     * Rewrites the first label and tells the tab strip to redraw. getPageTitle reads tabs
     * directly, so the new text shows without rebuilding the adapter.
     */
    public void setTotalBonus(int bonus) {
        tabs[0] = String.format("可用红包(%d)", bonus);
        sliding_bar_view_pager_bar.notifyDataSetChanged();
    }

    class Aadapter extends FragmentStatePagerAdapter {

        public Aadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment whose "type" argument is the tab position: 0 for
            // the available tab and 1 for the history tab, matching the order of tabs.
            FMT_CashBonus fragment = new FMT_CashBonus();
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }

}
