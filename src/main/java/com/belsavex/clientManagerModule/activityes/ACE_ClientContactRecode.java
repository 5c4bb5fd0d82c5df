/*
 * Shows a client's contact records as a paged list with pull-to-refresh. On the first onResume it
 * sets up the list, reads the client id and name from the launching intent, and starts a refresh.
 * Each page request goes through requestNetData to the "channel.GetFollowUpLogs" call. Its JSON
 * reply is parsed into rows and passed to showView. relationship keeps a table across pages,
 * mapping the index of the first row of each distinct date to that date, and the adapter receives
 * this table.
 */
package com.belsavex.clientManagerModule.activityes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.clientManagerModule.adapter.ContactRecodeAdapter;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系记录
 */
@SuppressLint("UseSparseArrays")
public class ACE_ClientContactRecode extends JumiYunBaseListActivity<ContactRecodeBean.ContactRecode> implements
        ReportOrderCallback {

    public static final String DATATOTAL = "dataTotal";
    /**
     * Read from the intent extra "client_id", or -1 when the extra is absent, and sent as
     * CustomerId on every page request.
     */
    private int client_id;

    @ViewInject(R.id.pulllist)
    private PullToRefreshListView pulllist;

    @ViewInject(R.id.contact_recode_tv_title_name)
    private TextView contact_recode_tv_title_name;

    private ContactRecodeAdapter mAdapter;

    /**
     * Built by relationship: each key is a row index in the whole list, not in one page, and holds
     * an entry only for the first row seen with each date.
     */
    private Map<Integer, String> relationshipTable; // 联系记录父子关系表

    /**
     * Reset to 0 whenever page 1 arrives, so indices start again with the fresh list.
     */
    private int lastSize; // 上次数据集合长度

    /**
     * Dates that already have an entry, so a date that repeats on a later page gets no second one.
     */
    private List<String> tempList; // 已构建的联系记录父子关系临时集合

    @Override
    protected int getLayoutId() {
        return R.layout.ace_client_contact_recode;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public int getPullListViewId() {
        return R.id.pulllist;
    }

    @Override
    public View getPullListView() {
        return pulllist;
    }

    @Override
    public void init() {
        super.init();
        addLeftTextView(R.string.contactRecode, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initView() {
    }

    /**
     * 我的初始化数据
     */
    private void myInitData() {
        // 分割线透明
        getListView().setDivider(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        // 滑动选中不显示颜色
        getListView().setSelector(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));

        // 适配器
        mAdapter = new ContactRecodeAdapter(mContext);
        getListView().setAdapter(mAdapter);

        // 标题栏
        Intent intent = getIntent();
        client_id = intent.getIntExtra("client_id", -1);
        String client_name = intent.getStringExtra("client_name");
        contact_recode_tv_title_name.setText("与  \"" + client_name + "\" 的联系记录如下");

        mCurrentPage = 0;
        autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInitData is cleared first so the setup and auto refresh run once, although onResume
        // fires on every return to this screen.
        if (isPass && isInitData) {
            isInitData = false;
            myInitData();
        }
    }

    @Override
    public void requestNetData() {
        mFllData();
    }

    private void mFllData() {
        BeanHashMap body = new BeanHashMap();
        body.setPageRows(mCurrentPage);
        body.put("CustomerId", client_id);

        RequestParams param = new RequestParams();
        param.setArgs(GsonUtil.toJson(body));
        param.setMethod("channel.GetFollowUpLogs");

        VolleyHelper.execute(param, new ListCallback(this) {

            @Override
            public void onSucceed(NetResponseBean data) {

                ContactRecodeBean contact = new ContactRecodeBean();
                contact.rows = 10;

                try {
                    JSONObject jo = new JSONObject(data.getData());
                    // optInt yields 0 when "total" is missing.
                    mDataTotal = jo.optInt("total");
                    contact.datas = contact.parser(jo);
                    // On a JSONException this is skipped, so the adapter and the relationship
                    // table keep their previous contents.
                    showView(contact);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    final void showView(ContactRecodeBean contact) {
        ArrayList<ContactRecodeBean.ContactRecode> dataList = contact.datas;
        // Must run before setContactNames so the table handed to the adapter already covers this
        // page's rows.
        relationship(dataList);
        mAdapter.setContactNames(relationshipTable);
        // Page 1, which onRefresh requests (also for myInitData's autoRefresh), replaces the list
        // and later pages append to it.
        if (mCurrentPage == 1) {
            mAdapter.setData(contact.datas);
        } else {
            mAdapter.addData(contact.datas);
        }
    }

    /**
     * 构建联系记录父子关系
     * 
     * @param dataList
     */
    private void relationship(ArrayList<ContactRecodeBean.ContactRecode> dataList) {
        if (relationshipTable == null) {
            relationshipTable = new HashMap<Integer, String>();
        }
        if (tempList == null) {
            tempList = new ArrayList<String>();
        }
        // A page-1 reply starts a new list, so the old indices and seen dates are dropped; without
        // this, indices would continue past rows no longer shown.
        if (mCurrentPage == 1) {
            relationshipTable.clear();
            tempList.clear();
            lastSize = 0;
        }
        // Every row of dataList, the page just received, is scanned once; its index in the whole
        // list starts at lastSize, the number of rows already handled.
        int position = lastSize;
        for (int i = 0, len = dataList.size(); i < len; i++) {
            String date = dataList.get(i).Date;
            // Example: page 1 dates A,A,B gives {0:A, 2:B} and lastSize 3; page 2 dates B,C gives
            // index 3 nothing (B seen) and {4:C}.
            if (TextUtils.isEmpty(relationshipTable.get(position + i)) && !tempList.contains(date)) {
                relationshipTable.put(position + i, date);
                tempList.add(date);
            }
        }
        // Remembered so the next call starts after the rows already handled; it is a running
        // total of the rows received since the last refresh.
        lastSize += dataList.size();
    }

}
