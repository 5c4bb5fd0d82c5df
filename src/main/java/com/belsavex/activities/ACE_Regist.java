/*
 * Drives a three-step sign-up flow inside one activity: an integer step index picks which of three
 * cached fragments mShowView swaps into the body frame, and the public next and last methods move
 * that index forward or back. Finishing step three logs in automatically with the name and
 * password from the launching intent. Success stores the session and preferences, registers the
 * push client id and removes the login activity. Failure hands the credentials back to the login
 * screen. Either way the activity finishes when the login request ends.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.UserBean;
import com.belsavex.fragments.FMC_CheckCode;
import com.belsavex.fragments.FMC_CheckCode.CheckCodeSource;
import com.belsavex.fragments.regist.FMC_RegistOne;
import com.belsavex.fragments.regist.FMC_RegistThree;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ParamEncryptor;

/**
 * 功能点：1、注册第一步（输入用户名及密码）
 *         2、注册验证步骤
 *        3、注册第三步（选择用户类型）
 */
public class ACE_Regist extends JumiBaseActivity {

	/**
	 * Container whose content mShowView replaces with the current step's fragment.
	 */
	@ViewInject(id = R.id.regist_fl_body)
	private FrameLayout fl_body;//主体内容
	
	/**
	 * The step fragments are created on first display and then reused, so returning to a step
	 * shows the same instance.
	 */
	private FMC_RegistOne registOne;//第一步
	private FMC_CheckCode checkCode;//检验Code
	private FMC_RegistThree registThree;//第三步
	
	private FragmentManager fm = getSupportFragmentManager();
	
	/**
	 * True until the first transaction is prepared, so the initial fragment appears without a
	 * transition and every later swap fades.
	 */
	private boolean isCurrent = true;//开始是否是当前界面

	public String name;
	
	/**当前Fragment索引,默认为1*/
	public int curFragmentIndex = 1;
	
	/**
	 * 注册步骤
	 */
	public enum RegistState{
		one,two,three;
	}
	
	// 进入下一步
	public void next(RegistState state){
		// Step one moves to the code check (2) and step two to user type (3); the swap is added to
		// the back stack.
		if(RegistState.one==state){	//下一步
			curFragmentIndex = 2;
		}else if(RegistState.two==state){
			curFragmentIndex = 3;
		}else if(RegistState.three==state){
			//第三步注册完成后直接登录。
			close(true);
			
			// Returning here skips the fragment swap, because the activity is left through the
			// login request instead.
			return ;
		}
		
		isLeft = false;
		isAddToBackStack = true;
		mShowView();
	}
	/**
	 * True starts the automatic login, whose callback finishes the activity; false finishes at
	 * once with a right-out animation.
	 */
	private void close(boolean toLogin) {
		if(toLogin){
			login();
		}else{
			AppLogger.logInfo("regist close");
			finish(ANIM_TYPE.RIGHT_OUT);
		}
	}
	/**
	 * 注册完成后自动登录。
	 */
	private void login(){
		
		// Credentials come from the launching intent's data and password extras, not from any
		// fragment field.
		final String uName = getIntent().getStringExtra("data");
		final String uPass = getIntent().getStringExtra("password");
		
		BeanHashMap beanHashMap = new BeanHashMap();
		beanHashMap.put("LoginName", uName);
		// Only the password is encrypted before the arguments are serialised to JSON for the
		// jm.login method.
		beanHashMap.put("PassWord", ParamEncryptor.encrypt(uPass));
		
		String jsonStr = GsonUtil.toJson(beanHashMap);
		
		RequestParams params = new RequestParams(this);
		params.setArgs(jsonStr);
		params.setMethod("jm.login");
		
		VolleyHelper.execute(params, new ProgressCallback(this,"正在登录...") {
			@Override
			public void onFailed(NetResponseBean responseBean) {
				// On failure the name, status and plain password are forwarded to the login
				// screen, tagged with the registration-success source value.
				String uName = getIntent().getStringExtra("data");
				Intent intent = new Intent();
				intent.putExtra("source", ACE_Login.LoginSource.REGIST_SUCCESS.getValue());
				intent.putExtra("data", uName);
				intent.putExtra("status", getIntent().getStringExtra("status"));
				intent.putExtra("password",getIntent().getStringExtra("password"));
				
				// When opened from the login screen, the intent goes back to it as a result with
				// code 100. Otherwise any existing login activity is removed and a new one is
				// started.
				if(isLoginInput){	//从登录页面进入
					// 注册保存登录用户名，完成后直接调回登录页
					AppLogger.logInfo("从登录页面进来注册，完成后返回登录页面");
					ACE_Regist.this.setResult(100, intent);
				}else{
					// 注册保存登录用户名，完成后跳转到登录页
					JumiApplication.removeActivityByTag(ACE_Login.ACE_LOGIN);
					AppLogger.logInfo("从其它页面进来注册的，完成后跳转到登录界面");
					
					intent.setClass(mContext, ACE_Login.class);
					startActivity(intent);
				}
			}
			
			// Finishes the activity with the left-out animation after the base callback's own
			// handling.
			public void onFinished(NetResponseBean responseBean) {
				super.onFinished(responseBean);
				ACE_Regist.this.finishFromLeftOutAnim();
				ACE_Regist.this.finish();
			}
			
			@Override
			public void onSucceed(NetResponseBean responseBean) {
				UserBean bean = GsonUtil.fromJson3(responseBean.getData(),
						UserBean.class);
				// The intent's name and plain password overwrite the bean's fields, so
				// resultLoginSuccess saves the values actually used to log in.
				bean.LoginName = uName;
				bean.PassWord = uPass;
				resultLoginSuccess(bean);
				updateClientId(bean.PartnerId);
				JumiApplication.removeActivityByTag(ACE_Login.ACE_LOGIN);
			}
		});
	}
	/**是否添加到回退栈,点击手机back键时，会从回退栈中弹出。*/
	private boolean isAddToBackStack = true;
	/**主显示视图*/
	private void mShowView() {
		// Every call opens a new transaction that replaces the body content; an index outside 1..3
		// commits a transaction with no replace.
		FragmentTransaction transaction=fm.beginTransaction();
		switch (curFragmentIndex) {
		case 1:
			if(registOne==null){
				registOne = new FMC_RegistOne();
			}
			setAinmation(transaction);
			transaction.replace(R.id.regist_fl_body, registOne);
			break;
		case 2:
			if(checkCode==null){
				checkCode = FMC_CheckCode.newInstance(CheckCodeSource.REGIST);
			}
			setAinmation(transaction);
			transaction.replace(R.id.regist_fl_body, checkCode);
			break;
		case 3:
			if(registThree==null){
				registThree = new FMC_RegistThree();
			}
			setAinmation(transaction);
			transaction.replace(R.id.regist_fl_body, registThree);
			break; 
		}
		// next sets this flag and the back key clears it; last leaves it unchanged, so its swap
		// follows whichever set it before.
		if(isAddToBackStack){
			transaction.addToBackStack(null);
		}
		transaction.commit();  
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_regist;
	}

