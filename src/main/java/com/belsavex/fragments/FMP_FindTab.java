/*
 * A deprecated discovery tab that lists recommendation cards and opens a different screen
 * depending on each card's type. Each requestNetData sends two calls: jm.GetFindRecommendations
 * with the stored area code and paging, and jm.UpdateReadDiscoverStatus, whose success sends a
 * local config-update action. A local broadcast for location changes reloads the list and rebuilds
 * the title while the tab is shown; the receiver is registered in onActivityCreated and
 * unregistered in onDestroy. A card that needs login is held in currentRecommendationBean while
 * the login screen runs, and is opened again when login returns RESULT_OK.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACP_HotProducts;
import com.belsavex.adapter.JumiFindAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.changjing.GetRecommendationBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class FMP_FindTab extends JumiYunBaseListFragment<GetRecommendationBean> implements TabClickListener{

	/**
	 * Container into which initTitle places the host activity's title view.
	 */
	@ViewInject(id=R.id.title_linearlayout)
	LinearLayout title_linearlayout;
	private JumiFindAdapter jumiFindAdapter;
	private String areaCode;
	private String city;
	/**
	 * Mirrors the last onHiddenChanged value; it starts false, so the location receiver rebuilds
	 * the title until the tab is first hidden.
	 */
	boolean hidden;

	//position属性
	public int index ;

	@Override
	protected int getLayoutId() {
		return R.layout.fmp_find_tab;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public int getPullListViewId() {
		return R.id.fmp_find_list;
	}
	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	@Override
	public void initTitle(){

		cleanTitleAllView();
		//		在这里更新相关标题与状态

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Clearing first matters because initTitle runs again on every unhide and every location
		// broadcast; without it the title view would be added repeatedly.
		title_linearlayout.removeAllViews();
		title_linearlayout.addView(getJumiActivity().getTitleView(),layoutParams);

		AppPreferences.getInstance().getLastLocation();
		//      中间显示标题
		addMiddleTextView(getString(R.string.find),null);
	}
	@Override
	public void initView() {
		jumiFindAdapter = new JumiFindAdapter(getActivity());
		setAdapter(jumiFindAdapter);
		// 设置点击事件
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the ListView's own adapter because position follows the
				// ListView's numbering, which counts any header rows that jumiFindAdapter does not
				// know about.
				GetRecommendationBean model=(GetRecommendationBean) ((ListView) mPullListView.getRefreshableView()).getAdapter().getItem(position);
				clickItem(model);
			}
		});
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered before the first load so a location change during that load
		// still triggers a reload.
		registerLocationBroadcast();
		autoRefresh();
	}

	private void registerLocationBroadcast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter=new IntentFilter();
		filter.addAction("android_action_main_location_change");
		localBroadcastManager.registerReceiver(mLocationChangeReceiver, filter);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if(!hidden){
			initTitle();
		}
	}

	private BroadcastReceiver mLocationChangeReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {

			// Data is reloaded on every location change, but the title is rebuilt only when the
			// tab is visible; a hidden tab rebuilds it in onHiddenChanged when shown again.
			if(!hidden){
				initTitle();
			}
			autoRefresh();

		}

	};
	private void unRegisterLocationBroadcast() {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		localBroadcastManager.unregisterReceiver(mLocationChangeReceiver);
	}
	/**
	 * 更新状态状态
	 */
	private void updateStatus() {
		// Sends an empty argument map; failures are ignored, and only success broadcasts
		// "android_action_update_config_setting".
		BeanHashMap hashMap = new BeanHashMap();
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(hashMap));
		params.setMethod("jm.UpdateReadDiscoverStatus");

		VolleyHelper.execute(params, new ProgressCallback(getJumiActivity(),true) {
			@Override
			public void onSucceed(NetResponseBean response) {
				CommonUtils.sendLocalAction(FMP_FindTab.this.mContext,"android_action_update_config_setting");
			}

			@Override
			public void onFailed(NetResponseBean response) {

			}
		});
	}

	private void mFllData() {
		int pageCount=mRows;
		BeanHashMap hashMap = new BeanHashMap();
		hashMap.setRows(mCurrentPage, pageCount);

		Map<String, Object> params=new HashMap<String, Object>();
		// These three entries are what is sent; for example page 2 with mRows 10 sends areaCode,
		// page 2 and rows 10, and areaCode is "" when no location is stored.
		params.put("areaCode", getAreaCode());
		params.put("page", mCurrentPage);
		params.put("rows", mRows);


		String json=GsonUtil.toJson(params);


		String methodName = "jm.GetFindRecommendations";

		RequestParams requestParams = new RequestParams(this);
		requestParams.setMethod(methodName);
		requestParams.setArgs(json);
		VolleyHelper.execute(requestParams, new ListCallback(this) {
			@Override
			public void onSucceed(NetResponseBean response) {

				ListBaseBean<GetRecommendationBean> getRecommendationBean = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<GetRecommendationBean>>() {
				});
				// On a null or empty result notifyDataSetChanged is not called, so rows already on
				// screen stay as they were.
				if (getRecommendationBean != null && getRecommendationBean.getRows().size() != 0) {
					mDataTotal = getRecommendationBean.getTotal();
					notifyDataSetChanged(getRecommendationBean.getRows(), getRecommendationBean.getTotal());
				}
			}

			@Override
			public void onFinished(NetResponseBean response) {
				super.onFinished(response);

			}
		});

	}

	@Override
	public void requestNetData() {
		mFllData();
		updateStatus();
	}

	private void getDefaultRecommend() {
		String method = "jm.GetDefaultRecommendations";
		RequestParams params=new RequestParams(this);
		params.setMethod(method);
		VolleyHelper.execute(params, new ListCallback(this) {

			@Override
			public void onSucceed(NetResponseBean response) {
				List<GetRecommendationBean> getRecommendationBean = GsonUtil.fromJson2(response.getData(), new TypeToken<List<GetRecommendationBean>>(){});
				if(getRecommendationBean != null) {
					notifyDataSetChanged(getRecommendationBean, Integer.MAX_VALUE);
				}
			}
			@Override
			public void onFailed(NetResponseBean response) {
				super.onFailed(null);
			}

			@Override
			public void onFinished(NetResponseBean response) {
				super.onFinished(response);
				mCurrentPage = 0;
			}
		});
	}
	/***************************点击事件*****************************************/
	private GetRecommendationBean currentRecommendationBean;
	final void clickItem(GetRecommendationBean model) {
		// Type 1 opens an activity web page (login may be required), 2 a recommendation detail
		// page, 3 area hot products titled with city, 4 company hot products; any other type does
		// nothing.
		switch (model.type) {
		case 1:
			toActivityWeb(model);
			break;
		case 2:
			toDetail(model);
			break;
		case 3:
			putExtra("title",city);
			putExtra("hot_type",ACP_HotProducts.AreaProducts.AREAHOT.getValue());
			startActivity(ACP_HotProducts.class, ANIM_TYPE.RIGHT_IN);
			if (mContext!=null&&mContext instanceof JumiBaseActivity) {
				((JumiBaseActivity)mContext).mobClickEvent("FX_DQTJ",null);
				((JumiBaseActivity)mContext).draderaClickEvent("FX_DQTJ",null);
			}
			break;
		case 4:
			putExtra("title",getResources().getString(R.string.compay_hotproduct_title));
			putExtra("hot_type",ACP_HotProducts.AreaProducts.COMPANY.getValue());
			startActivity(ACP_HotProducts.class, ANIM_TYPE.RIGHT_IN);
			if (mContext!=null&&mContext instanceof JumiBaseActivity) {
				((JumiBaseActivity)mContext).mobClickEvent("FX_GSEM",null);
				((JumiBaseActivity)mContext).draderaClickEvent("FX_GSEM",null);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * 点击头条推荐
	 * @param model
	 */
	private void toDetail(GetRecommendationBean model) {
		// Unlike toActivityWeb, the page title here comes from a string resource, not the card's
		// name; the card name is still logged under "FX_ZTTJ".
		LocalUrlBean localUrlBean = new LocalUrlBean();
		localUrlBean.Url = model.url;
		localUrlBean.PageTitle = getString(R.string.tab_jumi_recommond_detail);
		localUrlBean.isJoin = true;
		putExtra("data", localUrlBean);
		startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
		if (mContext!=null&&mContext instanceof JumiBaseActivity) {
			HashMap<String, String> hashMap=new HashMap<String, String>();
			hashMap.put("name", model.name);
			((JumiBaseActivity)mContext).mobClickEventMap("FX_ZTTJ",hashMap);
			((JumiBaseActivity)mContext).draderaClickEventMap("FX_ZTTJ",hashMap);
		}
	}

	private void toActivityWeb(GetRecommendationBean model) {
		// isNeedLogin is evaluated only for cards with needLogin set, so the login toast appears
		// only then; the card is remembered so onActivityResult can reopen it.
		if(model.needLogin&&isNeedLogin()){
			((JumiBaseActivity) getActivity()).startActivityForResult(ACE_Login.class, webLoginRequestCode);
			currentRecommendationBean = model;
		}else{
			LocalUrlBean localUrlBean = new LocalUrlBean();
			localUrlBean.Url = model.url;
			localUrlBean.PageTitle = model.name;
			localUrlBean.isJoin = true;
			putExtra("data", localUrlBean);
			startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			if (mContext!=null&&mContext instanceof JumiBaseActivity) {
				HashMap<String, String> hashMap=new HashMap<String, String>();
				hashMap.put("name", model.name);
				((JumiBaseActivity)mContext).mobClickEventMap("FX_HDGG",hashMap);
				((JumiBaseActivity)mContext).draderaClickEventMap("FX_HDGG",hashMap);
			}
		}
	}

	//判断用户是否登录如果没有登录，提示用户登录
	private boolean isNeedLogin(){
		if(!AppPreferences.getInstance().isLoggedIn()){
			showToast(R.string.need_login);
			return true;
		}
		return false;
	}
	/**
	 * Request code shared by the login launch in toActivityWeb and the check in onActivityResult.
	 */
	public static final  int webLoginRequestCode = 30001;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//如果是从登录页面返回后，继续打开之前打开的页面
		if(requestCode==webLoginRequestCode && resultCode==Activity.RESULT_OK){
			// Only a successful return from this login request replays the stored card;
			// toActivityWeb checks login again, so a user still logged out is sent back to login.
			toActivityWeb(currentRecommendationBean);
		}
	}

	@Override
	public String getAreaCode(){
		String areainfo=AppPreferences.getInstance().getLastLocation();
		if(!TextUtils.isEmpty(areainfo)){
			// The stored location is split at ":" and the second part is the area code, so "A:B"
			// yields "B"; the -1 limit keeps a trailing empty part, so "A:" yields "", while a
			// value with no colon throws.
			return areainfo.split(":", -1)[1];
		}else{
			return "";
		}
	}

	@Override
	public void onCurrentTabClick() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated so the receiver does not outlive the
		// fragment.
		unRegisterLocationBroadcast();
	}
}
