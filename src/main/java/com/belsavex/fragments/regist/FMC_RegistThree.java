/*
 * Final registration step. It validates the personal details, merges them with the step-one data
 * kept on the host intent and submits them through UserAbsApi.registStepThree. A progress message
 * covers the request and failures are toasted. On success the intent's login extras are rewritten
 * before ACE_Regist advances. The host is captured in onAttach as ACE_Regist, and complete does
 * nothing before that.
 */
package com.belsavex.fragments.regist;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.R;
import com.belsavex.activities.ACE_Regist;
import com.belsavex.activities.ACE_Regist.RegistState;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.RegisterSubmitBean;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.domain.BaseCheckData;
import com.belsavex.fragments.regist.FMC_RegistOne.RegistOneCheckData;
import com.belsavex.utils.CheckDataUtils;

import java.io.Serializable;

/**
 * 注册第三步：填写姓名、身份证号、公司、所在省份，提交（channel.SubmitRegister）后自动登录
 */
public class FMC_RegistThree extends JumiBaseFragment {

	/**
	 * 选择框的种类：省、市、公司类型、公司
	 */
	public enum SpinnerDialogAction {
		PROVINCE, CITY, CompanyType, Company
	}

	/**
	 * 第三步填写的数据
	 */
	public static class RegistThreeCheckData extends BaseCheckData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name, cardNumber, company, province;
	}

	ACE_Regist mRegistActivity;

	@ViewInject(R.id.regist_three_et_name)
	private EditText et_name; // 姓名
	@ViewInject(R.id.regist_three_et_card_number)
	private EditText et_card_number; // 身份证号
	@ViewInject(R.id.regist_three_et_company)
	private EditText et_company; // 公司
	@ViewInject(R.id.regist_three_et_province)
	private EditText et_province; // 省份

	private void myInitTitle() {
		// The left title text is only a label and gets no click listener.
		addLeftTextView(R.string.regist, null);
		addRightTextView(R.string.complete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
	}

	/** 校验通过后完成注册 */
	protected void complete() {
		if (mRegistActivity == null) {
			return;
		}
		RegistThreeCheckData data = new RegistThreeCheckData();
		data.name = et_name.getText().toString().trim();
		data.cardNumber = et_card_number.getText().toString().trim();
		data.company = et_company.getText().toString().trim();
		data.province = et_province.getText().toString().trim();
		if (!CheckDataUtils.getInstance(mContext).checkData(data)) {
			showToast(data.errmsg);
			return;
		}
		// Expects the "data" extra to still hold the RegistOneCheckData stored by FMC_RegistOne.
		// guid and City are taken from it, while Province comes from this form's own text.
		final RegistOneCheckData one = (RegistOneCheckData) getIntent().getSerializableExtra("data");
		RegisterSubmitBean bean = new RegisterSubmitBean();
		bean.guid = one.guid;
		bean.ContactName = data.name;
		bean.CardNumber = data.cardNumber;
		bean.CompanyName = data.company;
		bean.Province = data.province;
		bean.City = one.City;
		// The callback runs after complete returns, so the step-one object is held in the final
		// local one rather than read from the intent again.
		UserAbsApi.getInstance().registStepThree(bean, new DraderaCoreNetListener() {
			@Override
			public void onPreExecute(DraderaCoreBean bean) {
				toShowProgressMsg(getString(R.string.load));
			}

			@Override
			public void onSuccess(DraderaCoreBean bean) {
				// 注册完成后用第二步的手机号和密码登录
				getIntent().putExtra("data", one.mobile);
				// With the line above, "data" now holds the mobile String instead of the step-one
				// object, and "password" holds the step-one password, before ACE_Regist moves past
				// state three.
				getIntent().putExtra("password", one.password);
				mRegistActivity.next(RegistState.three);
			}

			@Override
			public void onFailed(DraderaCoreBean bean) {
				showToast(bean.getErrMsg());
			}

			@Override
			public void onFinished(DraderaCoreBean bean) {
				toCloseProgressMsg();
			}

			// No background parsing is needed; the result is used only to tell success from
			// failure.
			@Override
			public void onAsyncParse(DraderaCoreBean bean) {
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_regist_three;
	}

	@Override
	public void initTitle() {
		myInitTitle();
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
