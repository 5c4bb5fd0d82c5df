/*
 * Loads one of four product lists, chosen by the int extra under HOTTYPE, and shows it in a list
 * whose items open ACT_ProDetail. init reads the extras and the saved area code, and onResume then
 * calls getData once, when the inherited isPass and isInitData flags are both true. getData picks
 * the request method from the type and parses the reply into the shared data field. Then showView
 * fills the list, or showFail shows a no-data view whose click retries getData. A tap clears the
 * item's red point, sends a local action and opens the detail screen.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.HotProductAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.pro.HotProductBean;
import com.belsavex.bean.pro.HotProductListBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ACP_HotProducts extends JumiBaseActivity {

    public static final String HOTTYPE = "hot_type";
    public static final String TITLE = "title";

    /**
     * Compared against AreaProducts values; a missing extra gives 0, which is AREAHOT.
     */
    int type;
    private String title;
    private TextView middle_textview;

    @ViewInject(R.id.listview_area_product)
    private ListView listview_area_product;

    @ViewInject(R.id.text_title)
    TextView text_title;

    HotProductAdapter hotProductsAdpter;

    /**
     * Shared by the network callback and the item click listener. AREAHOT and COMPANY replies
     * replace the whole object, while FRESH and RECOMMEND replies only replace products, so
     * areaName, from and to keep whatever they held before.
     */
    HotProductListBean data = new HotProductListBean();
    /**
     * Used as is when no last location is saved.
     */
    String areaCode = "440300";

    /**
     * Each value is matched against the type int, not the enum itself.
     */
    public enum AreaProducts {
        AREAHOT(0), RECOMMEND(1), COMPANY(2), FRESH(3);

        private int value;

        private AreaProducts(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acp_hot_products;
    }

    @Override
    public void init() {
        type = getIntent().getIntExtra(HOTTYPE, 0);
        title = getIntent().getStringExtra(TITLE);
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        setNoDataView();
        middle_textview = addMiddleTextView(title, null);

        // stored as "<name>:<areaCode>"
        String area = AppPreferences.getInstance().getLastLocation();

        if (!TextUtils.isEmpty(area)) {
            // The part after the first colon becomes the area code, so "name:440300" gives
            // "440300". With limit -1 a trailing empty part is kept, so "name:" yields an empty
            // code. A value with no colon has no index 1 and throws.
            areaCode = area.split(":", -1)[1];
        }
    }

    final void getData() {
        Map<String, String> hashMap = new HashMap<>();

        RequestParams params = new RequestParams();

        // Only the area request sends areaCode. A type outside 0 to 3 leaves the method unset.
        if (type == AreaProducts.AREAHOT.getValue()) {
            params.putBean("areaCode", areaCode);
            params.setMethod("jm.GetAreaProducts");
        } else if (type == AreaProducts.RECOMMEND.getValue()) {
            params.setMethod("jm.GetFeaturedProducts");
        } else if (type == AreaProducts.COMPANY.getValue()) {
            params.setMethod("jm.GetCompanyProducts");
        } else if (type == AreaProducts.FRESH.getValue()) {
            params.setMethod("jm.GetNewProducts");
        }

        VolleyHelper.execute(params, new ProgressCallback(this, null) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                // The two reply shapes differ: an object holding products and the area fields, or
                // a bare JSON array of products.
                if (type == AreaProducts.AREAHOT.getValue() || type == AreaProducts.COMPANY.getValue()) {
                    text_title.setVisibility(View.VISIBLE);
                    data = GsonUtil.fromJson(responseBean.getData(), HotProductListBean.class);
                } else if (type == AreaProducts.FRESH.getValue() || type == AreaProducts.RECOMMEND.getValue()) {
                    text_title.setVisibility(View.GONE);
                    TypeToken<ArrayList<HotProductBean>> listType = new TypeToken<ArrayList<HotProductBean>>() {
                    };

                    data.products = GsonUtil.fromJson(responseBean.getData(), listType);
                }

                // An empty list is handled the same as a failed request.
                if (data == null || data.products == null || data.products.size() == 0) {
                    showFail(responseBean);
                } else {
                    showView();
                }
            }

            @Override
            public void onFailed(NetResponseBean responseBean) {
                showFail(responseBean);
            }
        });
    }

    final void showFail(NetResponseBean responseBean) {
        showNoDataView(responseBean);
        // The retry hides the no-data view before refetching, so a second failure can show it
        // again.
        setNoDataViewOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoDataView();
                getData();
            }
        });
    }

    final void showView() {
        listview_area_product.setVisibility(View.VISIBLE);
        // A new adapter is built on every successful load, holding the current products list.
        hotProductsAdpter = new HotProductAdapter(ACP_HotProducts.this, type);
        hotProductsAdpter.setData(data.products);
        listview_area_product.setAdapter(hotProductsAdpter);

        listview_area_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes data.products directly, which matches the adapter because it
                // was given that same list. notifyDataSetChanged redraws the row so the cleared
                // red point disappears.
                if (data.products.get(position).hasRedPoint) {
                    data.products.get(position).hasRedPoint = false;
                    CommonUtils.sendLocalAction(mContext, "android_action_update_config_setting");
                }
                toInsureDetail(data.products.get(position));
                hotProductsAdpter.notifyDataSetChanged();
            }
        });

        // The COMPANY subtitle depends on login state at the moment the list is shown.
        if (type == AreaProducts.COMPANY.getValue()) {
            middle_textview.setText("公司热卖");
            if (AppPreferences.getInstance().isLoggedIn())
                text_title.setText("您所在公司的代理人喜欢这些产品");
            else
                text_title.setText("禾悦的代理人喜欢这些产品");
        }

        // Without an areaName, the title passed in the intent and the earlier subtitle text stay
        // unchanged.
        if (type == AreaProducts.AREAHOT.getValue() && !TextUtils.isEmpty(data.areaName)) {
            middle_textview.setText(data.areaName + "热卖");
            text_title.setText("更新周期：" + data.from + "到" + data.to);
        }
    }

    /**
     * Copies the fields the detail screen reads into an InsuranceListItemBean. companyLogo is
     * carried over as companyShareUrl.
     */
    final void toInsureDetail(HotProductBean bean) {
        int planId = bean.planId;
        double serviceFee = bean.serviceFee;
        String companyShareUrl = bean.companyLogo;
        String productName = bean.productName;
        int sellCount = bean.sellCount;
        InsuranceListItemBean insuranceListItemBean = new InsuranceListItemBean();
        insuranceListItemBean.planId = planId;
        insuranceListItemBean.productId = bean.productId;
        insuranceListItemBean.serviceFee = serviceFee;
        insuranceListItemBean.companyShareUrl = companyShareUrl;
        insuranceListItemBean.productName = productName;
        insuranceListItemBean.planName = bean.planName;
        insuranceListItemBean.sellCount = sellCount;
        putExtra("intent_data", insuranceListItemBean);
        startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing isInitData keeps later resumes from refetching.
        if (isPass && isInitData) {
            isInitData = false;
            getData();
        }
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

}
