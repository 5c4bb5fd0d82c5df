/*
 * Shows insurance companies in a grid for filtering products, loading them only when its tab is
 * clicked rather than at creation. getData requests the company list once. A successful reply sets
 * isHadDownloadData, so later tab clicks skip the request, while a failure leaves it false so the
 * next click retries. Tapping a company opens ACT_ProListFilterCompany with that company and, when
 * the host is a JumiBaseActivity, records a click event carrying its name.
 */
package com.belsavex.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACT_ProListFilterCompany;
import com.belsavex.adapter.ProFilterCompanyAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.changjing.ProFilterCompanyBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.FullGridView;

import java.util.HashMap;
import java.util.List;

public class FMT_ProFilterCompany extends JumiBaseFragment implements TabClickListener{
	@ViewInject(id = R.id.gv_fmt_pro_filter_company)
	FullGridView gv_fmt_pro_filter_company;
	@ViewInject(id=R.id.default_view)
	DefaultView default_view;
	@Override
	protected int getLayoutId() {
		return R.layout.fmt_pro_filter_company;
	}

	@Override
	public void initTitle() {
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}
	
	/**
	 * Set inside onSucceed before the data is checked, so a successful but empty reply also counts
	 * as loaded.
	 */
	boolean isHadDownloadData = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	final void getData(){
		if (!isHadDownloadData) {
			RequestParams rp = new RequestParams(this);
			rp.setMethod("jm.SortByInsuranceCompanies");
			VolleyHelper.execute(rp, new ProgressCallback(getJumiActivity(), null) {
				
				@Override
				public void onSucceed(NetResponseBean response) {
					isHadDownloadData = true;
					List<ProFilterCompanyBean> data = GsonUtil.fromJson2(
							response.getData(),
							new TypeToken<List<ProFilterCompanyBean>>() {
							});

					if (data != null && data.size() > 0) {
						packCompanyView(data);
					}else{
						showNoDataView(response);
					}
				}
				@Override
				public void onFailed(NetResponseBean response) {
					showNoDataView(response);
				}
			});
		}
	}

	final void packCompanyView(List<ProFilterCompanyBean> data) {
		
		// mContext may be null once the fragment is detached, in which case the grid is left
		// unfilled.
		if (mContext != null) {
			final ProFilterCompanyAdapter adapter = new ProFilterCompanyAdapter(
					mContext);
			adapter.setData(data);
			gv_fmt_pro_filter_company.setAdapter(adapter);
			gv_fmt_pro_filter_company
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Passed under "intent_data" before startActivity so the new screen
							// receives the chosen bean.
							putExtra("intent_data", adapter.getItem(position));
							startActivity(ACT_ProListFilterCompany.class,
									YunActivity.ANIM_TYPE.RIGHT_IN);
							if (mContext != null
									&& mContext instanceof JumiBaseActivity) {
								HashMap<String, String> map = new HashMap<String, String>();
								// The same "CP_GSCP" event and name map go to both analytics
								// methods.
								map.put("name", adapter.getItem(position).CompNameCn);
								((JumiBaseActivity) mContext).mobClickEventMap("CP_GSCP", map);
								((JumiBaseActivity) mContext).draderaClickEventMap("CP_GSCP", map);
							}
						}
					});
		}
	}
	
	final void showNoDataView(NetResponseBean response) {
		default_view.setVisibility(View.VISIBLE);
		// The button hides the empty view and calls getData again, which sends a request only
		// while isHadDownloadData is still false.
		default_view.setButtonClickListener(null,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				default_view.setVisibility(View.GONE);
				getData();
			}
		});
	}

	@Override
	public void onCurrentTabClick() {
		// Tab clicks are the only trigger for loading in this class.
		getData();
	}
}
