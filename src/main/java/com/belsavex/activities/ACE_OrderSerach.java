/*
 * Shows a search box in the title bar for insurance policy records. It sends the trimmed keyword
 * to the insure/queryInsurePagination endpoint one page at a time and lists the matching orders
 * under a highlighted count. Tapping a row opens ACE_OrderDetail with that row's policy number.
 * When started with the "carDetail" extra set to 1, it instead hands the keyword back to the
 * caller as "resultData" and finishes without querying. init must build the title before
 * myInitData, because the latter focuses wdet_search, which the title step creates.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.callbacks.ActivityCallback;
import com.belsavex.adapter.InsuranceOrderAdapter;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ViewUtils;
import com.belsavex.widget.WithDeteleEditText;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单搜索
 */
public class ACE_OrderSerach extends JumiYunBaseListActivity<OrderBean.Order> implements View.OnClickListener, AdapterView.OnItemClickListener,
        ActivityCallback
{
    /**
     * Tag string passed to setTag in init.
     */
    public static final String ACE_OrderSerach = "ace_order+search";
    private TextView tv_search_right;
    private WithDeteleEditText wdet_search;
    /**
     * Seeded with a value a real keyword is unlikely to equal, so the first search is not skipped
     * as a repeat by the check in serach.
     */
    private String lastKeyWords = "-_-";
    private String keyWords;
    @ViewInject(id = R.id.pulllist)
    private PullToRefreshListView pulllist;
    @ViewInject(id = R.id.tv_search_result)
    private TextView tv_search_result;
    /**
     * Rows parsed from the latest response; showView reads them.
     */
    List<OrderBean.Order> datas;
    /**
     * 1 means car-detail mode, read from the "carDetail" extra; any other value, 0 by default,
     * means normal policy search.
     */
    private int type;

    /**
     * Creates the adapter and attaches it to the list, then opens the keyboard on wdet_search,
     * which must already be assigned by myInitTitle.
     */
    private void myInitData()
    {
        // 取消分割线
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        mAdapter = new InsuranceOrderAdapter(mContext);
        setAdapter(mAdapter);
        getListView().setOnItemClickListener(this);
        // 开启软键盘
        CommonUtils.showKeyboardFocused(wdet_search);
    }

    /** 标题 */
    private void myInitTitle()
    {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        // 将搜索布局加入现有view中
        LinearLayout flayout = getMiddleLayout();
        // Emptied first so the inflated search layout is the only content in the middle of the
        // title bar.
        flayout.removeAllViews();
        View layout = mInflater.inflate(R.layout.search_title_edit, null);
        flayout.addView(layout);
        wdet_search = (WithDeteleEditText) layout.findViewById(R.id.wdet_search);
        tv_search_right = (TextView) layout.findViewById(R.id.tv_search_right);
        layout.findViewById(R.id.iv_serach_yuyin).setVisibility(View.GONE);
        // 搜索
        tv_search_right.setVisibility(View.VISIBLE);
        tv_search_right.setOnClickListener(this);
        // 软键盘搜索监听
        wdet_search.setHint("输入姓名/证件号/保单号");
        wdet_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a search; returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    serach();
                    return true;
                }
                return false;
            }
        });
        // Stays off until showView receives a non-empty result.
        pulllist.setPullRefreshEnabled(false);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ace_order_serach;
    }

    @Override
    public View getPullListView()
    {
        return pulllist;
    }

    @Override
    public int getPullListViewId()
    {
        return R.id.pulllist;
    }

    @Override
    public int getPullNoDataViewId()
    {
        return R.id.default_view;
    }

    @Override
    public void init()
    {
        super.init();
        setTag(ACE_OrderSerach);
        myInitTitle();
        myInitData();
        // Read after myInitTitle so the car-detail hint below replaces the default hint set there.
        type = getIntent().getIntExtra("carDetail", 0);
        if (type == 1)
        {
            tv_search_result.setVisibility(View.GONE);
            wdet_search.setHint("请输入车主姓名、车牌号");
        }
    }

    @Override
    public void initView()
    {
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.tv_search_right: // 搜索
                serach();
                break;

            default:
                break;
        }

    }

    /** 搜索 */
    protected void serach()
    {
        // This local value is copied into the keyWords field only when a query is made, so
        // orderSerach always sends the last queried keyword.
        String keyWords = CommonUtils.getTrimmedText((TextView) wdet_search);
        // 当前文字内容与上次搜索的内容相同，不需要搜索
        if (!lastKeyWords.equals(keyWords))
        {
            mCurrentPage = 1;
            if (TextUtils.isEmpty(keyWords))
            {

                showToast(R.string.search_text_null);
                toCloseProgressMsg();
            } else
            {
                // In car-detail mode the keyword goes back to the caller, and lastKeyWords is left
                // unchanged on this path.
                if (type == 1)
                {
                    Intent data = new Intent();
                    data.putExtra("resultData", keyWords);
                    setResult(Activity.RESULT_OK, data);
                    finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
                } else
                {
                    this.keyWords = keyWords;
                    // Recording the keyword here is what lets the repeat check above skip an
                    // identical search.
                    lastKeyWords = keyWords;
                    autoRefresh();
                }
            }
        }
    }

    @Override
    public void requestNetData()
    {

        orderSerach();
    }

    /**
     * 接口请求
     */
    private void orderSerach()
    {
        BeanHashMap map = new BeanHashMap();
        map.put("keyWords", keyWords);
        // The current page number goes into the request, so later pages reuse the same keyword
        // with a higher page.
        map.setPageRows(mCurrentPage);
        RequestParams request = new RequestParams(this);
        request.setArgs(GsonUtil.toJson(map));
        request.setMethod("insure/queryInsurePagination");
        VolleyHelper.execute(request, new ListCallback(this)
        {
            @Override
            public void onSucceed(NetResponseBean result)
            {
                try
                {
                    // Expects a JSON object with a "rows" array and a "total" count; a malformed
                    // response is caught and printed, and the list stays as it was.
                    JSONObject object = new JSONObject(result.getData());
                    datas = OrderBean.parser(object.optJSONArray("rows"));
                    // optInt yields 0 when "total" is absent.
                    mDataTotal = object.optInt("total");
                    showView();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 界面显示
     */
    final void showView()
    {
        AppInfoUtils.hideSoftInput(getActivity());
        // An empty or null first page clears the previous list and hides the count text.
        if (datas != null && datas.size() > 0)
        {
            pulllist.setPullRefreshEnabled(true);
            // For keyword "Zhang" with a total of 12, the keyword is shown in blue followed by the
            // count 12.
            String data = "与 <font color=#0ba7ec>" + keyWords + "</font> 相关的保单记录有" + mDataTotal + "条";
            tv_search_result.setVisibility(View.VISIBLE);
            tv_search_result.setText(Html.fromHtml(data));
            notifyDataSetChanged(datas, mDataTotal);
            // Only the first page jumps back to the top; later pages keep the scroll position.
            if (mCurrentPage == 1)
            {
                getListView().setSelection(0);
            }
        } else if (mCurrentPage == 1)
        {
            tv_search_result.setVisibility(View.GONE);
            notifyDataSetChanged(new ArrayList<OrderBean.Order>(), mDataTotal);
        }
    }

    /**
     * Assigned in myInitData; onItemClick reads rows from it.
     */
    private InsuranceOrderAdapter mAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        OrderBean.Order data = (OrderBean.Order) mAdapter.getItem(position);
        Intent intent = new Intent(mContext, ACE_OrderDetail.class);
        // Only the policy number is passed to the detail screen, under the "data" extra.
        intent.putExtra("data", data.Insurenum);
        startActivity(intent);
    }
}
