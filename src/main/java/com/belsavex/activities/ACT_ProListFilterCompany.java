/*
 * Shows a paged, pull-to-refresh product list for one company, and opens a detail screen when a
 * row is tapped. initView reads the company bean from the intent and starts the first load. Every
 * refresh entry point scrolls back to the top and reloads. requestNetData builds its query from
 * the search title view's current filter, sort, category and company choices, posts it to
 * "product/list", and on success updates the title, the filter widgets and the list rows.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.changjing.ProFilterCompanyBean;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.pro.FilterType;
import com.belsavex.callbacks.Refreshable;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.widget.SearchTitleView;

import java.util.ArrayList;
import java.util.List;

public class ACT_ProListFilterCompany extends JumiYunBaseListActivity<InsuranceListItemBean> implements Refreshable {

    /**
     * Read from the "intent_data" extra in initView. Its SimpName is the fallback title and its Id
     * is the fallback companyId, so it must be set before any request is built.
     */
    ProFilterCompanyBean mCompanyFilterBean;
    TextView midTextView;
    ProListAdapter mListAdapter;

    @ViewInject(id = R.id.product_list_operate_div)
    View product_list_operate_div;
    public List<ProFilterTypeBean> catetoryList;
    List<FilterType> mFilterType;

    @ViewInject(id = R.id.search_title_view)
    SearchTitleView search_title_view;


    @Override
    protected int getLayoutId() {
        return R.layout.act_prolistfiltercompany;
    }

    @Override
    public int getPullListViewId() {
        return R.id.act_prolistfiltercompany_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void initView() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        // If the extra is missing this is null, and the next line throws on SimpName.
        mCompanyFilterBean = (ProFilterCompanyBean) getIntent().getSerializableExtra("intent_data");
        midTextView = this.addMiddleTextView(mCompanyFilterBean.SimpName, null);
        mListAdapter = new ProListAdapter(mContext);
        setAdapter(mListAdapter);
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                LogUtil.log(this, "position" + i);
                // The tapped row's bean is passed to the detail screen under the same
                // "intent_data" key this screen was started with.
                putExtra("intent_data", mListAdapter.getItem(i));
                startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
        // The first page loads as soon as the views are ready.
        autoRefresh();
    }


    /**
     * Jumping to the first row before reloading keeps the list from staying at an old scroll
     * offset once the rows are replaced; the two methods below do the same.
     */
    @Override
    public void refresh() {
        ((PullToRefreshListView) getPullListView()).getmListView().setSelection(0);
        autoRefresh();
    }

    @Override
    public void refreshProFilter() {
        ((PullToRefreshListView) getPullListView()).getmListView().setSelection(0);
        autoRefresh();
    }


    @Override
    public void refreshSort() {
        ((PullToRefreshListView) getPullListView()).getmListView().setSelection(0);
        autoRefresh();
    }

    /**
     * Cleared after the first refresh-status success, so the category data is set up once per
     * activity while the filter types are rebuilt on every refresh.
     */
    boolean isFirst = true;

    @Override
    public void requestNetData() {
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.put("searchType", 2);
        beanHashMap.setPageRows(mCurrentPage);
        getMap(beanHashMap);
        RequestParams requestWithParams = new RequestParams();
        requestWithParams.setArgs(GsonUtil.toJson(beanHashMap));
        requestWithParams.setMethod("product/list");
        VolleyHelper.executeWithParams(requestWithParams, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                ListBaseBean<InsuranceListItemBean> tmpBean = GsonUtil.fromJson(response.getData(), new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
                });
                if (tmpBean != null) {
                    // A company name picked in the search view takes priority; when it is empty
                    // the intent company's SimpName is shown instead.
                    midTextView.setText(TextUtils.isEmpty(search_title_view.getmCompanyName()) ? mCompanyFilterBean.SimpName : search_title_view.getmCompanyName());
                    search_title_view.setVisibility(View.VISIBLE);
                    product_list_operate_div.setVisibility(View.VISIBLE);
                    if (isRefreshStatus()) {

                        //第一次请求
                        mFilterType = new ArrayList<FilterType>();
                        // The company list goes in first, so it sits at index 0 ahead of the
                        // server's other filter types.
                        if (tmpBean.getCompanyList() != null) {
                            mFilterType.add(tmpBean.getCompanyList());
                        }
                        if (tmpBean.filterType != null && tmpBean.filterType.size() > 0) {
                            mFilterType.addAll(tmpBean.filterType);
                        }
                        if (isFirst) {
                            isFirst = false;
                            //初始化筛选的分类
                            if (tmpBean.catetoryList != null && tmpBean.catetoryList.size() > 0) {
                                catetoryList = tmpBean.catetoryList;
                                search_title_view.setVisibility(View.VISIBLE);
                                search_title_view.resetFilter();
                                // The intent's "position" extra is passed through, or -1 when it
                                // is absent.
                                search_title_view.setCategoryData(0, getIntent().getIntExtra("position", -1), catetoryList, product_list_operate_div, ACT_ProListFilterCompany.this);
                            }
                        }

                        // When the response carries no filter types, the view keeps whatever
                        // filter data it already had.
                        if (mFilterType.size() > 0) {
                            search_title_view.setFilterTypeData(mFilterType);
                            search_title_view.clearCompanyFilter();
                        }

                    }

                    // Each row delivers insuranceContents and productProperties as JSON strings,
                    // which are parsed into lists here before the rows reach the adapter.
                    for (InsuranceListItemBean bean : tmpBean.getRows()) {
                        bean.insuranceContentsList = GsonUtil.fromJson(bean.insuranceContents, new TypeToken<List<InsuranceListItemOfTypes>>() {
                        });
                        bean.productPropertyList = GsonUtil.fromJson(bean.productProperties, new TypeToken<List<InsuranceListItemOfTypes>>() {
                        });
                    }
                    notifyDataSetChanged(tmpBean.getRows(), tmpBean.getTotal());
                }

            }
        });
    }

    /**
     * Zero from the search view means nothing was chosen, so the intent values fill in. For
     * example, a category selection of 0 with an intent "id" of 5 sends categoryId 5. A view
     * company id of 0 sends mCompanyFilterBean.Id.
     */
    private void getMap(BeanHashMap bm) {
        bm.put("filterItem", search_title_view.getmFilterItem());
        bm.put("order", search_title_view.getSelectSortValue());
        bm.put("categoryId", search_title_view.getSelectCategoryId() == 0 ? getIntent().getIntExtra("id", 0) : search_title_view.getSelectCategoryId());
        bm.put("companyId", search_title_view.getmCompanyId() != 0 ? search_title_view.getmCompanyId() : mCompanyFilterBean.Id);
    }
}
