/*
 * Shows a paged, pull-to-refresh list of cash bonus packets, choosing which packets to show by the
 * "type" argument, where 0 requests available ones. The base list fragment drives paging through
 * mCurrentPage and mRows, calls requestNetData, and receives rows through notifyDataSetChanged.
 * Every resume triggers autoRefresh, so the list reloads each time the screen comes back. For the
 * usable list, each successful load also pushes the total to the host ACE_CashBonus and broadcasts
 * a settings-update action.
 */
package com.belsavex.fragments;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_CashBonus;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.adapter.CashBonusAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.bonus.GetPartnerPacketsBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import android.content.Intent;
import android.view.View;

public class FMT_CashBonus extends JumiYunBaseListFragment {
	int type ;
	@Override
	protected int getLayoutId() {
		return R.layout.fmt_cash_bonus;
	}
	@Override
	public void initTitle() {
	
	}
	
	@Override
	public void initView() {
		// type must be in the arguments before initView; the adapter gets the same value so row
		// rendering matches the query.
		type = getArguments().getInt("type");
		setAdapter(new CashBonusAdapter(getActivity(),type));
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	@Override
	public int getPullListViewId() {
		return R.id.fmt_cash_bonus_pulllist;
	}
	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void requestNetData() {
		RequestParams rp = new RequestParams();
		rp.setMethod("jm.GetPartnerPackets");
		BeanHashMap map = new BeanHashMap();
		map.setRows(mCurrentPage, mRows);
		// Only type 0 sends available=true; any other type, e.g. 1, sends false.
		map.put("available", type == 0);
		rp.setArgs(GsonUtil.toJson(map));
		VolleyHelper.execute(rp, new ListCallback(this) {

			@Override
			public void onSucceed(NetResponseBean response) {
				 ListBaseBean<GetPartnerPacketsBean> listbean = GsonUtil.fromJson2(response.getData(), new TypeToken<ListBaseBean<GetPartnerPacketsBean>>() {});
				 if (null != listbean) {
					 //可用红包列表更新红包金额
					 if(type ==0 && getActivity() != null){
						 ((ACE_CashBonus)getActivity()).setTotalBonus(listbean.getTotal());
						 CommonUtils.sendLocalAction(mContext, "android_action_update_config_setting");
					 }

					notifyDataSetChanged(listbean.getRows(), listbean.getTotal());
				 }
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		autoRefresh();
	}
	
	@Override
	public void showNoDataView(NetResponseBean response) {
		super.showNoDataView(response);
		// When the list is empty, the button sends the user to the main tab screen and then opens
		// the bonus web page on top, passing the URL bean under "data" for that second start.
		setNoDataViewOnClickListener("前往领红包", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LocalUrlBean bean = new LocalUrlBean();
				bean.Url = ConstantValue.BONUSURL;
				putExtra("data", bean);
				Intent intent = new Intent(mContext,ACT_JumiTabMain.class);
				startActivity(intent);
				startActivity(CommonWebActivity.class,YunActivity.ANIM_TYPE.RIGHT_IN);
			}
		});
		setNoDataViewText("暂无可用红包");
	}
	
}
