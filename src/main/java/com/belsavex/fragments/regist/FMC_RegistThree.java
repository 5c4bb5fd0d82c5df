package com.belsavex.fragments.regist;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.activities.ACE_Regist;
import com.belsavex.activities.ACE_Regist.RegistState;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.domain.BaseCheckData;
import com.belsavex.utils.CheckDataUtils;

import java.io.Serializable;

/**
 * 注册第三步：填写姓名、身份证号、公司、所在省份，完成后自动登录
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
		mRegistActivity.name = data.name;
		mRegistActivity.next(RegistState.three);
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
