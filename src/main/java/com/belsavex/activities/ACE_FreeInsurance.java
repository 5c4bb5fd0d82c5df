/*
 * Lists free-insurance products from jm.GetAllPromoCodeProduct and, for a logged-in user, shows
 * counts of usable and used promo codes from jm.GetPromoCodeCount. init builds the title bar with
 * a help link and points both count labels at ACE_FreeInsuranceExchangeCode, passing 0 or 1 under
 * "intent_data". Loading starts in onResume: the pass with isPass and isInitData both set requests
 * products and counts. Later resumes and results for request code 1 only refresh the counts.
 * showAllProduct feeds the adapter, and showCountData colours the count part of each label.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.FreeInsuranceAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.freeInsurance.PromoCodeCountBean;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;

import java.util.List;

public class ACE_FreeInsurance extends JumiBaseActivity {

    @ViewInject(R.id.free_insurance_product_list)
    private ListView freeInsuranceList;

    @ViewInject(R.id.free_insurance_my_exchange_code)
    private TextView myExchangeCodeTextView;

    @ViewInject(R.id.free_insurance_exchanged_code)
    private TextView exchangedCodeTextView;

    /**
     * Stays null until a count response parses, and onResume refetches while it is null and the
     * user is logged in.
     */
    private PromoCodeCountBean promoCodeCountBean;
    private FreeInsuranceAdapter mFreeInsuranceAdapter;
    private List<PromoCodeProduct> proBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_free_insurance;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        initWidget();
    }

    private void initWidget() {
        // The null listener makes the middle text a plain title.
        addMiddleTextView(getString(R.string.free_insurance), null);
        addRightTextView(getString(R.string.free_insurance_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ACE_FreeInsuranceHelp.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });

        myExchangeCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 0 here and 1 on the exchanged-codes label tell the same target screen
                // which label opened it.
                startActivity("intent_data",
                        Integer.valueOf(0), ACE_FreeInsuranceExchangeCode.class);
            }
        });

        exchangedCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity("intent_data", Integer.valueOf(1), ACE_FreeInsuranceExchangeCode.class);
            }
        });

        // 设置商品列表
        mFreeInsuranceAdapter = new FreeInsuranceAdapter(this);
        freeInsuranceList.setAdapter(mFreeInsuranceAdapter);

        // Tapping the no-data view hides it and retries only the product list, not the counts.
        setNoDataViewOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideNoDataView();
                getAllProduct();
            }
        });
    }

    private void requestNetData() {
        // Counts need a logged-in user; the product list does not.
        if (AppPreferences.getInstance().isLoggedIn()) {
            getCodeCount();
        }

        getAllProduct();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 refreshes only the counts, and only when the user is logged
        // in.
        if (requestCode == 1) {
            if (AppPreferences.getInstance().isLoggedIn()) {
                getCodeCount();
            }
        }
    }

    /**
     * 获取免费保险的个数
     */
    private void getCodeCount() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetPromoCodeCount");
        VolleyHelper.execute(params, new ProgressCallback(this, null) {

            @Override
            public void onFailed(NetResponseBean bean) {
                super.onFailed(bean);
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                showCountData(bean);
            }
        });
    }

    /**
     * 获取所有的免费保险产品接口
     */
    final void getAllProduct() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetAllPromoCodeProduct");
        VolleyHelper.execute(params, new ProgressCallback(this, null) {

            @Override
            public void onFailed(NetResponseBean bean) {
                super.onFailed(bean);
                // Failing to load products closes the screen after the callback's default
                // handling, whereas a failed count request leaves the labels as they were.
                finish();
            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                showAllProduct(bean);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing isInitData makes the full load run once; it repeats only if the flag becomes
        // true again. Otherwise a missing count is fetched when a logged-in user resumes, for
        // example one who was logged out on the first load.
        if (isPass && isInitData) {
            isInitData = false;
            requestNetData();
        } else if (promoCodeCountBean == null && AppPreferences.getInstance().isLoggedIn()) {
            getCodeCount();
        }
    }

    /**
     * 显示所有商品数据
     *
     * @param bean
     */
    final void showAllProduct(NetResponseBean bean) {
        proBeans = GsonUtil.fromJson2(bean.getData(), new TypeToken<List<PromoCodeProduct>>() {
        });
        // A null parse result shows the no-data view. An empty but non-null list still goes to the
        // adapter, which leaves the list blank without that view.
        if (proBeans != null) {
            for (PromoCodeProduct probean : proBeans) {
                // Each product turns its content string into a list before the adapter sees it.
                probean.contentStringToList();
            }
            mFreeInsuranceAdapter.setData(proBeans);

        } else {
            showNoDataView(bean);
        }

    }

    /**
     * 免费保险数据统计
     *
     * @param bean
     */
    final void showCountData(NetResponseBean bean) {
        promoCodeCountBean = GsonUtil.fromJson3(bean.getData(), PromoCodeCountBean.class);
        if (promoCodeCountBean != null) {
            String myPromoCode = getString(R.string.free_insurance_my_exchange_code) + " " + promoCodeCountBean.CanUseCodesCount;
            SpannableString myPromoCodeSpStr = new SpannableString(myPromoCode);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
            // Colouring starts just after the first "码" and runs to the end, covering the appended
            // count. For example, a label "AB码" with count 3 gives "AB码 3", where indexOf is 2, so
            // the span from 3 to 5 turns " 3" orange. If "码" is absent, indexOf returns -1 and the
            // whole text turns orange.
            myPromoCodeSpStr.setSpan(foregroundColorSpan, myPromoCode.indexOf("码") + 1, myPromoCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myExchangeCodeTextView.setText(myPromoCodeSpStr);

            String mUsedCode = getString(R.string.free_insurance_exchanged_code) + " " + promoCodeCountBean.UsedCodesCount;
            SpannableString mUsedCodeSpStr = new SpannableString(mUsedCode);
            ForegroundColorSpan foregroundColorSpan_1 = new ForegroundColorSpan(getResources().getColor(R.color.orange));
            // Uses the same scheme as the usable-codes label, anchored on the first "换" in the
            // used-codes label.
            mUsedCodeSpStr.setSpan(foregroundColorSpan_1, mUsedCode.indexOf("换") + 1, mUsedCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            exchangedCodeTextView.setText(mUsedCodeSpStr);
        }

    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }
}