	@Override
	public void init() {
		// Shows step one at start. isLoginInput is read afterwards, but it is used only later, in
		// the login failure callback.
		mShowView();
		
		isLoginInput = getIntent().getBooleanExtra(ISLOGIN_INPUT, false);
		
	}

	private boolean isLeft;
	
	boolean isLoginInput;	//是否从登录页进来，需要传参过来
	
	public static final String ISLOGIN_INPUT = "islogin_input";
	
	private void setAinmation(FragmentTransaction transaction) {
		// The first call only clears isCurrent; every later call sets a fade transition.
		AppLogger.logInfo("setAinmation-->"+isCurrent);
		if(!isCurrent)
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		else
			isCurrent = false ;
	}

	// 注册退回到上一个界面返回。
	public void last(RegistState state) {
		// Backing out of step one closes without logging in; steps two and three go down one
		// index.
		if(RegistState.one == state){	//上一步
			close(false);
			return;
		}else if(RegistState.two == state){
			curFragmentIndex = 1;
		}else if(RegistState.three == state){
			curFragmentIndex = 2;
		}
		isLeft = true;
		mShowView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on step one or three closes sign-up without logging in, so step three never returns
		// to the code check. Step two goes to step one without recording the swap. In both cases,
		// returning true consumes the key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// 使Back键返回上一个Fragment
			if(1 == curFragmentIndex || 3 == curFragmentIndex ){
				close(false);
			}else{
				curFragmentIndex -- ;
				isLeft = true;
				isAddToBackStack = false;
				mShowView();
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/***********************登录返回结果处理*****************************/
	public void resultLoginSuccess(UserBean bean) {
		// Partner id and session go into the application's static fields first, and the
		// preferences then copy the session from there.
		AppBaseApplication.USERTAG = bean.PartnerId;
		AppBaseApplication.SESSION = bean.SessionId;

		// 保存到系统配置
		AppPreferences at = AppPreferences.getInstance();
		at.setAutoLogin(true);
		at.setSession(AppBaseApplication.SESSION);
		at.setUsername(bean.LoginName);
		at.setPassword(bean.PassWord);
		at.setUserType(bean.UserType);
		// An empty partner code leaves any stored value unchanged.
		if (!TextUtils.isEmpty(bean.PartnerCode)) {
			at.setPartnerCode(bean.PartnerCode);
		}
		// 同步保存用户id
		at.setUsertag(bean.PartnerId);
		// 统计设置用户信息
		StatisticsAgent.setUser(AppPreferences.getInstance().getUsertag(), AppPreferences.getInstance().getUsername());
		// 调用接口记录登录信息
		RequestParams params = new RequestParams(this);
		// The login-record call carries no arguments, and its result is ignored.
		params.setMethod("channel.AddLoginInfo");
		VolleyHelper.execute(params, new ProgressCallback(this) {
			@Override
			public void onFailed(NetResponseBean responseBean) {
			}
			@Override
			public void onSucceed(NetResponseBean responseBean) {
			}
		});

		// The login status change is announced once the session is saved, while the login-record
		// request may still be running.
		CommonUtils.sendLocalAction(mContext,
				"action_login_status_change");
	}
	
	
	/**
	 * Registers the application's push client id for this partner; the id is saved to preferences
	 * whether the call succeeds or fails.
	 */
	public void updateClientId(String partnerId){
		
		BeanHashMap beanHashMap = new BeanHashMap();
		beanHashMap.put("ClientId", JumiApplication.GETTUI_CLIENTID);//ClientId
		beanHashMap.put("PartnerId", partnerId);
		String jsonStr = GsonUtil.toJson(beanHashMap);
		
		RequestParams params = new RequestParams();
		params.setArgs(jsonStr);
		params.setMethod("jm.RegisterAppClient");

		VolleyHelper.execute(params, new ProgressCallback(this) {
			@Override
			public void onFailed(NetResponseBean responseBean) {
				AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
			}
			@Override
			public void onSucceed(NetResponseBean responseBean) {
				AppPreferences.getInstance().setGetuiClientIdValue(JumiApplication.GETTUI_CLIENTID);
			}
		});
	}
}
