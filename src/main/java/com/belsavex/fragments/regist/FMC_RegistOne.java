/*
 * First registration step. It collects the form, validates it through CheckDataUtils and, on
 * success, stores it on the host activity's intent before asking ACE_Regist to advance. The host
 * is captured in onAttach and must be an ACE_Regist, or the cast throws; next and exit do nothing
 * while it is null. Back and the left title text both step back through last, the right title text
 * runs next, and the agreement text opens ACE_RegistDeal.
 */
package com.belsavex.fragments.regist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.activities.ACE_Regist;
import com.belsavex.activities.ACE_Regist.RegistState;
import com.belsavex.activities.ACE_RegistDeal;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.domain.BaseCheckData;
import com.belsavex.utils.CheckDataUtils;

import java.io.Serializable;

/**
 * 注册第一步：输入手机号、姓名、邮箱、密码，同意注册协议后进入验证码步骤
 */
public class FMC_RegistOne extends JumiBaseFragment {

	ACE_Regist mRegistActivity;

	@ViewInject(R.id.regist_one_et_mobile)
	private EditText et_mobile; // 手机号
	@ViewInject(R.id.regist_one_et_name)
	private EditText et_name; // 姓名
	@ViewInject(R.id.regist_one_et_email)
	private EditText et_email; // 邮箱
	@ViewInject(R.id.regist_one_et_password)
	private EditText et_password; // 密码
	@ViewInject(R.id.regist_one_cb_deal)
	private CheckBox cb_deal; // 同意协议
	@ViewInject(R.id.regist_one_tv_deal)
	private TextView tv_deal; // 注册协议

	/**
	 * 第一步填写的数据，放在 Activity 的 intent "data" 中交给验证码步骤
	 */
	public static class RegistOneCheckData extends BaseCheckData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * password and passWord always carry the same value here. next fills both, and
		 * FMC_RegistThree reads password.
		 */
		public String mobile, name, password, passWord, email;
		public boolean isCheck;
		/** 注册成功后由服务器返回的用户 id */
		public String guid;
		/** 手机号归属地 */
		public String Province, City;
		public int AreaCode;
		/** 验证码页右上角文字 */
		public String rightText;
	}

	private void myInitTitle() {
		showBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		addLeftTextView(R.string.regist, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		addRightTextView(R.string.next, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
	}

	/** 校验通过后进入下一步 */
	protected void next() {
		if (mRegistActivity == null) {
			return;
		}
		RegistOneCheckData data = new RegistOneCheckData();
		data.mobile = et_mobile.getText().toString().trim();
		data.name = et_name.getText().toString().trim();
		data.email = et_email.getText().toString().trim();
		// The text is trimmed, so leading or trailing spaces in the password are not kept.
		data.passWord = et_password.getText().toString().trim();
		data.password = data.passWord;
		data.isCheck = cb_deal.isChecked();
		data.rightText = getString(R.string.next);
		// When checkData rejects the data, its errmsg is shown and the intent is left untouched.
		if (!CheckDataUtils.getInstance(mContext).checkData(data)) {
			showToast(data.errmsg);
			return;
		}
		// The whole object and the password go on the activity's intent, which the later steps
		// share. FMC_RegistThree reads "data" back as RegistOneCheckData.
		getIntent().putExtra("data", data);
		getIntent().putExtra("password", data.passWord);
		mRegistActivity.next(RegistState.one);
	}

	protected void exit() {
		if (mRegistActivity != null) {
			mRegistActivity.last(RegistState.one);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_regist_one;
	}

	@Override
	public void initTitle() {
		myInitTitle();
		tv_deal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ACE_RegistDeal.class));
			}
		});
	}

	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mRegistActivity = (ACE_Regist) activity;
	}
}
