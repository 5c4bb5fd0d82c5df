/*
 * Shows three order lists in a ViewPager under a tab strip, each an FMT_WaitPayOrders page told
 * which list to load through its "index" argument. InnerAdapter records every page it creates in
 * fragmentList. The select, pay-state, remove and refresh calls pass through to those pages: some
 * to each page, others only to the entry at currentFragmentIndex, which the page-change listener
 * keeps updated. The pager is wired in initView, reached through initTitle from onActivityCreated.
 */
package com.belsavex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.activities.ACE_AllOrderV4;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.netBean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FMC_WaitPayOrder extends JumiBaseFragment implements TabClickListener {
	/**
	 * Set by onPageSelected and used to pick an entry of fragmentList; it stays 0 until the user
	 * changes tab.
	 */
	int currentFragmentIndex;
	
	@ViewInject(id=R.id.wait_pay_order_pager)
	private ViewPager wait_pay_order_pager;
	@ViewInject(id=R.id.wait_pay_order_tabs)
	private PagerSlidingTabStrip wait_pay_order_tabs;
	/**
	 * Filled by InnerAdapter.getItem in the order pages are created; empty until the pager builds
	 * its first page.
	 */
	List<FMT_WaitPayOrders> fragmentList=new ArrayList<FMT_WaitPayOrders>();
	//判断是否在可选状态
	private boolean selectState=false;

	/**
	 * Paired with tabs by position, so the page titled "即将过期" at position 1 receives 6 as its
	 * "index" argument.
	 */
	Integer [] tabsIndex=new Integer[]{0,6,3};
	String [] tabs=new String[]{"全部","即将过期","已过期"};
	
	@Override
	protected int getLayoutId() {
		return R.layout.fmc_wait_pay_order;
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	private void initView(){
		wait_pay_order_pager.setAdapter(new InnerAdapter(FMC_WaitPayOrder.this,getChildFragmentManager()));
		// With the limit equal to the page count (3), every page is kept alive once built rather
		// than destroyed as the user swipes away.
		wait_pay_order_pager.setOffscreenPageLimit(tabs.length);
		// setViewPager links the strip to the pager first; the page-change listener is then set on
		// the strip rather than on the pager.
		wait_pay_order_tabs.setViewPager(wait_pay_order_pager);
		wait_pay_order_tabs.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 监听当前页面
		wait_pay_order_tabs.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Besides tracking the index, each tab change resets the host's select button to
				// state 0 and logs the tab label under "DD_DDZFLB" to two analytics calls; the
				// cast requires the host activity to be ACE_AllOrderV4.
				currentFragmentIndex =arg0;
				((ACE_AllOrderV4)getActivity()).setselectbtnState(0);
				//页面切换统计
				if (mContext != null && mContext instanceof JumiBaseActivity) {
					HashMap<String,String> hashMap = new HashMap<String,String>();
					hashMap.put("state", tabs[arg0]);
					((JumiBaseActivity) mContext).mobClickEventMap("DD_DDZFLB", hashMap);
					((JumiBaseActivity) mContext).draderaClickEventMap("DD_DDZFLB", hashMap);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	public void refreshVisibleView(){
	
		// Refreshes every created page, not only the visible one.
		for (FMT_WaitPayOrders fmc_OrderFragment : fragmentList) {
			fmc_OrderFragment.refreshVisibleView();
		}
	}
	@Override
	public void initTitle() {
		initView();
	}

	@Override
	public void onCurrentTabClick() {
	}
	
	/**
	 * Builds a fresh page for each position, passes it the tabsIndex value at that position and
	 * appends it to the outer fragmentList; count and titles come from tabs.
	 */
	class InnerAdapter extends FragmentStatePagerAdapter {
		final FMC_WaitPayOrder owner;
		public InnerAdapter(FMC_WaitPayOrder owner,FragmentManager fm) {
			super(fm);
			this.owner=owner;
		}
		@Override
		public Fragment getItem(int index) {
			FMT_WaitPayOrders fragment = new FMT_WaitPayOrders();
			Bundle bundle = new Bundle();
			bundle.putInt("index", owner.tabsIndex[index]);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs[position];
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initTitle();
	}
	/**
	 * 设置页卡切换是否可选
	 * @param selectState
	 */
	public boolean setSelectState(boolean selectState) {
		//当前页卡的个数大于0
		if (fragmentList.size()==0||fragmentList.get(currentFragmentIndex).getDataSize()==0) {
			// Refuses the change and leaves selectState untouched when no page exists yet or the
			// current page holds no data.
			return false;
		}else {
			// Entering select mode disables, blocks touches on and hides the tab strip so the user
			// cannot switch tabs mid-selection; leaving it restores all three, then every page
			// redraws for the new mode.
			this.selectState = selectState;
			if (selectState) {
				wait_pay_order_tabs.setEnabled(false);
				wait_pay_order_tabs.setTouchable(false);
			}else {
				wait_pay_order_tabs.setEnabled(true);
				wait_pay_order_tabs.setTouchable(true);
			}
			if (selectState) {
				wait_pay_order_tabs.setVisibility(View.GONE);
			}else {
				wait_pay_order_tabs.setVisibility(View.VISIBLE);
			}
			refreshVisibleView();
			return true;
		}
	}
	/**
	 * 判断页卡是否可选
	 * @return
	 */
	public boolean isSelectState() {
		return selectState;
	}
	/**
	 * 移除单个Order
	 * @param order
	 */
	public void removeOrder(OrderBean.Order order) {
		// Hands the order to every created page, not just the current one.
		for (FMT_WaitPayOrders fmc_OrderFragment : fragmentList) {
			fmc_OrderFragment.removeOrder(order);
		}
	}
	/**
	 * 设置当前fragment的支付状态
	 * @param state
	 */
	public void setPayState(boolean state) {
		//当前页卡的个数大于0
		if (fragmentList!=null&&fragmentList.size()>0) {
			// Only the page at currentFragmentIndex gets the pay state; with no pages this does
			// nothing.
			fragmentList.get(currentFragmentIndex).setPayState(state);
		}
	}
	
}
