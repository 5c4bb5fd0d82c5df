/*
 * Lists card activation orders for one order kind, where the kind is itself the remote method name
 * read from the bundle under JMKORDER_TYPE. requestNetData hands off to mFllData, which sends the
 * current page as JSON args. The list is filled from the total and rows fields of the reply.
 * Loading follows the same rule as the other lists: a refresh on first visibility or on activity
 * creation, which stops once isGetData is set after any request finishes. Tapping an order opens
 * its detail screen when its state text matches the fixed label, and the activation screen
 * otherwise. The title bar adds a search action.
 */
package com.belsavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_JumikaOrderDetail;
import com.belsavex.activities.ACT_ActivateRescueCard;
import com.belsavex.activities.ACT_SearchRescueCard;
import com.belsavex.adapter.JumikaOrderAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.JumikaOrderBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的激活/激活失败订单
 *
 */

public class FMC_JumikaOrder extends JumiYunBaseListFragment<JumikaOrderBean.JmkOrder>{

    /**
     * Remote method name for the request; it is null until initView runs.
     */
    private String JmkOrder;
    public static final String JMKORDER_TYPE = "JmkOrder_Type";
    JumikaOrderAdapter mAdapter;
	boolean isGetData = false;
	/**
	 * 根据类型请求列表数据
	 */
	private void mFllData() {
        BeanHashMap bean = new BeanHashMap();
        // Only the current page is passed in; this fragment sets no row count.
        bean.setPageRows(mCurrentPage);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(bean));
        params.setMethod(JmkOrder);
        VolleyHelper.execute(params, new ListCallback(this){
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                JumikaOrderBean mJumikaOrderBean = new JumikaOrderBean();
                try {
                    JSONObject jsonObject = new JSONObject(responseBean.getData());
                    // optInt gives 0 when total is absent, and optJSONArray gives null when rows
                    // is absent; that null goes to parser unchanged.
                    mDataTotal = jsonObject.optInt("total");
                    JSONArray rows = jsonObject.optJSONArray("rows");
                    mJumikaOrderBean.datas = mJumikaOrderBean.parser(rows);
                    notifyDataSetChanged(mJumikaOrderBean.datas, mDataTotal);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDataTotal = 0;
                    notifyDataSetChanged(null, 0);
                }
            }

            @Override
            public void onFinished(NetResponseBean arg0) {
                super.onFinished(arg0);
                isGetData = true;
            }

            @Override
            public void onFailed(NetResponseBean arg0) {
                super.onFailed(null);
            }
        });
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.fmc_jumi_ka_order;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser&&getView()!=null) {
			if (!isGetData) {
				autoRefresh();
			}
		}
	}

	@Override
	public int getPullListViewId() {
		return R.id.fmc_jumi_ka_order_pulllist;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			autoRefresh();
		}
	}
	
	@Override
	public boolean isCopyParentTitle() {
		return false;
	}
	
	@Override
	public void requestNetData() {
		mFllData();
	}
	
	@Override
	public void initView() {
        
        JmkOrder = bundle.getString(JMKORDER_TYPE);
        
        mAdapter = new JumikaOrderAdapter(mContext);
        setAdapter(mAdapter);
        
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumikaOrderBean.JmkOrder order = mAdapter.getItem(position);
                // Calling equals on the literal sends a null StateStr to the else branch instead
                // of throwing.
                if ("已激活".equals(order.StateStr)) {
                    Intent intent = new Intent(mContext, ACE_JumikaOrderDetail.class);
                    intent.putExtra(ACE_JumikaOrderDetail.CARDNUMBER, order.cardNumber);
                    intent.putExtra(ACE_JumikaOrderDetail.INSURENUM, order.insureNum);
                    intent.putExtra(ACE_JumikaOrderDetail.SOURCE, 2);
                    startActivity(intent);
                    
                } else {
                    // Every state other than the exact match opens the activation screen, with the
                    // card number passed under intent_data.
                    AppLogger.logDebug("卡号-->" + order.cardNumber);
                    Intent intent = new Intent(mContext, ACT_ActivateRescueCard.class);
                    intent.putExtra("intent_data", order.cardNumber);
                    startActivity(intent);
                    
                }
            }
        });
	}


    @Override
    public void initTitle() {
        super.initTitle();
        // Unlike the purchase list, this fragment builds its own title, because isCopyParentTitle
        // returns false.
        addMiddleTextView(R.string.jmk_order, null);
        addRightTextView(R.string.act_search_rescue_card_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ACT_SearchRescueCard.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        });
    }
}
