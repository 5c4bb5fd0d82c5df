/*
 * Searches card order records by keyword and shows the matches in a pull-to-refresh list. The
 * action bar is replaced by a search field. Pressing the keyboard search action runs search(),
 * which stores the keyword and calls imikaSearch. Its success callback parses the reply into the
 * shared detail field and mDataTotal, then lets showView refresh the header text and the list.
 * Later pages go through requestNetData, which reuses the stored keyword and the base class paging
 * fields. Tapping a row opens a detail screen chosen by that order's status.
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

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.R;
import com.belsavex.adapter.ImikaOrderAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.base.JumiYunBaseListActivity.STATUS_TYPE;
import com.belsavex.bean.jumika.ImikaOrderBean;
import com.belsavex.bean.jumika.ImikaOrderBean.ImikaOrder;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.fragments.FMC_ImikaOrder.ImikaInsurance;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.WithDeteleEditText;

import org.json.JSONObject;


public class ACP_ImikaOrderSearch extends JumiYunBaseListActivity<ImikaOrderBean.ImikaOrder> implements
        View.OnClickListener, AdapterView.OnItemClickListener, ReportOrderCallback {
    private ImikaOrderAdapter mAdapter;


    private String keyWords;
    private TextView tv_cancel_right;
    private WithDeteleEditText wdet_search;
    @ViewInject(id = R.id.tv_search_result)
    private TextView tv_search_result;
    /**
     * Replaced by a fresh bean on each successful reply before showView reads it. If parsing
     * throws, the fresh bean keeps its initial datas, and showView treats null or empty datas as
     * no results.
     */
    ImikaOrderBean detail = new ImikaOrderBean();

    @ViewInject(id = R.id.pulllist)
    private PullToRefreshListView pulllist;

    /**
     * Last keyword actually sent. It starts as a sentinel that ordinary input is unlikely to
     * match, so the first real search is not mistaken for a repeat. Sending the same keyword again
     * returns early without a request.
     */
    private String lastKeyWords = "-_-";

    /**
     * Requests one page using the base class mCurrentPage and mRows, a fixed Status of 5 and the
     * current keyWords. The reply's total goes to mDataTotal and its rows array is parsed into
     * detail.datas.
     */
    private void imikaSearch(final boolean isFromLoadMore) {

        RequestParams params = new RequestParams();
        params.setMethod("jm.GetIMiCardStatusList");
        params.putBean("page", mCurrentPage);
        params.putBean("rows", mRows);
        params.putBean("Status", 5);
        params.putBean("keyword", keyWords);

        VolleyHelper.execute(params, new ListCallback(this) {

            @Override
            public void onSucceed(NetResponseBean Response) {

                try {
                    detail = new ImikaOrderBean();
                    JSONObject data = new JSONObject(Response.getData());
                    mDataTotal = data.optInt("total");
                    detail.datas = ImikaOrderBean.parser(data.optJSONArray("rows"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even after a parse exception, so the list is cleared instead of keeping
                // rows from an earlier search.
                showView();
            }
        });
    }

    /**
     * myInitTitle must run before myInitData, because myInitData focuses wdet_search, which
     * myInitTitle creates.
     */
    public void init() {
        super.init();
        myInitTitle();
        myInitData();
    }

    private void myInitData() {
        // A transparent divider and selector with zero divider height, so rows draw without
        // separators or a press highlight.
        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mAdapter = new ImikaOrderAdapter(mContext);
        setAdapter(mAdapter);
        getListView().setOnItemClickListener(this);
        CommonUtils.focusEditText(wdet_search);
    }

    private void myInitTitle() {
        // The action bar middle is cleared and a search layout becomes its custom view. The edit
        // text and cancel button are looked up in that inflated view rather than the content
        // layout, which is why they are not injected fields.
        getMiddleLayout().removeAllViews();
        View mView = mInflater.inflate(R.layout.acp_claims_insure_search, null);
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        getSupportActionBar().setCustomView(mView);
        wdet_search = (WithDeteleEditText) mView.findViewById(R.id.wdet_search);
        tv_cancel_right = (TextView) mView.findViewById(R.id.tv_cancel_right);
        tv_cancel_right.setVisibility(View.VISIBLE);
        tv_cancel_right.setOnClickListener(this);
        wdet_search.setHint(getResources().getString(R.string.imi_card_search_hint));
        // Only the IME search action starts a search and is reported as handled. Any other action
        // returns false and keeps default handling.
        wdet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The duplicate check runs before the empty check, and lastKeyWords is only updated for
     * non-empty input, so an empty field always reaches the toast. Example: searching abc twice
     * sends one request, and then abd sends another. The list is marked FRESHING in the base class
     * before the request goes out.
     */
    final void search() {
        String input = CommonUtils.getTrimmedText(wdet_search);
        if (lastKeyWords.equals(input)) {
            return;
        }
        if (TextUtils.isEmpty(input)) {
            showToast(R.string.search_text_null);
            toCloseProgressMsg();
        } else {
            keyWords = input;
            lastKeyWords = input;
            setStatusType(STATUS_TYPE.FRESHING);
            imikaSearch(true);
        }
    }

    /**
     * Hides the keyboard first. With rows, it shows a header naming the keyword and mDataTotal and
     * hands the rows to the list. Otherwise it empties the list with null and 0 and hides the
     * header, setting the no-data text while it is hidden.
     */
    final void showView() {
        AppInfoUtils.hideSoftInput(getActivity());
        if (detail != null && detail.datas != null && detail.datas.size() > 0) {
            pulllist.setPullRefreshEnabled(true);
            String searchResultString = "与 <font color=#0ba7ec>" + keyWords + "</font> 相关的i米记录有" + mDataTotal + "条";
            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(Html.fromHtml(searchResultString));
            notifyDataSetChanged(detail.datas, mDataTotal);
            // Only the first page scrolls back to the top, so appended pages keep the current
            // scroll position.
            if (mCurrentPage == 1) {
                getListView().setSelection(0);
            }
        } else {
            notifyDataSetChanged(null, 0);
            tv_search_result.setVisibility(View.GONE);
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

    @Override
    protected int getLayoutId() {
        return R.layout.acp_imika_order_search;
    }

    @Override
    public View getPullListView() {
        return pulllist;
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
    public void showNoDataView(NetResponseBean bean) {
        super.showNoDataView(bean);
    }

    /**
     * Uses the stored keyWords rather than reading the field again, so paging continues the last
     * accepted search even if the text has since changed.
     */
    @Override
    public void requestNetData() {
        imikaSearch(false);

    }

    @Override
    public void initView() {


    }


    /**
     * A status equal to ACTIVATE opens the activation detail, and NOTACTIVATE opens the order
     * detail, both with the row passed as extra data. Any other status ignores the tap.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImikaOrder detailModel = (ImikaOrder) mAdapter.getItem(position);
        if (detailModel.Status == ImikaInsurance.ACTIVATE.getValue()) {
            putExtra("data", detailModel);
            startActivity(ACP_ImikaActivationDetail.class, ANIM_TYPE.RIGHT_IN);
        } else if (detailModel.Status == ImikaInsurance.NOTACTIVATE.getValue()) {
            putExtra("data", detailModel);
            startActivity(ACP_ImiKaOrderDetail.class, ANIM_TYPE.RIGHT_IN);
        }
    }
}
