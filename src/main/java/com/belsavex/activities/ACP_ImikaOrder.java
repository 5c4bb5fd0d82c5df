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
        // Cleared so onResume does not rebuild the pager again. A result of 1001 with RESULT_OK
        // still rebuilds it.
        isInitData = false;
        // The limit 4 is above the three pages, so every tab stays alive once created.
        pager.setOffscreenPageLimit(4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            pager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        }
        ACP_ImikaOrder$MyPagerAdapter adapter = new ACP_ImikaOrder$MyPagerAdapter(this,getSupportFragmentManager());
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
}
