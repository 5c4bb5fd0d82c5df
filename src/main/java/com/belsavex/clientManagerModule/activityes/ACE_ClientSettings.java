/*
 * Shows one switch for the AutoSyncToMyCustomer setting and keeps its icon in step with the server
 * value. On the first qualifying resume, it fetches the setting with
 * "channel.GetPartnerCRMSetting", parses it into autoSyncState and draws the matching icon. A tap
 * sends the inverted value with "channel.SyncCustomer", and only after success does it flip the
 * icon and the local flag. Until the fetch parses, autoSyncState is null and taps do nothing; if
 * the fetch fails, the switch is disabled.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.clientManagerModule.net.netBean.GetClientInsuranceAutoSyncStateBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import org.json.JSONObject;

public class ACE_ClientSettings extends JumiBaseActivity implements ReportOrderCallback{

	@ViewInject(value = R.id.client_settings_tv_switch)
	TextView client_settings_tv_switch;
	
	/**
	 * Null until a fetch is parsed; clickSwitch checks both it and its inner state before sending
	 * anything.
	 */
	private GetClientInsuranceAutoSyncStateBean autoSyncState;
	
	@Override
	protected int getLayoutId() {
		
		return R.layout.ace_client_settings;
	}
	
	@Override
	public void init() {
		super.init();
		
		this.client_settings_tv_switch.setOnClickListener(this);
		
		this.addLeftTextView(R.string.settings, new OnClickListener() {
			
			public void onClick(View v) {
				ACE_ClientSettings.this.finishActivity();
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.client_settings_tv_switch:
				this.clickSwitch();
				break;

		default:
			break;
		}
	}
	
	private void clickSwitch() {
		
		if (autoSyncState != null && autoSyncState.autoSyncState != null) {
			
			BeanHashMap map = new BeanHashMap();
			// Sends the negation of the current value; the local flag stays as it is until the
			// server reports success.
			map.put("AutoSyncToMyCustomer", !autoSyncState.autoSyncState.AutoSyncToMyCustomer);
			
			RequestParams args = new RequestParams();
			args.setArgs(GsonUtil.toJson(map));
			
			args.setMethod("channel.SyncCustomer");
			
			VolleyHelper.execute(args, new ProgressCallback(this , getString(R.string.load)) {
				
				@Override
				public void onSucceed(NetResponseBean data) {
					
					ACE_ClientSettings.this.resultSettingsSwitchSuccess();
				}
			});
		}
	}
	
	/**
	 * The icon is chosen from the old value before the flag is flipped: an old value of true means
	 * the switch is now off, so btn_kaiguan_moren is used, which matches the off icon in
	 * resultGetAutoSyncStateSuccess.
	 */
	final void resultSettingsSwitchSuccess() {
		
		Drawable drawable = null;
		
		Resources res = this.getResources();
		if (autoSyncState.autoSyncState.AutoSyncToMyCustomer) {
			
			drawable = res.getDrawable(R.drawable.btn_kaiguan_moren);
		} else {
			drawable = res.getDrawable(R.drawable.btn_kaiguan_dianji);
		}

		// setCompoundDrawables uses the bounds already set on the drawable, so without this the
		// icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		
		this.client_settings_tv_switch.setCompoundDrawables(null, null, drawable, null);
		
		// Flipped last, so the icon choice above still sees the old value.
		this.autoSyncState.autoSyncState.AutoSyncToMyCustomer = !this.autoSyncState.autoSyncState.AutoSyncToMyCustomer;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData makes the fetch run on the first qualifying resume only.
		if (isPass && isInitData) {
			isInitData = false;
			this.getSwitchState();
		}
		
	}
	
	private void getSwitchState() {
		
		RequestParams args = new RequestParams();
		args.setMethod("channel.GetPartnerCRMSetting");
		
		VolleyHelper.execute(args, new ProgressCallback(this , getString(R.string.load)) {
			
			@Override
			public void onFailed(NetResponseBean data) {
				super.onFailed(data);
				
				// A disabled view receives no clicks, so the switch cannot be toggled without a
				// known state.
				ACE_ClientSettings.this.client_settings_tv_switch.setEnabled(false);
			}
			
			@Override
			public void onSucceed(NetResponseBean data) {
				
				ACE_ClientSettings.this.resultGetAutoSyncStateSuccess(data);
			}
		});
	}
	
	final void resultGetAutoSyncStateSuccess(NetResponseBean data) {
		
		// A parse failure shows a toast instead of crashing. autoSyncState is already assigned
		// before parsing, so clickSwitch still relies on its inner-state check.
		try {
			autoSyncState = new GetClientInsuranceAutoSyncStateBean();
			autoSyncState.autoSyncState = GetClientInsuranceAutoSyncStateBean.AutoSyncState.parser(new JSONObject(data.getData()));
			
			Drawable drawable = null;
			Resources res = this.getResources();
			// Here true maps to btn_kaiguan_dianji and false to btn_kaiguan_moren.
			if (autoSyncState.autoSyncState.AutoSyncToMyCustomer) {
				
				drawable = res.getDrawable(R.drawable.btn_kaiguan_dianji);
			} else {
				drawable = res.getDrawable(R.drawable.btn_kaiguan_moren);
			}

			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			this.client_settings_tv_switch.setCompoundDrawables(null, null, drawable, null);
			
		} catch (Exception e) {
			
			this.showToast("解析数据失败");
			
			e.printStackTrace();
		}
	}
}
