/*
 * Shows products similar to the plan and product ids passed in the intent. showProduct sends both
 * ids to "product/similar/list" and parses the reply as a list of InsuranceListItemBean. A
 * non-empty list fills the ListView, while a failed request or empty result shows the no-data
 * view, whose tap hides it and requests again. Tapping a product opens ACT_ProDetail with that
 * item.
 */
package com.belsavex.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.SimilarProductAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.util.List;

/**
 * 详页中相似产品页面
 */
public class ACT_SimilarProduct extends JumiBaseActivity {
    @ViewInject(R.id.listview_similar_product)
    private ListView listview_similar_product;

    SimilarProductAdapter similarProductAdapter;

    private String planId;

    private String productId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_similar_product;
    }

    /**
     * Supplies R.id.default_view as the no-data view id to the base class.
     */
    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void init() {
        super.init();
        addMiddleTextView(R.string.similar_product_title, null);

        // Either id is null if its extra is missing, and it is put into the request as it is.
        planId = getIntent().getStringExtra("planId");
        productId = getIntent().getStringExtra("productId");

        // The no-data view is set up before the first request so showFail can use it.
        setNoDataView();

        showProduct();
    }

    final void showProduct() {
        BeanHashMap map = new BeanHashMap();
        map.put("planId", planId);
        map.put("productId", productId);
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("product/similar/list");


        VolleyHelper.executeWithParams(params, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onSucceed(NetResponseBean response) {
                try {
                    // A parsing exception is only printed, so neither the list nor the no-data
                    // view is shown.
                    ListBaseBean list = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
                    });

                    // A null result, null rows or zero rows count as failure, the same as
                    // onFailed.
                    if (list != null && list.getRows() != null && list.getRows().size() > 0) {
                        showView(list.getRows());
                    } else {
                        showFail(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(NetResponseBean response) {
                showFail(response);
            }
        });
    }

    final void showFail(NetResponseBean response) {
        showNoDataView(response);

        // Each failure sets the listener again; the retry hides the view first so a second failure
        // shows it anew.
        setNoDataViewOnClickListener(null, new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideNoDataView();
                showProduct();
            }
        });
    }


    final void showView(final List<InsuranceListItemBean> list) {
        // A new adapter is created on every successful load.
        similarProductAdapter = new SimilarProductAdapter(this);
        similarProductAdapter.setData(list);
        listview_similar_product.setAdapter(similarProductAdapter);

        listview_similar_product.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
                // pos indexes the same list handed to the adapter; no header views are added to
                // this ListView, so positions match.
                toInsureDetail(list.get(pos));
            }
        });
    }

    // 相似产品跳转
    final void toInsureDetail(InsuranceListItemBean bean) {
        putExtra("intent_data", bean);
        startActivity(ACT_ProDetail.class, ANIM_TYPE.RIGHT_IN);
    }

}
