/*
 * Shows paid orders in six swipeable tabs, one per order state, with one child list page per tab.
 * initTitle runs from onActivityCreated and wires the pager to its adapter and the tab strip, so
 * the injected pager and tabs must be set by then. The adapter turns a tab position into a type
 * code taken from struts, which runs parallel to TITLES. Each tab selection sends the selected
 * tab's title to two analytics calls on the hosting JumiBaseActivity.
 */
package com.belsavex.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.callbacks.TabClickListener;

import java.util.HashMap;

public class FMT_YesPayOrder extends JumiBaseFragment implements
        TabClickListener {

    @ViewInject(id = R.id.yes_pay_order_tabs)
    private PagerSlidingTabStrip tabs;
    @ViewInject(id = R.id.yes_pay_order_pager)
    private ViewPager pager;
    private MyPagerAdapter mAdapter;

    /**
     * Tab captions by position; also used as the analytics "state" value and as the page count.
     */
    final String[] TITLES = {"全部", "待出单", "已出单", "已过期", "退保中", "已退保"};
    /**
     * Type code for each position, read by index in getItem, so it must stay as long as TITLES.
     * With these values, position 3 sends type 3.
     */
    final int[] struts = {0, 1, 2, 3, 4, 5};



    @Override
    public void initTitle() {
        // The limit equals the page count, so every page stays loaded once created instead of
        // being rebuilt when swiped far away.
        pager.setOffscreenPageLimit(TITLES.length);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            pager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        }
        // Uses the child manager, so the tab pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(mAdapter);

        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                //统计事件
                if(mContext != null && mContext instanceof JumiBaseActivity){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("state", TITLES[position]);
                    ((JumiBaseActivity) mContext).mobClickEventMap("DD_YZFLB", map);
                    ((JumiBaseActivity) mContext).draderaClickEventMap("DD_YZFLB", map);
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_yes_pay_order;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
    }


    @Override
    public void onCurrentTabClick() {

    }


    @Override
    public boolean isCopyParentTitle() {
        return true;
    }


    /**
     * Inner, not static, so it can read TITLES and struts from the enclosing fragment.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh page whose only argument is the type code for this position.
            FMC_YesPayOrder fmc_YesPayOrder = new FMC_YesPayOrder();
            Bundle b=new Bundle();
            b.putInt("yesPayorder_Type", struts[position]);
            fmc_YesPayOrder.setArguments(b);
            return fmc_YesPayOrder;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
