/*
 * Shows one tab of paged claim policies and loads its rows only once the tab is first shown.
 * initView reads the tab's status, wires the adapter and item clicks, and starts a refresh if the
 * tab is already visible; otherwise setUserVisibleHint starts it later. Each refresh calls
 * requestNetData, whose callback parses total and rows and passes both to the base list. After the
 * first request, isGetData stops visibility changes from starting more automatic refreshes.
 */
package com.belsavex.fragments.payment;

import android.view.View;
import android.widget.AdapterView;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.activities.ACP_DangerPensonDetail;
import com.belsavex.adapter.ClaimsOrderAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.payment.ClaimsOrderBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 理赔保单列表的一页：参数 "FMP_ClaimsInsurancePolicy" 为 0（未结案）或 1（已结案），
 * 按该状态分页请求 jm.CustomerList（返回 {total, rows}），点选进入 ACP_DangerPensonDetail。
 * 由 ACP_ClaimsInsurancePolicy 的两个标签页创建。
 */
public class FMP_ClaimsInsurancePolicy extends JumiYunBaseListFragment<ClaimsOrderBean.Claims> {

    public static final String ARG_STATUS = "FMP_ClaimsInsurancePolicy";

    private int status;
    private ClaimsOrderAdapter mAdapter;
    /**
     * Becomes true once the first request finishes, whether it succeeded or failed, so switching
     * back to the tab does not reload it.
     */
    private boolean isGetData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fmp_claims_insurance_policy;
    }

    @Override
    public void initView() {
        // A missing argument bundle falls back to status 0.
        status = bundle != null ? bundle.getInt(ARG_STATUS) : 0;
        mAdapter = new ClaimsOrderAdapter(mContext);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClaimsOrderBean.Claims item = (ClaimsOrderBean.Claims) parent.getItemAtPosition(position);
                // A null item is ignored rather than opening a detail page with empty extras.
                if (item == null) {
                    return;
                }
                putExtra("policy_company_num", item.PolicyCompanyNum);
                putExtra("case_id", item.CaseId);
                putExtra("danger_name", item.Insurant);
                startActivity(ACP_DangerPensonDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
        // 当前页在视图建好后加载，其余页在变为可见时（setUserVisibleHint）加载
        if (getUserVisibleHint()) {
            autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists. The getView check leaves that case
        // to initView, which checks visibility itself.
        if (isVisibleToUser && getView() != null && !isGetData) {
            autoRefresh();
        }
    }

    @Override
    public void requestNetData() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.CustomerList");
        params.putBean("keyword", "");
        params.putBean("page", mCurrentPage);
        params.putBean("rows", mRows);
        // page and rows come from the base list's paging fields; Status picks which claims this
        // tab asks for.
        params.putBean("Status", status);
        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean result) {
                List<ClaimsOrderBean.Claims> rows = null;
                try {
                    JSONObject object = new JSONObject(result.getData());
                    mDataTotal = object.optInt("total");
                    rows = ClaimsOrderBean.parser(object.optJSONArray("rows"));
                } catch (Exception e) {
                    mDataTotal = 0;
                }
                notifyDataSetChanged(rows, mDataTotal);
            }

            @Override
            public void onFinished(NetResponseBean response) {
                super.onFinished(response);
                isGetData = true;
            }
        });
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmp_claims_policy_pulllist;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public boolean isCopyParentTitle() {
        // 标题由所在的 ACP_ClaimsInsurancePolicy 提供
        return true;
    }
}
