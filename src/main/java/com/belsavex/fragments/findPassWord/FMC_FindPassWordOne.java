/*
 * Collects a mobile number or email on the first password-recovery step, checks it, and asks the
 * server to start recovery for it through the "channel.Retrieve" method. The title bar's right
 * button runs check and then next, which sends the request. The success callback branches on
 * isEmail: for an email it shows a confirmation dialog that ends the flow, and for a mobile it
 * passes the number to the next step in the activity intent's "data" extra and advances the host.
 * check fills text and isEmail, so it must run before the request, and the callback later reads
 * both.
 */
package com.belsavex.fragments.findPassWord;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_FindPassWord;
import com.belsavex.activities.ACE_FindPassWord.FindPassWordState;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.MyEmailHintEditText;

import java.io.Serializable;

public class FMC_FindPassWordOne extends JumiBaseFragment {

	/**
	 * Set in onAttach; while it is null, the next button ignores clicks and exit does nothing.
	 */
	ACE_FindPassWord mActivity;

	@ViewInject(id = R.id.find_password_et_email)
	private MyEmailHintEditText find_password_et_email; // 输入框
	@ViewInject(id = R.id.find_password_iv_email_delete)
	private ImageView find_password_iv_email_delete; // 清除

	/**
	 * Input after check has appended the hint; it is sent as UserName and restored into the field
	 * when the view is rebuilt.
	 */
	private String text;
	private ConfirmDialog dialog;
	/**
	 * Set by check and read by onSuccess; reset to false on activity creation and on view
	 * destruction, so a stale result does not outlive the view.
	 */
	private boolean isEmail;

	/**
	 * 初始化标题栏
	 */
	private void myInitTitle() {
		showBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit(); // 退出
			}
		});
		addLeftTextView(R.string.find_password_one, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				exit(); // 退出
			}
		});
		addRightTextView(R.string.next, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mActivity == null) {
					return;
				}
				if (!check()) {
					return;
				}
				next();
			}
		});
	}

	protected boolean check() {
		text = find_password_et_email.getText().toString().trim(); // 获得输入信息
		if (TextUtils.isEmpty(text)) {
			showToast(R.string.alert_mobileoremail_notnull);
		} else {
			// 补全输入框提示的邮箱后缀
			text += find_password_et_email.getHint();
			// Either test lets the input through, but only isEmail, a separate test from
			// isEmailFormat, routes it to the email branch; input that passes only the mobile test
			// takes the mobile branch.
			if (CertificateValidator.isMobile(text)
					|| CertificateValidator.isEmailFormat(text)) {
				isEmail = CertificateValidator.isEmail(text);
				find_password_et_email.setText(text);
				AppLogger.logInfo("找回密码第一步输入的内容-->" + text);
				return true;
			}
			showToast(R.string.alert_must_input_mobile_email);
		}
		return false;
	}

	/**
	 * Runs from the request's success callback and uses the text and isEmail left by the last
	 * check.
	 */
	final void onSuccess() {
		if (isEmail) {
			dialog = new ConfirmDialog(mContext);
			dialog.showTitledAlert(
					getString(R.string.alert_jumi_small_alert),
					getString(R.string.alert_jumi_small_alert_info),
					getString(R.string.commit), new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							exit(); // 退出
						}

					});
		} else {
			// Step three reads this "data" extra back as a FindPassWordOne to get the mobile.
			FindPassWordOne tempOne = new FindPassWordOne();
			tempOne.mobile = text;
			getIntent().putExtra("data", tempOne);
			mActivity.next(FindPassWordState.one);
		}
	}

	private void sendEmail() {
		BeanHashMap beanHashMap = new BeanHashMap();
		beanHashMap.put("UserName", text);
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(beanHashMap));
		params.setMethod("channel.Retrieve");
		VolleyHelper.execute(params, new ProgressCallback(getJumiActivity(),
				getString(R.string.load)) {
			@Override
			public void onSucceed(NetResponseBean bean) {
				FMC_FindPassWordOne.this.onSuccess();
			}
		});
	}

	protected void next() {
		sendEmail();
	}

	protected void exit() { // 终止找回密码
		if (mActivity != null) {
			mActivity.last(FindPassWordState.one);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_find_passwrod_one;
	}

	@Override
	public void initTitle() {
		myInitTitle();
		CommonUtils.bindClearButton(find_password_et_email,
				find_password_iv_email_delete);
		find_password_et_email.sethintText(getString(R.string.hint_input_email_id_mobile));
		find_password_et_email.setShow(true);
		if (!TextUtils.isEmpty(text)) {
			find_password_et_email.setText(text);
		}
	}

	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	/**
	 * Non-static inner class: its constructor calls the enclosing fragment's getString, so it can
	 * only be built from an attached fragment instance.
	 */
	public class FindPassWordOne implements Serializable {
		private static final long serialVersionUID = 1L;
		public String leftText, ritthText, mobile;

		public FindPassWordOne() {
			leftText = JumiApplication.getContext().getString(R.string.find_password_two);
			ritthText = getString(R.string.next);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the fragment is hosted by any other activity.
		mActivity = (ACE_FindPassWord) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isEmail = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isEmail = false;
	}

}
