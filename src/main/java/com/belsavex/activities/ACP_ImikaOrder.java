/*
 * Hosts a tabbed list of card orders with one fragment per status tab; each fragment learns which
 * status code to list from its arguments. The pager is built on the first resume that passes the
 * base activity's checks, and rebuilt when request 1001 returns RESULT_OK.
 */
package com.belsavex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.belsavex.fragments.FMC_ImikaOrder;

/**
 * JUMIKA订单页
 *
 */
public class ACP_ImikaOrder extends JumiBaseActivity implements ReportOrderCallback {

    @ViewInject(id = R.id.pager)
    private ViewPager pager;

    @ViewInject(id = R.id.tabs)
    private PagerSlidingTabStrip tabs;


    @Override
    protected int getLayoutId() {
        return R.layout.ace_jumika_order;
    }

    private void initViews() {
        // Cleared so later resumes do not build the pager again.
        isInitData = false;
        // A limit of 4 covers all three tabs, so every page stays alive while switching.
        pager.setOffscreenPageLimit(4);
        // setOverScrollMode exists only from API 9, hence the version check and the NewApi
        // suppression on onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            pager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(this,getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        if (isPass && isInitData) {
            initViews();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            initViews();
        }
    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter
    {
    	final ACP_ImikaOrder activity;

    	private final String[] TITLES = { "未激活", "已激活", "已退款" };
    	/**
    	 * Matches TITLES by index: the third tab, position 2, asks for status 6.
    	 */
    	private final int[] struts = { 0, 1, 6 };

    	public MyPagerAdapter(ACP_ImikaOrder activity1, FragmentManager fragmentmanager)
    	{
    		super(fragmentmanager);
    		activity = activity1;
    	}

    	@Override
    	public int getCount()
    	{
    		return TITLES.length;
    	}

    	@Override
    	public Fragment getItem(int position)
    	{
    		// A fresh fragment each call; the state adapter may discard and recreate pages, and
    		// the status travels in the arguments bundle.
    		Fragment fragment = new FMC_ImikaOrder();
    		Bundle bundle = new Bundle();
    		bundle.putInt("ImkOrder_Type", struts[position]);
    		fragment.setArguments(bundle);
    		return fragment;
    	}

    	@Override
    	public CharSequence getPageTitle(int position)
    	{
    		super.getPageTitle(position);
    		return TITLES[position];
    	}

    }
}
