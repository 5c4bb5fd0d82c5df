/*
 * Shows a two-page help screen in a ViewPager with a tab strip. init fills the titles and inflates
 * both pages once, and the adapter hands out those cached views.
 */
package com.belsavex.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

public class ACE_FreeInsuranceHelp extends JumiBaseActivity {

  /**
   * Both arrays are indexed by page position, and getCount uses the titles' length, so the two
   * arrays must stay the same size.
   */
  String[] tabTitles = new String[2];
  View[] views = new View[2];
  @ViewInject(id = R.id.free_insurance_pager)
  private ViewPager viewPager;
  private FreeInsuranceHelpAdapter adapter;
  @ViewInject(id = R.id.free_insurance_help_tabs)
  private PagerSlidingTabStrip tabs;

  @Override
  protected int getLayoutId() {
    return R.layout.ace_free_insurance_help;
  }

  @Override
  public void init() {
    showBackBtn(ANIM_TYPE.RIGHT_OUT);
    addMiddleTextView(getString(R.string.free_insurance_exchange_help), null);
    tabTitles[0] = getString(R.string.free_insurance_self_exchange);
    tabTitles[1] = getString(R.string.free_insurance_send_customer);
    LayoutInflater inflater = LayoutInflater.from(this);
    views[0] = inflater.inflate(R.layout.ace_free_insurance_help_for_myself, null);
    views[1] = inflater.inflate(R.layout.ace_free_insurance_help_to_customer, null);
    adapter = new FreeInsuranceHelpAdapter();
    viewPager.setAdapter(adapter);
    // The strip is attached after setAdapter because it reads tab titles from the pager's adapter
    // through getPageTitle.
    tabs.setViewPager(viewPager);
  }

  class FreeInsuranceHelpAdapter extends PagerAdapter {

    public FreeInsuranceHelpAdapter() {
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // The cached view must leave its parent here, because instantiateItem adds the same instance
      // again later and a view cannot have two parents.
      container.removeView(views[position]);
    }

    @Override public int getCount() {
      return tabTitles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as its key, so an identity check is enough.
      return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(views[position]);
      return views[position];
    }
  }
}
