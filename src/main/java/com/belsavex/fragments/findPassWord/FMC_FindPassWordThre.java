/*
 * Final password-recovery step: takes the mobile number passed from step one through the intent's
 * "data" extra, collects a new password twice, and sends the mobile with the encrypted password
 * through "channel.ChangePassword". On success it replaces the "data" extra with the plain mobile
 * string and advances the host activity; the back image and the title text both step back instead.
 * isBack is set when the view is destroyed, so the next onResume clears both password fields and
 * hides their clear buttons.
 */
package com.belsavex.fragments.findPassWord;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_FindPassWord;
import com.belsavex.activities.ACE_FindPassWord.FindPassWordState;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.fragments.findPassWord.FMC_FindPassWordOne.FindPassWordOne;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ParamEncryptor;

public class FMC_FindPassWordThre extends JumiBaseFragment {

	ACE_FindPassWord mActivity;

	@ViewInject(id = R.id.find_password_et_affirm_password)
	private EditText find_password_et_affirm_password; // 确认密码
	@ViewInject(id = R.id.find_password_iv_name_delete)
	private ImageView find_password_iv_name_delete; // 清除
	@ViewInject(id = R.id.find_password_et_newpassword)
	private EditText find_password_et_newpassword; // 新密码
	@ViewInject(id = R.id.find_password_iv_affirm_password_delete)
	private ImageView find_password_iv_affirm_password_delete; // 清除

	/**
	 * Filled in initTitle from step one's extra; it stays null if that extra is missing and is
	 * then sent as null.
	 */
	String mobile;
	private String password;
	private FindPassWordOne findPwOneData;
	private boolean isBack;

	/**
	 * 初始化标题栏
	 */
	private void myInitTitle() {
		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit(); // 退出
			}
		});
		addLeftTextView(R.string.settins_new_password, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit(); // 退出
			}
		});
		addRightTextView(R.string.over, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				next(); 
			}
		});
	}

	/**
	 * The first failing rule shows its toast and returns false: the new password must be
	 * non-empty, then the confirmation, then each must pass isPasswordValid, and finally they must
	 * match. For example, "abc123" and "abc124" both pass every other rule and fail only on the
	 * match.
	 */
	private boolean check() {
		password = find_password_et_newpassword.getText().toString().trim(); // 新密码
		String affirmPassword = find_password_et_affirm_password.getText().toString().trim(); // 确认密码
		if (TextUtils.isEmpty(password)) {
			showToast(getString(R.string.new_password_isNotNull));
		} else if (TextUtils.isEmpty(affirmPassword)) {
			showToast(getString(R.string.affirm_password_isNotNull));
		} else if (!CertificateValidator.isPasswordValid(password)) {
			showToast(getString(R.string.hint_input_6_20password));
		} else if (!CertificateValidator.isPasswordValid(affirmPassword)) {
			showToast(getString(R.string.hint_input_6_20password));
		} else if (!affirmPassword.equals(password)) {
			showToast(getString(R.string.password_tow_error));
		} else {
			return true;
		}
		return false;
	}

	protected void next() {
		if (check()) {
			BeanHashMap beanHashMap = new BeanHashMap();
			beanHashMap.put("Mobile", mobile);
			// Only the password goes through ParamEncryptor; the mobile is sent as is.
			beanHashMap.put("PassWord", ParamEncryptor.encrypt(password));
			RequestParams params = new RequestParams(this);
			params.setArgs(GsonUtil.toJson(beanHashMap));
			params.setMethod("channel.ChangePassword");
			// Cleared here so that a resume before the view is next destroyed keeps the entered
			// passwords.
			isBack = false;
			VolleyHelper.execute(params, new ProgressCallback(getJumiActivity(), getString(R.string.load)) {
				@Override
				public void onSucceed(NetResponseBean bean) {
					// From here the "data" extra holds a String, not a FindPassWordOne.
					getIntent().putExtra("data", mobile);
					mActivity.next(FindPassWordState.three);
				}
			});
		}
	}

	protected void exit() { // 终止找回密码
		mActivity.last(FindPassWordState.three);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_find_password_three;
	}

	@Override
	public void initTitle() {
		myInitTitle();
		CommonUtils.bindClearButton(find_password_et_affirm_password, find_password_iv_affirm_password_delete);
		CommonUtils.bindClearButton(find_password_et_newpassword, find_password_iv_name_delete);
		// Emptied each time the title is set up, so a password typed earlier is not shown again.
		find_password_et_affirm_password.setText("");
		find_password_et_newpassword.setText("");
		// The cast assumes the extra was put there by step one's onSuccess.
		findPwOneData = (FindPassWordOne) getIntent().getSerializableExtra("data");
		if (findPwOneData != null) {
			mobile = findPwOneData.mobile;
		}
	}

	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (ACE_FindPassWord) activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isBack = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Consumes the flag at once, so each view destruction triggers only one reset.
		if (isBack) {
			isBack = false;
			find_password_et_affirm_password.setText("");
			find_password_iv_affirm_password_delete.setVisibility(View.INVISIBLE);
			find_password_et_newpassword.setText("");
			find_password_iv_name_delete.setVisibility(View.INVISIBLE);
		}
	}

}
