/*
 * Searches products by keyword through the paged list base class. The search button stores the
 * trimmed text in mKey and calls autoRefresh. requestNetData queries product/list for mCurrentPage
 * and hands each page's rows and total to notifyDataSetChanged. Tapping a result passes the
 * adapter item to ACT_ProDetail. The "key" extra only prefills the input box; mKey is set only by
 * the button.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.ProListAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

/**
 * 产品搜索：输入关键字，按 product/list（keyWords）分页查询（下拉刷新、滑到底加载下一页，同其他产品列表），
 * 点选结果进入 ACT_ProDetail。
 * 可带 "key"（首页搜索框当前提示词）作为初始关键字。
 * 调用方：FMC_TabMainV4、ACE_ProductListV5、ACT_DaoGou。
 */
public class ACT_SearchPro extends JumiYunBaseListActivity<InsuranceListItemBean> implements View.OnClickListener {

    @ViewInject(R.id.et_search_pro)
    private EditText et_search_pro;
    @ViewInject(R.id.btn_search_pro)
    private Button btn_search_pro;

    /** 当前查询的关键字 */
    private String mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_pro;
    }

    @Override
    public int getPullListViewId() {
        return R.id.lv_search_pro;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.tv_search_pro_empty;
    }

    @Override
    public void initView() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.search_pro_title, null);
        setNoDataViewText(R.string.search_pro_empty);
        setAdapter(new ProListAdapter(this));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked adapter item becomes ACT_ProDetail's intent_data.
                putExtra("intent_data", getListView().getAdapter().getItem(position));
                startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
        btn_search_pro.setOnClickListener(this);
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            et_search_pro.setText(key);
            // Puts the cursor after the prefilled text so the user can keep typing.
            et_search_pro.setSelection(key.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search_pro) {
            String key = et_search_pro.getText().toString().trim();
            // Empty or whitespace-only input shows a hint and leaves mKey and the current results
            // untouched.
            if (TextUtils.isEmpty(key)) {
                showToast(R.string.search_pro_hint);
                return;
            }
            // mKey must be set before autoRefresh, so the request that follows carries the new
            // keyword.
            mKey = key;
            autoRefresh();
        }
    }

    /** 按关键字查询第 mCurrentPage 页产品 */
    @Override
    public void requestNetData() {
        BeanHashMap map = new BeanHashMap();
        // The page number comes from mCurrentPage, which the base list activity owns.
        map.setPageRows(mCurrentPage);
        map.put("keyWords", mKey);
        // Every query sends searchType 1.
        map.put("searchType", 1);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("product/list");
        VolleyHelper.executeWithParams(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean bean) {
                ListBaseBean<InsuranceListItemBean> list = GsonUtil.fromJson2(bean.getData(),
                        new TypeToken<ListBaseBean<InsuranceListItemBean>>() {
                        });
                // A response that parses to null leaves the list as it was.
                if (list != null) {
                    notifyDataSetChanged(list.getRows(), list.getTotal());
                }
            }
        });
    }
}
