package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsavex.fragments.FMC_ImikaOrder;

/**
 * Maps each tab to a state code passed to the fragment as "ImkOrder_Type".
 */
public class ACP_ImikaOrder$MyPagerAdapter extends FragmentStatePagerAdapter
{
	final ACP_ImikaOrder activity;

	private final String[] TITLES = { "未激活", "已激活", "已退款" };
	/**
	 * These are kept in parallel with TITLES by index: 未激活 to 0, 已激活 to 1, 已退款 to 6. Both arrays
	 * must keep the same length and order.
	 */
	private final int[] struts = { 0, 1, 6 };

	public ACP_ImikaOrder$MyPagerAdapter(ACP_ImikaOrder activity1, FragmentManager fragmentmanager)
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
