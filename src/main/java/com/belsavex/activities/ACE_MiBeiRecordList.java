/*
 * Shows a paged list of mibei records, each row giving the source name, the date and a signed
 * quantity. requestNetData sends the base class's page and row count to the server and passes the
 * parsed rows and total back to the base list through notifyDataSetChanged. RecordAdapter creates
 * one RecordHolder per row, which finds its three text views once and then fills them for each
 * bean. When opened with flag "1006", finish first brings ACT_JumiTabMain forward and then closes.
 */
package com.belsavex.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.belsavex.R;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.MIBeiRecordBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

/**
 * 米贝记录：分页列出每一笔米贝的来源、数量和日期
 */
public class ACE_MiBeiRecordList extends JumiYunBaseListActivity<MIBeiRecordBean> {

    /** "1006": opened on its own from ACP_ShareDialog; leaving returns to the tabs. */
    private String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_mibei_record_list;
    }

    @Override
    public int getPullListViewId() {
        return R.id.mibei_record_list;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void initView() {
        // Read first, because finish depends on it however the screen is left.
        flag = getIntent().getStringExtra("flag");
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.hyzx_mbjl), null);
        setAdapter(new RecordAdapter(this));
        // Runs after setAdapter, so the first loaded rows have an adapter to go into.
        autoRefresh();
    }

    @Override
    public void finish() {
        // Calling equals on the constant also covers a null flag, for example when the intent
        // carried no "flag" extra.
        if ("1006".equals(flag)) {
            Intent intent = new Intent(this, ACT_JumiTabMain.class);
            // With CLEAR_TOP, if the tab screen is already in the task, the activities above it
            // are cleared instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Always reached, so the record screen closes in both cases.
        super.finish();
    }

    @Override
    public void requestNetData() {
        BeanHashMap map = new BeanHashMap();
        // mCurrentPage and mRows come from the base list class and select which page and how many
        // rows the server returns.
        map.setRows(mCurrentPage, mRows);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("vip/getMibeiRecordList");
        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean response) {
                // A TypeToken keeps the generic row type, so getRows yields MIBeiRecordBean items.
                ListBaseBean<MIBeiRecordBean> list = GsonUtil.fromJson2(response.getData(),
                        new TypeToken<ListBaseBean<MIBeiRecordBean>>() {
                        });
                // If parsing yields null, the list is left as it was.
                if (list != null) {
                    // Passes this page's rows together with the server's total count.
                    notifyDataSetChanged(list.getRows(), list.getTotal());
                }
            }
        });
    }

    /**
     * Supplies the row layout and a fresh RecordHolder for each row the base adapter creates.
     */
    static class RecordAdapter extends YunBaseAdapter<MIBeiRecordBean> {

        RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public int getConvertViewId(int position) {
            return R.layout.item_mibei_record;
        }

        @Override
        public ItemRenderer<MIBeiRecordBean> getNewHolder(int position) {
            return new RecordHolder();
        }
    }

    /**
     * The views are looked up once in initHolder and reused for every loadData call on this row.
     */
    static class RecordHolder extends ItemRenderer<MIBeiRecordBean> {
        private TextView nameText;
        private TextView dateText;
        private TextView quantityText;

        @Override
        public void initHolder(View view, int position) {
            nameText = (TextView) view.findViewById(R.id.mibei_record_item_name);
            dateText = (TextView) view.findViewById(R.id.mibei_record_item_date);
            quantityText = (TextView) view.findViewById(R.id.mibei_record_item_quantity);
        }

        @Override
        public void loadData(MIBeiRecordBean bean, int position) {
            nameText.setText(bean.bizName);
            dateText.setText(bean.date);
            // 正数前加 "+"
            quantityText.setText(bean.quantity > 0 ? "+" + bean.quantity : String.valueOf(bean.quantity));
        }
    }
}
