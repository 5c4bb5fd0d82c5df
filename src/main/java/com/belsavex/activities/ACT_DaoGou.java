/*
 * Builds a shopping-guide screen with a category list on one side and that category's
 * recommendations on the other, all from one "jm.GetCustomTags" request. init swaps the title
 * bar's middle for a search header, keeps it hidden and starts the request. The activity is its
 * own request callback: onRequest and onFinished show and close the progress message, onSucceed
 * parses the categories and builds both lists, and empty or failed results show a retryable
 * no-data view. Tapping a category swaps the recommendation list, and tapping a recommendation
 * with a URL opens it in a web page.
 */
package com.belsavex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.DaoGouCategoryAdapter;
import com.belsavex.adapter.DaoGouItemAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.DaoGouCategoryBean;
import com.belsavex.bean.changjing.SpecialRecommendBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.List;

/**
 * 导购 界面
 */
public class ACT_DaoGou extends JumiBaseActivity implements RequestCallback {

    @ViewInject(value = R.id.listview_daogou_category)
    ListView listview_daogou_category;

    @ViewInject(value = R.id.listview_daogou_item)
    ListView listview_daogou_item;

    DaoGouCategoryAdapter mCategoryAdapter;

    DaoGouItemAdapter mItemAdapter;

    private ImageView mBackImg;

    private TextView wdet_search;

    private ImageView iv_serach_yuyin;

    /**
     * The title bar's middle area, kept as a field so the response handlers can reveal it once the
     * request settles.
     */
    LinearLayout middleLayout = null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_dao_gou;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    private TextView tv_search_right;

    @Override
    public void init() {
        middleLayout = getMiddleLayout();
        // Cleared first so the search header is the only view in the middle area.
        middleLayout.removeAllViews();
        View view = mInflater.inflate(R.layout.search_title_text,
                null);
        middleLayout.addView(view);

        setNoDataView();

        mBackImg = (ImageView) view.findViewById(R.id.back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        wdet_search = (TextView) view.findViewById(R.id.wdet_search);
        iv_serach_yuyin = (ImageView) view.findViewById(R.id.iv_serach_yuyin);
        // The voice icon is hidden, and the search text acts as a button that opens the search
        // screen.
        iv_serach_yuyin.setVisibility(View.GONE);
        wdet_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(ACT_SearchPro.class, ANIM_TYPE.RIGHT_IN);
            }
        });

        // Stays hidden until onSucceed or showNoData makes it visible, so the header does not
        // appear during the first load.
        middleLayout.setVisibility(View.GONE);

        loadData();

    }

    @Override
    public void onFailed(NetResponseBean response) {
        // Shows the no-data view for the response and then a toast with its error message.
        showNoData(response);
        showToast(response.getErrMsg());
    }

    @Override
    public void onFinished(NetResponseBean response) {
        toCloseProgressMsg();
    }

    @Override
    public void onRequest(ParamsSource paramsSource) {
        toShowProgressMsg();
    }

    @ViewInject(value = R.id.list_linearlayout)
    private LinearLayout list_linearlayout;

    private List<DaoGouCategoryBean> list;

    @Override
    public void onSucceed(NetResponseBean response) {
        // The response data is parsed as a category list; a null or empty list is handled the same
        // as a failure, through showNoData.
        list = GsonUtil.fromJson2(response.getData(),
                new TypeToken<List<DaoGouCategoryBean>>() {
                });
        if (list != null && list.size() > 0) {
            list_linearlayout.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.VISIBLE);
            packView(list);
        } else {
            showNoData(response);
        }
    }

    /**
     * Hides the list area but still shows the header, so search stays usable. A tap on the no-data
     * view hides it and calls loadData() again, which runs the progress callbacks once more.
     */
    public void showNoData(final NetResponseBean response) {
        list_linearlayout.setVisibility(View.GONE);
        middleLayout.setVisibility(View.VISIBLE);
        showNoDataView(response);
        setNoDataViewOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNoDataView();
                loadData();
            }
        });
    }

    /**
     * A single request whose outcome comes back through this activity's RequestCallback methods.
     */
    final void loadData() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetCustomTags");
        VolleyHelper.execute(params, this);
    }

    /**
     * Needs a non-empty list, because category 0 is preselected and its recommendations are shown.
     * The category adapter is rebuilt on each load, while the item adapter is created once and
     * only gets new data.
     */
    private void packView(List<DaoGouCategoryBean> list) {
        mCategoryAdapter = new DaoGouCategoryAdapter(mContext);
        mCategoryAdapter.setData(list);
        listview_daogou_category.setAdapter(mCategoryAdapter);
        listview_daogou_category.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listview_daogou_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                DaoGouCategoryBean bean = (DaoGouCategoryBean) mCategoryAdapter.getItem(position);
                // For example, tapping the third category loads its recommendations into the right
                // list and scrolls back to the top row.
                mItemAdapter.setData(bean.recommendations);
                listview_daogou_item.setSelection(0);
            }
        });
        // Created on the first successful load and reused after a retry.
        if (mItemAdapter == null) {
            mItemAdapter = new DaoGouItemAdapter(mContext);
            listview_daogou_item.setAdapter(mItemAdapter);
        }
        mItemAdapter.setData(list.get(0).recommendations);
        listview_daogou_category.setItemChecked(0, true);

        listview_daogou_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                SpecialRecommendBean bean = (SpecialRecommendBean) mItemAdapter.getItem(position);
                toDetail(bean);
            }
        });
    }

    /**
     * 推荐
     *
     * @param bean
     */
    public void toDetail(SpecialRecommendBean bean) {
        LocalUrlBean _bean = new LocalUrlBean();
        // A recommendation without a URL is ignored. Otherwise the URL and a fixed page title go
        // in a LocalUrlBean under the "data" extra for CommonWebActivity.
        if (bean.url != null) {
            _bean.Url = bean.url;
            Log.i("url:", bean.url);
            _bean.PageTitle = getString(R.string.tab_jumi_recommond_detail);
            putExtra("data", _bean);
            startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
        }
    }
}
