package com.belsavex.web.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.activities.ACE_NewUserLogin;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.AutoAuditResult;
import com.belsavex.bean.user.UserBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

public class LoginUtil {
	private String flag;
	private Context mContext;
	JumiBaseActivity jumiBaseActivity;

	public LoginUtil(JumiBaseActivity jumiBaseActivity, Context mContext) {
		this.mContext = mContext;
		this.jumiBaseActivity = jumiBaseActivity;
	}
	
    private void exit() {
        if ("1006".equals(flag)) {
            Intent intent = new Intent(mContext,
                    ACT_JumiTabMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            jumiBaseActivity.overridePendingTransition(R.anim.none ,R.anim.from_right_out);
        } else {
        	jumiBaseActivity.finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
        }

    }
    
    private void newUserLogin() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.IsOpenAuditRedPacketDialog");
        VolleyHelper.execute(params, new ProgressCallback(jumiBaseActivity,null) {
            @Override
            public void onSucceed(NetResponseBean data) {
                AutoAuditResult bean = GsonUtil.fromJson3(data.getData(), AutoAuditResult.class);
                if (data.getReturnCode() == 1) {
                   AppPreferences.getInstance().setTaggedBoolean("newUser",true);
                    jumiBaseActivity.putExtra("id", bean.RedPacketId);
                    jumiBaseActivity.putExtra("money", bean.Amount);
                    jumiBaseActivity.startActivity(ACE_NewUserLogin.class);

                }
            }

			@Override
			public void onFailed(NetResponseBean data) {
			}
        });


    }
	
	private void resultLoginSuccess(UserBean data) {
		AppBaseApplication.USERTAG = data.partnerId;
		AppBaseApplication.SESSION = data.sessionId;
		AppPreferences prefs = AppPreferences.getInstance();
        prefs.setAutoLogin(true);
		prefs.setSession(AppBaseApplication.SESSION);
		prefs.setUsername(data.loginName);
		prefs.setPassword(data.passWord);
		prefs.setUserType(data.userType);
		if (!TextUtils.isEmpty(data.partnerCode)) {
			prefs.setPartnerCode(data.partnerCode);
		}
		prefs.setUsertag(data.partnerId);
		
		
		StatisticsAgent.setUser(AppPreferences.getInstance().getUsertag()
				,AppPreferences.getInstance().getUsername());
		
		notifyServiceLoginSuccess();
		CommonUtils.sendLocalAction(mContext,
				"action_login_status_change");
		Intent intent  = new Intent();
		intent.putExtra("resultData", AppPreferences.getInstance().isLoggedIn()?true:false);
		jumiBaseActivity.setResult(jumiBaseActivity.RESULT_OK,intent);

		if (data.close) {
			exit();
		}
	}
	
	public void notifyServiceLoginSuccess() {

		RequestParams params = new RequestParams(this);
		params.setMethod("channel.AddLoginInfo");
		VolleyHelper.execute(params, new ProgressCallback(jumiBaseActivity) {

			@Override
			public void onFailed(NetResponseBean data) {
				
			}
		});
	}
	
	public void setData(String data,String flag){
		this.flag =flag;
		UserBean bean = GsonUtil.fromJson3(data, UserBean.class);
		resultLoginSuccess(bean);
		updateClientId(bean.partnerId);
		newUserLogin();
    }
	
	 public void updateClientId(final String partnerId) {
	        BeanHashMap param = new BeanHashMap();
	        param.put("ClientId", JumiApplication.GETTUI_CLIENTID);
	        param.put("PartnerId", partnerId);
	        String args = GsonUtil.toJson(param);
	        RequestParams params = new RequestParams(this);
	        params.setArgs(args);
	        params.setMethod("jm.RegisterAppClient");
	        VolleyHelper.execute(params, new ProgressCallback(jumiBaseActivity) {

	            @Override
	            public void onSucceed(NetResponseBean data) {
	                AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
	            }

	            @Override
	            public void onFailed(NetResponseBean data) {
	            }
	        });
	    }

}
