/*
 * Shows the account balance and lets the user top it up through one of two payment gateways. init
 * sets up the title, the clear button, the click handlers and a ThirdPayHelper whose success
 * callback calls paySuccess. A top-up runs ok_inflation, which checks the typed amount, asks the
 * server (jm.GetSign_V200) for gateway data and passes that data to the helper. The balance comes
 * from refreshMoney (channel.GetAccountMoney), which runs on the first resume, on the refresh
 * button and after a successful payment.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.domain.WeixinPayBean;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.InfltaionAccountBean;
import com.belsavex.network.netBean.PayBean;
import com.belsavex.network.netBean.PayGateway;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.NetworkUtil;

import org.json.JSONObject;

public class ACE_MyBalance extends JumiBaseActivity implements
		ReportOrderCallback {
	@ViewInject(id = R.id.account_tv_money)
	TextView account_tv_money;
	@ViewInject(id = R.id.account_ll_root)
	LinearLayout account_ll_root;
	@ViewInject(id = R.id.account_et_input_inflation_money)
	private EditText account_et_input_inflation_money;

	@ViewInject(id = R.id.account_tv_weixinpay)
	private TextView account_tv_weixinpay;
	@ViewInject(id = R.id.account_ib_refresh_money)
	private ImageButton account_ib_refresh_money;
	@ViewInject(id = R.id.account_iv_input_inflation_money_delete)
	private ImageView account_iv_input_inflation_money_delete;

	@ViewInject(id = R.id.account_bt_ok_inflation)
	Button account_bt_ok_inflation;
	@ViewInject(id = R.id.account_tv_zifubaopay)
	private TextView account_tv_zifubaopay;
	/**
	 * Last balance string received from the server; if parsing fails in refreshMoney it keeps its
	 * previous value, and that value is still displayed.
	 */
	String money;
	/**
	 * Makes ok_inflation choose PayGateway.WXPAY when true and APLIPAY when false; it starts true,
	 * but ok_inflation also needs one of the two gateway views to be selected.
	 */
	boolean isWeixinPay = true;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_account;
	}

	/**
	 * Keeps the two gateway views mutually exclusive: true selects account_tv_zifubaopay and
	 * clears account_tv_weixinpay, false does the reverse. In this code these views are selected
	 * only here, and that selection is what ok_inflation checks.
	 */
	private void changePayState(boolean is_zifuabao) {
		account_tv_zifubaopay.setSelected(is_zifuabao);
		account_tv_weixinpay.setSelected(!is_zifuabao);
	}

	private void myInitTitle() {
		addLeftTextView(R.string.myaccess, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		addRightTextView(R.string.detail, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(ACE_MyAccountDetail.class, ANIM_TYPE.RIGHT_IN);
			}
		});
	}

	/**
	 * Read from the intent extra intent_data; when true, paySuccess closes the screen after a
	 * successful top-up.
	 */
	private boolean isPush = false;

	@Override
	public void init() {
		super.init();
		myInitTitle();
		isPush = getIntent().getBooleanExtra("intent_data", false);
		CommonUtils.bindClearButton(account_et_input_inflation_money,
				account_iv_input_inflation_money_delete);
		account_bt_ok_inflation.setOnClickListener(this);
		account_tv_weixinpay.setOnClickListener(this);
		account_tv_zifubaopay.setOnClickListener(this);
		account_ib_refresh_money.setOnClickListener(this);

		setPayBtnView(account_bt_ok_inflation);

		// The helper also receives the confirm button; its success callback clears isSuccessPay
		// before paySuccess runs, and a failure only shows the message.
		payment = new ThirdPayHelper(this, account_bt_ok_inflation,
				new PayResultCallback() {

					@Override
					public void Success(String message) {
						isSuccessPay = false;
						paySuccess(message);
					}

					@Override
					public void Fail(String message) {
						showToast(message);

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_ib_refresh_money:
			refreshMoney();
			break;
		case R.id.account_tv_weixinpay:
			weixinpay();
			break;
		case R.id.account_tv_zifubaopay:
			zifubaopay();
			break;
		case R.id.account_bt_ok_inflation:
			ok_inflation();
			break;

		default:
			break;
		}
	}

	private void zifubaopay() {
		isWeixinPay = false;
		changePayState(true);
	}

	private void weixinpay() {
		isWeixinPay = true;
		changePayState(false);
	}

	/**
	 * Returns -1 for text that is not a number, so the caller's lower bound of 0.01 rejects it
	 * together with zero and negative amounts.
	 */
	private static double parseAmount(String amount) {
		try {
			return Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty, outside 0.01 to 99999, more than
	 * two digits after the point, no gateway selected. For example 12.345 passes the range check
	 * but has three decimals and is rejected, while 0.005 already fails the range check.
	 */
	private void ok_inflation() {
		String amount = account_et_input_inflation_money.getText().toString()
				.trim();
		if (TextUtils.isEmpty(amount)) {
			showToast("充值金额不能为空!");
			return;
		} else if (parseAmount(amount) > 99999
				|| (parseAmount(amount) < 0.01)) {
			showToast("充值金额范围在0-99999！");
			return;
		} else if (amount.contains(".")) {
			if (amount.substring(amount.indexOf(".") + 1, amount.length())
					.length() > 2) {
				showToast("充值金额，只精确到小数点后两位！");
				return;
			}
		}
		if (!(account_tv_zifubaopay.isSelected())
				& !account_tv_weixinpay.isSelected()) {
			showToast("请选择一种支付方式!");
			return;
		}
		// Disabled so repeat taps can't start a second request; the null-bean, exception and
		// onFailed paths enable it again, and the path that reaches payment.pay leaves it disabled
		// here.
		account_bt_ok_inflation.setEnabled(false);
		// Stored on the instance so the asynchronous callback below passes the same gateway to
		// payment.pay.
		payWay = isWeixinPay ? PayGateway.WXPAY : PayGateway.APLIPAY;

		BeanHashMap infoMap = new BeanHashMap();
		infoMap.put("price", amount);
		infoMap.put("PayGatewayId", payWay);
		infoMap.put("Ip", NetworkUtil.getIpAddress(mContext));
		RequestParams params = new RequestParams(this);
		params.setArgs(GsonUtil.toJson(infoMap));
		params.setMethod("jm.GetSign_V200");
		VolleyHelper.execute(params, new ProgressCallback(this,
				getString(R.string.load)) {

			@Override
			public void onSucceed(NetResponseBean response) {
				InfltaionAccountBean infltaionAccountBean;
				infltaionAccountBean = new InfltaionAccountBean(
						JumiApplication.CONTEXT);

				try {
					PayBean payBean = null;
					if (response.getData() != null) {
						payBean = GsonUtil.fromJson3(response.getData(),
								PayBean.class);
					}

					if (payBean == null) {
						showToast("支付失败！");
						account_bt_ok_inflation.setEnabled(true);
						return;
					}

					if (isWeixinPay) {
						infltaionAccountBean.weixinPay = WeixinPayBean
								.parser(payBean.GatewayData);
					} else {
						infltaionAccountBean.aliPayGatewayData = payBean.GatewayData;
					}
					// GatewayData is the payload for the chosen gateway and PayNum its payment
					// number; both go to the helper together with payWay.
					payment.pay(payBean.GatewayData, payWay, payBean.PayNum);
				} catch (Exception e) {
					// Any error while parsing or handing off logs which gateway failed and enables
					// the button again so the user can retry.
					account_bt_ok_inflation.setEnabled(true);
					if (isWeixinPay) {
						AppLogger.logDebug("微信支付解析数据错误");
					} else {
						AppLogger.logDebug("支付宝支付解析数据错误");
					}
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(NetResponseBean response) {
				account_bt_ok_inflation.setEnabled(true);
			}
		});

	}

	final void paySuccess(String strMsg) {
		refreshMoney();
		showToast(strMsg);
		FMT_MeTab.isForceRefresh = true;
		if (isPush) {
			finish(ANIM_TYPE.RIGHT_OUT);
		}
	}

	private void refreshMoney() {
		RequestParams params = new RequestParams(this);
		params.setMethod("channel.GetAccountMoney");
		VolleyHelper.execute(params, new ProgressCallback(this,
				getString(R.string.load)) {

			@Override
			public void onSucceed(NetResponseBean response) {
				try {
					// Expects the data field to be a JSON object with a money key; optString gives
					// an empty string when the key is absent.
					JSONObject result = new JSONObject(response.getData());
					money = result.optString("money");
				} catch (Exception e) {
					e.printStackTrace();
				}
				account_tv_money.setText(money);
				// The root layout appears only after the first balance response, even if parsing
				// failed.
				account_ll_root.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData makes this initial balance load run once, on the first resume where
		// both base-class flags are true.
		if (isPass && isInitData) {
			isInitData = false;
			refreshMoney();
		}
	}

}
