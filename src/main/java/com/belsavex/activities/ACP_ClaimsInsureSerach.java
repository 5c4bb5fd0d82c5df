/*
 * Searches claim customer records by keyword and shows paged results in a pull-to-refresh list
 * under a summary line. The search field lives in a custom action bar view built by myInitTitle,
 * which must run before myInitData because that method focuses the field. The keyboard search
 * action calls search, which stores the keyword and triggers autoRefresh; the base list class then
 * calls requestNetData, which sends the request, parses the total and rows into detail, and calls
 * showView. Tapping a row opens ACP_DangerPensonDetail with the claim's policy number, case id and
 * insured name.
 */
package com.belsavex.activities;

import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.R;
import com.belsavex.adapter.ClaimsOrderAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.payment.ClaimsOrderBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.WithDeteleEditText;

import org.json.JSONObject;

public class ACP_ClaimsInsureSerach extends JumiYunBaseListActivity<ClaimsOrderBean.Claims> implements View.OnClickListener, AdapterView.OnItemClickListener, ReportOrderCallback {

    @ViewInject(id = R.id.pulllist)
    private PullToRefreshListView pulllist;

    @ViewInject(id = R.id.tv_search_result)
    private TextView tv_search_result;

    private WithDeteleEditText wdet_search;

    private ClaimsOrderAdapter mAdapter;

    private String keyWords;
    /**
     * Starts at a placeholder so the first non-empty keyword differs from it; after that it holds
     * the last keyword searched.
     */
    private String lastKeyWords = "-_-";
    /**
     * Replaced on every response; showView reads its datas.
     */
    ClaimsOrderBean detail;

    private void claimsSearch() {
        RequestParams params = new RequestParams();
        // Sends the keyword, current page and page size, plus a fixed Status of 2.
        params.setMethod("jm.CustomerList");
        params.putBean("keyword", keyWords);
        params.putBean("page", mCurrentPage);
        params.putBean("rows", mRows);
        params.putBean("Status", 2);

        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean result) {


                // If parsing throws, detail exists with datas left unset, so showView falls into
                // the no-results branch.
                try {
                    detail = new ClaimsOrderBean();
                    JSONObject object = new JSONObject(result.getData());
                    mDataTotal = object.optInt("total");
                    detail.datas = ClaimsOrderBean.parser(object
                            .optJSONArray("rows"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                showView();
            }
        });
    }

    private void myInitData() {

        // Transparent dividers of zero height and a transparent selector remove the row separators
        // and the press highlight.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        mAdapter = new ClaimsOrderAdapter(mContext);
        setAdapter(mAdapter);
        getListView().setOnItemClickListener(this);
        CommonUtils.focusEditText(wdet_search);

    }

    /**
     * 从网络查询数据
     */
    final void search() {
        String searchText = CommonUtils.getTrimmedText(wdet_search);

        // Repeating the previous keyword does nothing: after searching "abc", pressing search
        // again with "abc" sends no request. An empty field is never stored here, so it always
        // shows the toast.
        if (!lastKeyWords.equals(searchText)) {
            if (TextUtils.isEmpty(searchText)) {
                showToast(R.string.search_text_null);
            } else {
                keyWords = searchText;
                lastKeyWords = keyWords;
                autoRefresh();
            }
        }
    }

    final void showView() {
        AppInfoUtils.hideLoading(getActivity());

        // For keyword abc and total 12, the summary reads 与 abc 相关的保单记录有12条, with the keyword
        // colored.
        if (detail.datas != null && detail.datas.size() > 0) {
            pulllist.setPullRefreshEnabled(true);

            String str = "与 <font color=#0ba7ec>" + keyWords + "</font> 相关的保单记录有" + mDataTotal + "条";

            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(Html.fromHtml(str));

            notifyDataSetChanged(detail.datas,mDataTotal);

            // Only the first page scrolls back to the top, so loading further pages keeps the
            // user's position.
            if (mCurrentPage == 1) {
                getListView().setSelection(0);
            }
        } else {

            // On no results only the message changes; the list keeps its previous rows.
            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(getResources().getString(R.string.claims_search_nodate_message));

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel_right:
                finishActivity();
                break;
        }

    }

    public void myInitTitle() {

        // The action bar's middle area is replaced by the inflated search layout, whose field and
        // cancel button are looked up below.
        getMiddleLayout().removeAllViews();
        View mTitle = mInflater.inflate(R.layout.acp_claims_insure_search,
                null);
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        getSupportActionBar().setCustomView(mTitle);

        wdet_search = (WithDeteleEditText) mTitle
                .findViewById(R.id.wdet_search);

        TextView tv_cancel_right = (TextView) mTitle.findViewById(R.id.tv_cancel_right);
        tv_cancel_right.setVisibility(View.VISIBLE);
        tv_cancel_right.setOnClickListener(this);

        wdet_search.setHint(getResources().getString(R.string.claims_insure_serach_hint));


        wdet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                boolean handled = false;

                // Other editor actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }

                return handled;
            }
        });

    }

    @Override
    protected int getLayoutId() {

        return R.layout.ace_order_serach;
    }

    @Override
    public int getPullListViewId() {
        return R.id.pulllist;
    }


    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        super.init();
        myInitTitle();
        myInitData();
    }

    //刷新调用
    @Override
    public void requestNetData() {
        claimsSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ClaimsOrderBean.Claims item = (ClaimsOrderBean.Claims) mAdapter.getItem(position);
        putExtra("policy_company_num", item.PolicyCompanyNum);
        putExtra("case_id", item.CaseId);
        putExtra("danger_name", item.Insurant);
        startActivity(ACP_DangerPensonDetail.class);

    }

    @Override
    public void showNoDataView(NetResponseBean bean) {

        // After the base class shows the empty view, its text is replaced with the search-specific
        // message.
        super.showNoDataView(bean);
        setNoDataViewText(R.string.claims_search_nodate_message);
    }
}
