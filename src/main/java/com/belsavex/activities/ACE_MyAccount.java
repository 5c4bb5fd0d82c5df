/*
 * Shows the user's cash-bonus count and account balance as two tappable tiles that open their
 * detail screens. onResume sends the requests only when the inherited isPass and isInitData flags
 * are both true, and clears isInitData first so later resumes do not fetch again until it is set
 * back. requestData fires two requests with this activity as the listener, and replies arrive
 * through two parallel sets of callbacks, one taking ResponseBaseBean and one taking
 * DraderaCoreBean, each routed by method name. Any failure on either path shows the error message
 * and closes the screen.
 */
package com.belsavex.activities;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.belsavex.R;
import com.belsavex.api.BonusAbsApi;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseNetActivity;
import com.belsavex.callbacks.ReportOrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:我的账户
 */
public class ACE_MyAccount extends JumiBaseNetActivity implements ReportOrderCallback {
	@ViewInject(R.id.my_account_cash_bonus)
	private TextView my_account_cash_bonus;

	@ViewInject(R.id.my_account_cash_bonus_item)
	private FrameLayout my_account_cash_bonus_item;

	@ViewInject(R.id.my_account_balance)
	private TextView my_account_balance;

	@ViewInject(R.id.my_account_balance_item)
	private FrameLayout my_account_balance_item;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_my_account_layout;
	}

	@Override
	public void init() {
		super.init();
		addMiddleTextView(getText(R.string.myaccess), null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPass and isInitData are inherited; both must be true for a fetch to happen.
		if (isPass&&isInitData) {
			isInitData = false;
			requestData();
		}
	}

	/**
	 * 展示现金红包
	 *
	 * @param number
	 */
	private void showCashBonus(final String number) {
		// Appends the unit character and enlarges only that last character to 18dp, e.g. "3"
		// becomes "3个" with the span covering index 1 to 2.
		SpannableString spannableString = new SpannableString(number + "个");
		spannableString.setSpan(new AbsoluteSizeSpan(18, true),
				spannableString.length() - 1, spannableString.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		my_account_cash_bonus.setText(spannableString);

		my_account_cash_bonus_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tap handler parses the same string as an int, so a value that is not an
				// integer string throws when the tile is tapped.
				putExtra("bonus", Integer.parseInt(number));
				startActivity(ACE_CashBonus.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			}
		});
	}

	/**
	 * 展示账户余额
	 *
	 * @param number
	 */
	private void showBalance(final String number) {
		SpannableString spannableString = new SpannableString("￥" + number);
		// The span covers index 0 to 1, enlarging only the currency sign in front of the amount.
		spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		my_account_balance.setText(spannableString);

		my_account_balance_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(ACE_MyBalance.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			}
		});
	}

	/**
	 * 获取账户余额和现金红包个数
	 */
	private void requestData() {
		UserAbsApi.getInstance().getMoney(this);
		// Both requests are in flight together; a failure of either one finishes the activity,
		// even if the other succeeded.
		BonusAbsApi.getInstance().getPartnerPacketCount(this);
	}

	@Override
	public void onSuccess(ResponseBaseBean bean, String methodName) {
		super.onSuccess(bean, methodName);
		// The cash-bonus count is handled only on this ResponseBaseBean path, while the balance is
		// handled on both callback paths.
		if (methodName.equals("jm.GetPartnerPacketCount")) {
			showCashBonus(bean.Data);
		} else if (methodName.equals("channel.GetAccountMoney")) {
			try {
				final JSONObject json = new JSONObject(bean.Data);

				// optString returns "" when the key is missing, so the tile then shows just the
				// currency sign.
				String money = json.optString("money");

				showBalance(money);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailed(DraderaCoreBean bean, String methodName) {
		super.onFailed(bean, methodName);
		showToast(bean.getErrMsg());
		// Closing the screen on any failure means a partly loaded account page is never left open.
		finish();
	}

	@Override
	public void onFailed(ResponseBaseBean bean, String methodName) {
		super.onFailed(bean, methodName);
		showToast(bean.ErrMsg);
		finish();
	}

	@Override
	public void onSuccess(DraderaCoreBean bean, String methodName) {
		super.onSuccess(bean, methodName);
		if (methodName.equals("channel.GetAccountMoney")) {
			try {
				final JSONObject json = new JSONObject(bean.getData());

				String money = json.optString("money");

				showBalance(money);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPreExecute(DraderaCoreBean bean, String methodName) {
		super.onPreExecute(bean, methodName);
		// The progress indicator is shown before each request on both callback paths.
		toShowProgressMsg();
	}

	@Override
	public void onPreExecute(String methodName) {
		super.onPreExecute(methodName);
		toShowProgressMsg();
	}
}
