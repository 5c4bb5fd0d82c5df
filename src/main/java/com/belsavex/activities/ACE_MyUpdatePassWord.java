/*
 * Lets a logged-in user change their password. The title's right button calls commit, which runs
 * check to validate the old, new and confirmation fields and then encrypt them. It then sends them
 * to "channel.AfterLoginUpdatePassword". On success, the activity tagged "ACE_MyUserInfo" is
 * closed and resultSuccess resets the stored login state. resultSuccess then opens the login
 * screen and finishes this one after a short background delay.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.AlterPassWordBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ParamEncryptor;

/**
 * Description:登陆后修改密码
 */

public class ACE_MyUpdatePassWord extends JumiBaseActivity {
	@ViewInject(id = R.id.myupdate_password_et_commit_newpsd)
	private EditText myupdate_password_et_commit_newpsd;
	@ViewInject(id = R.id.myupdate_password_et_newpsd)
	private EditText myupdate_password_et_newpsd;
	@ViewInject(id = R.id.myupdate_password_et_oldpsd)
	private EditText myupdate_password_et_oldpsd;

	@ViewInject(id = R.id.myupdate_password_iv_commit_newpsd_del)
	private ImageView myupdate_password_iv_commit_newpsd_del;
	@ViewInject(id = R.id.myupdate_password_iv_newpsd_del)
	private ImageView myupdate_password_iv_newpsd_del;
	@ViewInject(id = R.id.myupdate_password_iv_oldpsd_del)
	private ImageView myupdate_password_iv_oldpsd_del;

	/**
	 * Rebuilt on every check call; once check returns true it holds the encrypted values, which
	 * commit serializes as the request arguments.
	 */
	private AlterPassWordBean alterBean;
	public static final int MY_UPDATE_PASSWORD_FINISH = 101;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_myupdate_password;
	}

	@Override
	public void init() {
		super.init();
		myInitTitle();
		// Links each password field to its delete icon.
		CommonUtils.bindClearButton(myupdate_password_et_oldpsd,
				myupdate_password_iv_oldpsd_del);
		CommonUtils.bindClearButton(myupdate_password_et_newpsd,
				myupdate_password_iv_newpsd_del);
		CommonUtils.bindClearButton(myupdate_password_et_commit_newpsd,
				myupdate_password_iv_commit_newpsd_del);

	}

	/*
	 * 校验输入, 通过后加密密码
	 */
	private boolean check() {
		// The plain trimmed text is checked first; here a true result from alterBean.check means
		// validation failed, and getErrMsg supplies the message.
		alterBean = new AlterPassWordBean();
		alterBean.oldPassword = myupdate_password_et_oldpsd.getText().toString()
				.trim();
		alterBean.password = myupdate_password_et_newpsd.getText().toString().trim();
		alterBean.password2 = myupdate_password_et_commit_newpsd.getText()
				.toString().trim();
		if (alterBean.check()) {
			showToast(alterBean.getErrMsg());
			return false;
		}

		// After validation passes, the EditTexts are read again and each value is replaced with
		// its encrypted form, so only encrypted text reaches the request.
		alterBean.oldPassword=ParamEncryptor.encrypt(myupdate_password_et_oldpsd.getText().toString()
				.trim());
		alterBean.password=ParamEncryptor.encrypt(myupdate_password_et_newpsd.getText().toString().trim());
		alterBean.password2=ParamEncryptor.encrypt(myupdate_password_et_commit_newpsd.getText()
				.toString().trim());

		return true;
	}

	final void commit() {
		// A failed check has already shown a toast, so nothing is sent.
		if (check()) {
			RequestParams params = new RequestParams(this);
			params.setArgs(GsonUtil.toJson(alterBean));
			params.setMethod("channel.AfterLoginUpdatePassword");
			VolleyHelper.execute(
					params,
					new ProgressCallback(this,
							getString(R.string.load)) {
						@Override
						public void onSucceed(NetResponseBean bean) {
							JumiApplication
									.removeActivityByTag("ACE_MyUserInfo");// 关闭修改密码页同时把我的页面也关闭掉
							resultSuccess();
						}
					});
		}
	}

	private void myInitTitle() {
		// The left title text works as a back button.
		addLeftTextView(R.string.my_update_password, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		addRightTextView(R.string.over,new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          commit();
	        }
	      });
	}


	final void resultSuccess() {
		// The same fixed session value is written both in memory and in preferences. Auto-login is
		// turned off and the saved password is emptied, so the login screen will not sign in on
		// its own.
		AppBaseApplication.SESSION = "12345";
		AppPreferences prefs = AppPreferences.getInstance();
		prefs.setAutoLogin(false);
        prefs.setPassword("");
        prefs.setSession("12345");
		// The login screen is started before this activity finishes, so the user moves straight to
		// it.
		startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);
		TaskExecutor.executeTask(new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				AppLogger.logInfo("doInBackground");
				// The 500 ms sleep runs off the main thread, so this screen sets its result and
				// finishes about half a second after the login screen is launched.
				SystemClock.sleep(500);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				AppLogger.logInfo("onPostExecute");
				// The caller (request 101) receives RESULT_OK with an empty Intent.
				ACE_MyUpdatePassWord.this.setResult(RESULT_OK, new Intent());
				finish();
			}

		});
	}

}
