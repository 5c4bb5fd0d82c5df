/*
 * Shows the detail of an order for a card that has not yet been activated, and lets the user view
 * the product page, activate the card, gift it by sharing, or ask for a refund. The order passed
 * in the intent fills a short header at once. The full detail is fetched in onResume into
 * imikaUnActivebean, which the detail, activate and share actions all read. Activation is a chain
 * of steps: a signed activation request, then a health-questionnaire request, an optional
 * ACT_HealthHold round trip returning through onActivityResult, and finally inputActivityView,
 * which routes to a binding screen using rescueCardInfo and InsureSession.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.imiCard.ServiceItem;
import com.belsavex.bean.jumika.ImikaOrderBean;
import com.belsavex.bean.jumika.ImikaOrderBean.ImikaOrder;
import com.belsavex.bean.jumika.ImikaUnActivebean;
import com.belsavex.bean.jumika.InsuranceContent;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.domain.ShareInfoBean.WXOpenID;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.RegionBaseBean;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareListener;
import com.belsavex.pop.ShareType;
import com.belsavex.pop.SharePopup;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.InsureSession;
import com.belsavex.utils.ShareHelper;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ACP_ImiKaOrderDetail extends JumiBaseActivity implements
		ReportOrderCallback, QQShareListener {

	/**
	 * Tag this activity registers through setTag during initialisation.
	 */
	public static final String ACPIMIKAORDERDETAIL = "acp_imi_ka_order_detail";

	@ViewInject(id = R.id.name_text)
	TextView name_text;

	@ViewInject(id = R.id.card_id_text)
	TextView card_id_text;

	@ViewInject(id = R.id.price_text)
	TextView price_text;

	@ViewInject(id = R.id.time_text)
	TextView time_text;

	@ViewInject(id = R.id.free_text)
	TextView free_text;

	@ViewInject(id = R.id.age_text)
	TextView age_text;

	@ViewInject(id = R.id.server_text)
	TextView server_text;

	@ViewInject(id = R.id.count_text)
	TextView count_text;

	@ViewInject(id = R.id.imika_order_detail)
	TextView imika_order_detail;

	@ViewInject(id = R.id.bt_imika)
	TextView bt_imika;

	@ViewInject(id = R.id.bt_send)
	TextView bt_send;

	@ViewInject(id = R.id.linearlayout)
	ScrollView linearlayout;

	@ViewInject(id = R.id.server_title_text)
	TextView server_title_text;

	@ViewInject(id = R.id.free_title_text)
	TextView free_title_text;

	@ViewInject(id = R.id.imika_order_refund_money_tv)
	private TextView imika_order_refund_money_tv;

	/**
	 * Answer id that ACT_HealthHold returns under "intent_health_id". It stays 0 until a positive
	 * id comes back and is copied into InsureSession.notifyAnswerId before routing to a binding
	 * screen.
	 */
	private int healthHoldId;

	/**
	 * Order taken from the "data" extra. It supplies the card number for the detail and refund
	 * requests and the face price shown in both the header and the full view.
	 */
	ImikaOrderBean.ImikaOrder imikaOrderBean;

	/**
	 * Null until mFillData succeeds. It is the source of the detail URL, the activation card
	 * number, the product id, the share text and the full view.
	 */
	ImikaUnActivebean imikaUnActivebean;

	@Override
	protected int getLayoutId() {
		return R.layout.acp_imika_order_detail;
	}

	@Override
	public void init() {
		myInitTitle();
	}

	private void myInitTitle() {

		setTag(ACPIMIKAORDERDETAIL);
		showBackBtn(ANIM_TYPE.RIGHT_IN);
		setNoDataView();
		addLeftTextView(R.string.imk_detail_title, null);

		// Only the "data" extra is read, and the lines below use imikaOrderBean directly, so
		// starting this screen requires that extra.
		if (getIntent().getSerializableExtra("data") != null) {
			imikaOrderBean = (ImikaOrder) getIntent().getSerializableExtra(
					"data");
		}

		name_text.setText(imikaOrderBean.Title);
		card_id_text.setText("卡号：" + imikaOrderBean.CardNo);
		// A null or empty face price is shown as ￥0.00 rather than a bare currency sign.
		if (imikaOrderBean.CardFacePrice != null
				&& !"".equals(imikaOrderBean.CardFacePrice)) {
			price_text.setText("￥" + imikaOrderBean.CardFacePrice);
		} else {
			price_text.setText("￥0.00");
		}
		time_text.setText("激活有效期至" + imikaOrderBean.Deadline);

		imika_order_detail.setOnClickListener(this);
		bt_imika.setOnClickListener(this);
		bt_send.setOnClickListener(this);

		// The scrollable detail stays hidden until mFillData parses a detail and makes it visible.
		linearlayout.setVisibility(View.GONE);

		imika_order_refund_money_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 查看详情
		case R.id.imika_order_detail:
			LocalUrlBean localUrlBean = new LocalUrlBean();
			localUrlBean.Url = imikaUnActivebean.ProductDetailUrl;
			localUrlBean.PageTitle = "i米详情";
			putExtra("data", localUrlBean);
			startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			break;

		// 激活
		case R.id.bt_imika:
			// InsureSession is cleared before activation so that values from an earlier flow are
			// not carried over. inputActivityView later fills it with this card's rescue data.
			InsureSession.clear();
			com.belsavex.network.netReq.RequestParams params = new com.belsavex.network.netReq.RequestParams();
			params.setMethod("channel.ActivateImiCard");
			params.putBean("CardNumber", imikaUnActivebean.CardNumber);
			// The sign is the lowercase hex MD5 that getMD5 builds from the card number and a key.
			params.putBean("Sign", getMD5(imikaUnActivebean.CardNumber));
			VolleyHelper.execute(params, new ProgressCallback(this, null) {

				@Override
				public void onSucceed(NetResponseBean netResponseBean) {
					// The activation response is stored in rescueCardInfo, which inputActivityView
					// needs on every branch below.
					parseJumika(netResponseBean);

					BeanHashMap map = new BeanHashMap();
					map.put("ProductId", imikaUnActivebean.ProductId);
					com.belsavex.network.netReq.RequestParams params = new com.belsavex.network.netReq.RequestParams();
					params.setArgs(GsonUtil.toJson(map));
					// The questionnaire request runs only after activation has succeeded, and is
					// keyed by the product id of the loaded detail.
					params.setMethod("channel.GetHealthTold");
					VolleyHelper.execute(
							params,
							new ProgressCallback(ACP_ImiKaOrderDetail.this,
									getString(R.string.load)) {

								@Override
								public void onFailed(NetResponseBean yunBean) {
									// If the questionnaire request fails, the flow still goes
									// straight on to binding, without answers.
									inputActivityView();
								}

								@Override
								public void onSucceed(NetResponseBean yunBean) {
									// Non-empty data means a questionnaire exists, so
									// ACT_HealthHold gets it and reports back under request code
									// 2. Empty data skips straight to binding.
									if (!TextUtils.isEmpty(yunBean.getData())) {
										putExtra("intent_data",
												yunBean.getData());
										putExtra(
												"intent_from_jumi",
												true);
										startActivityForResult(
												ACT_HealthHold.class, 2);
									} else {
										inputActivityView();
									}
								}
							});
				}
			});
			break;

		// 赠送好友
		case R.id.bt_send:
			// Gifting needs an active session. Otherwise the login screen opens and the user must
			// tap again afterwards.
			if (!CommonUtils.isSessionActive()) {
				startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);
			} else {
				share();
			}

			break;

		// 退款
		case R.id.imika_order_refund_money_tv:
			showRefundDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示退款提示框
	 */
	private void showRefundDialog() {
		// The dialog is final so both button listeners can dismiss it. Only the confirm button
		// goes on to refundMoney.
		final NoticeDialog dialog = new NoticeDialog(ACP_ImiKaOrderDetail.this);
		dialog.showNotice(getString(R.string.jumi_notice),
				getString(R.string.imi_card_refund_money_hint),
				getString(R.string.cancel_operate),
				getString(R.string.confirm_refund_money),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						refundMoney();
					}
				});
	}

	/**
	 * 退款
	 */
	final void refundMoney() {
		// Uses the card number from the intent order, so it does not depend on the detail having
		// loaded. On success the screen returns RESULT_OK to its caller and closes. Failures are
		// left to ProgressCallback's own handling.
		com.belsavex.network.netReq.RequestParams params = new com.belsavex.network.netReq.RequestParams();
		params.setMethod("jm.ReturnImiRedPacket");
		params.putBean("CardNumber", imikaOrderBean.CardNo);
		VolleyHelper.execute(params, new ProgressCallback(this, null) {
			@Override
			public void onSucceed(NetResponseBean netResponseBean) {
				showToast("退款成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Does nothing unless activation produced rescueCardInfo. Otherwise it stores the card and the
	 * answer id in InsureSession and opens a binding screen by card type: 0–2 go to
	 * ACT_RescueBindInsurant, 3 goes to ACT_RescueBindApplicant, and any other type opens nothing.
	 */
	final void inputActivityView() {
		if (rescueCardInfo != null) {
			InsureSession.setRescueCard(rescueCardInfo);
			InsureSession.notifyAnswerId = healthHoldId;

			switch (rescueCardInfo.RescueCardType) {
			case 0:
			case 1:
			case 2:
				putExtra("is_imicard", true);
				putExtra("card_id", imikaUnActivebean.CardNumber);
				startActivity(ACT_RescueBindInsurant.class, ANIM_TYPE.RIGHT_IN);
				break;
			case 3:
				putExtra("is_imicard", true);
				putExtra("card_id", imikaUnActivebean.CardNumber);
				startActivity(ACT_RescueBindApplicant.class, ANIM_TYPE.RIGHT_IN);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A response whose data does not parse into a detail is treated like a failed request: the
	 * no-data view is shown with a retry.
	 */
	final void mFillData() {
		com.belsavex.network.netReq.RequestParams params = new com.belsavex.network.netReq.RequestParams();
		params.setMethod("jm.GetIMiCardNonActivateDetail");
		params.putBean("CardNumber", imikaOrderBean.CardNo);
		VolleyHelper.execute(params, new ProgressCallback(this, null) {
			@Override
			public void onFailed(NetResponseBean netResponseBean) {
				super.onFailed(netResponseBean);
				showFail(netResponseBean);
			}

			@Override
			public void onSucceed(NetResponseBean netResponseBean) {

				imikaUnActivebean = GsonUtil.fromJson3(
						netResponseBean.getData(), ImikaUnActivebean.class);
				if (imikaUnActivebean != null) {
					linearlayout.setVisibility(View.VISIBLE);
					showView();
				} else {
					showFail(netResponseBean);
				}
			}

		});
	}

	/**
	 * Tapping the no-data view hides it and calls mFillData again, so the user can retry until a
	 * load succeeds.
	 */
	final void showFail(NetResponseBean netResponseBean) {
		showNoDataView(netResponseBean);
		setNoDataViewOnClickListener(null, new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNoDataView();
				mFillData();
			}
		});
	}

	/**
	 * Overwrites the header fields with the detail's name, card number and deadline. The price
	 * still comes from the intent order.
	 */
	final void showView() {
		name_text.setText(imikaUnActivebean.ICardName);
		card_id_text.setText("卡号：" + imikaUnActivebean.CardNumber);
		if (imikaOrderBean.CardFacePrice != null
				&& !"".equals(imikaOrderBean.CardFacePrice)) {
			price_text.setText("￥" + imikaOrderBean.CardFacePrice);
		} else {
			price_text.setText("￥0.00");
		}
		time_text.setText("激活有效期至" + imikaUnActivebean.Deadline);

		// 免费项
		if (imikaUnActivebean.InsuranceContentList == null
				|| imikaUnActivebean.InsuranceContentList.size() == 0) {
			free_text.setVisibility(View.GONE);
			free_title_text.setVisibility(View.GONE);
		} else {
			free_title_text.setVisibility(View.VISIBLE);
			free_text.setVisibility(View.VISIBLE);
			free_text.setText("");
			StringBuffer freestr = new StringBuffer("");

			// Each entry becomes "n、item+value\n". For example, two entries A and B give
			// "1、A\n2、B\n", which is cut before the last newline to "1、A\n2、B". The list is
			// non-empty here, so lastIndexOf never returns -1.
			int i = 1;
			for (InsuranceContent insuranceContent : imikaUnActivebean.InsuranceContentList) {
				freestr.append(i);
				freestr.append("、");
				freestr.append(insuranceContent.InsuranceItem
						+ insuranceContent.InsuranceValue);
				freestr.append("\n");
				i++;
			}
			free_text.setText(freestr.toString().substring(0,
					freestr.toString().lastIndexOf("\n")));
		}

		// The age limit and the job type are filled into the imika_arge_job format string.
		age_text.setText(mContext.getResources().getString(
				R.string.imika_arge_job, imikaUnActivebean.AgeLimit,
				imikaUnActivebean.JobType));

		// 特色服务
		if (imikaUnActivebean.Services == null
				|| imikaUnActivebean.Services.size() == 0) {
			server_title_text.setVisibility(View.GONE);
			server_text.setVisibility(View.GONE);
		} else {
			server_title_text.setVisibility(View.VISIBLE);
			server_text.setVisibility(View.VISIBLE);
			server_text.setText("");
			StringBuilder str = new StringBuilder("");
			int j = 1;
			// Same numbering and trailing-newline trim as the free items, using only each
			// service's title.
			for (ServiceItem serviceItem : imikaUnActivebean.Services) {
				str.append(j + "、" + serviceItem.Title + "\n");
				j++;
			}
			server_text.setText(str.substring(0,
					str.toString().lastIndexOf("\n")));
		}

		// The sale limit count is filled into the imika_sell_count format string.
		count_text.setText(mContext.getResources().getString(
				R.string.imika_sell_count, imikaUnActivebean.LimitCount));
	}

	/**
	 * Set by parseJumika from the activation response. It stays null before activation or when the
	 * data does not parse.
	 */
	public RescueCard rescueCardInfo;

	/**
	 * Besides the card itself, this parses two JSON strings embedded in it: TryCalculateJs into a
	 * CalculateInfo, and InsureAreaJosn into a list of RegionBaseBean. The list needs a TypeToken
	 * so the generic element type reaches Gson.
	 */
	final void parseJumika(NetResponseBean responseBean) {
		rescueCardInfo = GsonUtil.fromJson3(responseBean.getData(),
				RescueCard.class);

		if (rescueCardInfo != null) {
			rescueCardInfo.tryCalculateJsBean = GsonUtil.fromJson3(
					rescueCardInfo.TryCalculateJs, CalculateInfo.class);

			rescueCardInfo.insureAreaJosn = GsonUtil.fromJson2(
					rescueCardInfo.InsureAreaJosn,
					new TypeToken<List<RegionBaseBean>>() {
					});
		}
	}

	/**
	 * Hashes "CardNumber=<number>&Key=…" as UTF-8 bytes with MD5 and renders the digest as hex. If
	 * either exception is thrown, the result is an empty string.
	 */
	public String getMD5(String CardNumber) {
		String value = "CardNumber=" + CardNumber + "&"
				+ "Key=YOUR_IMICARD_SIGN_KEY";

		String sign = "";
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes("UTF-8"));
			byte b[] = md.digest();

			int i;

			StringBuffer buffer = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negative values are shifted into 0–255. For example,
				// byte -1 becomes 255, giving "ff", and byte 10 gives "a", which is padded to
				// "0a". The 16-byte digest therefore always yields 32 characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (Integer.toHexString(i).length() == 1)
					buffer.append("0").append(Integer.toHexString(i));
				else
					buffer.append(Integer.toHexString(i));
			}
			sign = buffer.toString();

		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}
		return sign;
	}

	/**
	 * Created on the first share and reused afterwards.
	 */
	private SharePopup sharePop;
	ShareInfoBean shareBean;

	protected void share() {

		// The share text comes from imikaUnActivebean, so a tap before the detail has loaded does
		// nothing.
		if (imikaUnActivebean != null) {
			showSharePop();
		}
	}

	public void showSharePop() {

		if (sharePop == null) {
			sharePop = new SharePopup(mContext, new ShareListener() {
				@Override
				public void onOKClickListener(ShareType type) {
					// The bean is built on the first share and reused. Each share only adds the
					// listener or openID for the chosen type, so fields set for an earlier type
					// remain.
					if (shareBean == null) {
						shareBean = new ShareInfoBean();
						shareBean.title = imikaUnActivebean.ShareTitle;
						shareBean.content = imikaUnActivebean.ShareContent;
						shareBean.clickUrl = imikaUnActivebean.ShareUrl;
						shareBean.image = imikaUnActivebean.ShareLogo;
					}
					if (ShareType.TENCENT_QQ == type) {
						shareBean.qqShareListener = ACP_ImiKaOrderDetail.this;
					} else if (ShareType.TENCENT_WECHAT == type
							|| ShareType.TENCENT_WECHAT_FRIEND == type) {
						shareBean.openID = WXOpenID.PRODUCTSHARE;
					}
					ShareHelper.create(getActivity()).share(type, shareBean);
				}
			});
		}

		sharePop.showAsDropDown(getTitleView());
	}

	@Override
	public void onComplete(Object o) {
		showToast(R.string.share_success);
		UrlRequest.get("channel.AddShareProductLogInfo");
	}

	@Override
	public void onError(UiError uiError) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2, the health questionnaire, is handled. A positive id continues to
		// binding. A missing extra or 0 stops the flow.
		switch (requestCode) {
		case 2:
			if (data != null) {
				healthHoldId = data.getIntExtra("intent_health_id", 0);
				if (healthHoldId > 0) {
					inputActivityView();
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isPass and isInitData belong to the base activity. Clearing isInitData first means later
		// resumes do not fetch again unless it is set once more.
		if (isPass && isInitData) {
			isInitData = false;
			mFillData();
		}
	}

}
