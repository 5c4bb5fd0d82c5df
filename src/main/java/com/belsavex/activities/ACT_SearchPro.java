package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.RequestListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索：输入关键字，按 product/list（keyWords）查询，点选结果进入 ACT_ProDetail。
 * 可带 "key"（首页搜索框当前提示词）作为初始关键字。
 * 调用方：FMC_TabMainV4、ACE_ProductListV5、ACT_DaoGou。
 */
public class ACT_SearchPro extends JumiBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_search_pro)
    private EditText et_search_pro;
    @ViewInject(R.id.btn_search_pro)
    private Button btn_search_pro;
    @ViewInject(R.id.lv_search_pro)
    private ListView lv_search_pro;
    @ViewInject(R.id.tv_search_pro_empty)
    private TextView tv_search_pro_empty;

    private final List<InsuranceListItemBean> mResult = new ArrayList<InsuranceListItemBean>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_pro;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.search_pro_title, null);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_search_pro.setAdapter(mAdapter);
        lv_search_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mResult.size()) {
                    putExtra("intent_data", mResult.get(position));
                    startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                }
            }
        });
        btn_search_pro.setOnClickListener(this);
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            et_search_pro.setText(key);
            et_search_pro.setSelection(key.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search_pro) {
            String key = et_search_pro.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                showToast(R.string.search_pro_hint);
                return;
            }
            search(key);
        }
    }

    /** 按关键字查询第一页产品 */
    private void search(String key) {
        BeanHashMap map = new BeanHashMap();
        map.setPageRows(1);
        map.put("keyWords", key);
        map.put("searchType", 1);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("product/list");
        VolleyHelper.executeWithParams(params, new RequestListener<ListBaseBean<InsuranceListItemBean>>(this, getString(R.string.load)) {
            @Override
            public void onResponse(int taskId, ListBaseBean<InsuranceListItemBean> response, VolleyError error) {
                super.onResponse(taskId, response, error);
                mResult.clear();
                if (error == null && response != null && response.getRows() != null) {
                    mResult.addAll(response.getRows());
                }
                showResult();
            }
        });
    }

    private void showResult() {
        List<String> names = new ArrayList<String>();
        for (InsuranceListItemBean bean : mResult) {
            String name = bean.productName == null ? "" : bean.productName;
            if (!TextUtils.isEmpty(bean.planName)) {
                name = name + " " + bean.planName;
            }
            names.add(name);
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
        tv_search_pro_empty.setVisibility(mResult.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
