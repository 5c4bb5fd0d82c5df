/*
 * Lists service fee detail entries for one detail kind, where the kind is the remote method name
 * read from the bundle under SERVICEFEEDETAIL_TYPE. mFllData sends the current page as JSON args.
 * It parses the reply with Gson into a list bean and passes its rows and total to the base class.
 * It uses the same loading rule as the order lists, with isGetData set in onFinished. Its title
 * bar has a left label that calls finishActivity.
 */
package com.belsavex.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.adapter.ServiceFeeDetailAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netBean.ServiceFeeDetailBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

/**
 * 服务费明细列表
 *
 */

public class FMC_MyServiceFeeDetail extends JumiYunBaseListFragment<ServiceFeeDetailBean.ServiceFeeDetail>{
	@ViewInject(id = R.id.pulllist)
	private  PullToRefreshListView pulllist;
    private ServiceFeeDetailAdapter mAdapter;
    private ServiceFeeDetailBean detail;
    
    /**
     * Remote method name; it is null until initView reads it.
     */
    private String serviceFeedetail_Type;
    public static final String SERVICEFEEDETAIL_TYPE = "serviceFeedetail_Type";
	boolean isGetData = false;
	/**
	 * 根据类型请求列表数据
	 */
	private void mFllData() {
        
        BeanHashMap bean = new BeanHashMap();
        bean.setPageRows(mCurrentPage);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(bean));
        params.setMethod(serviceFeedetail_Type);
        VolleyHelper.execute(params, new ListCallback(this) {
            @Override
            public void onSucceed(NetResponseBean responseBean) {
                // The try covers both parsing and notifying. Any exception, such as a null rows
                // list, therefore ends in an empty list with total 0 instead of a crash.
                try {
                    ListBaseBean<ServiceFeeDetailBean.ServiceFeeDetail> listBean = GsonUtil.fromJson2(responseBean.getData(), new TypeToken<ListBaseBean<ServiceFeeDetailBean.ServiceFeeDetail>>() {
                    });
                    // An empty row list counts as no data, so mDataTotal is 0 even when the server
                    // reported a nonzero total.
                    if (listBean == null || listBean.getRows().size() == 0) {
                        mDataTotal = 0;
                        notifyDataSetChanged(null, 0);
                    } else {
                        mDataTotal = listBean.getTotal();
                        notifyDataSetChanged(listBean.getRows(), listBean.getTotal());
                    }
                } catch (Exception e) {
                    mDataTotal = 0;
                    notifyDataSetChanged(null, 0);
                }


            }

            // There is no onFailed override here, so failures get ListCallback's default handling.
            @Override
            public void onFinished(NetResponseBean arg0) {
                super.onFinished(arg0);
                isGetData = true;
            }
        });
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.fmc_my_service_fee_detail;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Needs a view before it refreshes; once any request has finished, becoming visible again
		// does not reload.
		if (isVisibleToUser&&getView()!=null) {
			if (!isGetData) {
				autoRefresh();
			}
		}
	}

	@Override
	public int getPullListViewId() {
		return R.id.fmc_my_service_fee_detail_pulllist;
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
        
        // Bundle.getString returns null when the key is missing, and that null then becomes the
        // request method.
        serviceFeedetail_Type = bundle.getString(SERVICEFEEDETAIL_TYPE);
        
        mAdapter = new ServiceFeeDetailAdapter(mContext);
        setAdapter(mAdapter);
	}


    @Override
    public void initTitle() {
        super.initTitle();
        addLeftTextView(getString(R.string.myserviceDetail), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left label acts as the back action by calling finishActivity.
                finishActivity();
            }
        });
    }
}
