package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsavex.fragments.FMC_AccountDetail;

public class ACE_MyAccountDetail$MyPagerAdapter extends FragmentStatePagerAdapter {

    final ACE_MyAccountDetail detail;
    private final String[] TITLES = {"全部明细", "收入明细", "支出明细"};
    /**
     * Type value passed to FMC_AccountDetail for each tab by position: all 0, income 2, expenses
     * 1. It needs at least as many entries as TITLES, since getCount uses TITLES.length.
     */
    private final int[] struts = {0, 2, 1};

    public ACE_MyAccountDetail$MyPagerAdapter(ACE_MyAccountDetail accountDetail, FragmentManager fm) {
        super(fm);
        detail = accountDetail;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment per call; the state adapter saves and restores pages itself.
        FMC_AccountDetail fragment = new FMC_AccountDetail();
        Bundle bundle = new Bundle();
        bundle.putInt("accountDetail_Type", struts[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

}
