/*
 * Holds the product category page: init puts a new FMT_ProFilterType into the body container under
 * a back button and title.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.fragments.FMT_ProFilterType;

/**
 * 产品中心：承载产品分类页 FMT_ProFilterType
 */
public class ACE_ProductCenter extends JumiBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ace_product_center;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.product_center), null);
    }

    @Override
    public void init() {
        super.init();
        // replace, not add, so the container holds this single fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.product_center_fl_body, new FMT_ProFilterType())
                .commit();
    }
}
