package com.belsavex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsavex.fragments.FMC_ExpireClient;

/**
 * Four tabs; TITLES and API must stay in the same order and length, because getCount uses TITLES
 * and getItem indexes API with the same position.
 */
public class ACE_ExpireClient$MyPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] TITLES;
    private final String[] API;
    final ACE_ExpireClient owner;

    public ACE_ExpireClient$MyPagerAdapter(ACE_ExpireClient activity, FragmentManager fm) {
        super(fm);
        this.TITLES = new String[]{"全部到期", "3天到期", "7天到期", "半个月到期"};
        // The first tab, "全部到期", is backed by the one-month API.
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

        FMC_ExpireClient mFragment = new FMC_ExpireClient();
        Bundle bundle = new Bundle();

        bundle.putString("expireClient_Type", this.API[position]);
        // userAgent is read when each fragment is created, so pages need the owner's request to
        // have finished first, which the owner ensures by attaching the adapter only in
        // onFinished.
        bundle.putString("userAgent", owner.userAgent);

        mFragment.setArguments(bundle);
        return mFragment;
    }

}
