/*
 * Shows the detail page for one insurance plan: it reads the plan from the launching intent,
 * checks it with the server, loads its detail, notices and similar plans, and lets the user edit
 * priced options before buying. Price and protect options are loaded into a LinkageManager as
 * keyed groups, with "A" for price items and "B" for protect items, along with constraints and
 * defaults. Each user change goes through LinkageManager.select and then updatePlan, which reads
 * back the selected items, redraws the option rows and asks the server for a base price.
 * updateLastPrice then adds the protect-option prices, discount and settlement rate. The buy
 * button passes the selections to the next screen through the static InsureSession plus intent
 * extras, after login, promo code and health-notice checks.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.ItemState;
import com.dradera.mobile.core.util.LinkageGroup;
import com.dradera.mobile.core.util.LinkageItem;
import com.dradera.mobile.core.util.LinkageManager;
import com.dradera.mobile.core.widget.PagerChangeListener;
import com.dradera.mobile.core.widget.PagerSlidingTabStrip;
import com.dradera.mobile.core.widget.SummaryTextView;
import com.belsavex.R;
import com.belsavex.adapter.DialogPriceItemAdapter;
import com.belsavex.adapter.DialogProtectItemAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.freeInsurance.PromoCodeBean;
import com.belsavex.bean.freeInsurance.PromoCodeForProductBean;
import com.belsavex.bean.insure.InsureDetail;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.bean.pro.CityAirportBean;
import com.belsavex.bean.pro.Constraint;
import com.belsavex.bean.pro.MibeiMissionInfoBean;
import com.belsavex.bean.pro.PriceItemOptions;
import com.belsavex.bean.pro.PriceItems;
import com.belsavex.bean.pro.ProDetail;
import com.belsavex.bean.pro.ProductDealMoreInfo;
import com.belsavex.bean.pro.ProtectItemList;
import com.belsavex.bean.pro.ProtectItemOption;
import com.belsavex.bean.pro.ProtectItems;
import com.belsavex.dialog.DatePickerDialog;
import com.belsavex.dialog.DialogList;
import com.belsavex.dialog.ProDetailDialog;
import com.belsavex.dialog.ProDetailOkListener;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.network.RequestListener;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.pop.SharePopup;
import com.belsavex.pop.ShareType;
import com.belsavex.pop.ShareListener;
import com.belsavex.push.bean.PushDetailBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.DateUtils;
import com.belsavex.utils.InsureSession;
import com.belsavex.utils.ViewUtils;
import com.belsavex.widget.NumChangeListener;
import com.belsavex.widget.NumberFormWdiget;
import com.belsavex.widget.ObservableScrollView;
import com.belsavex.widget.OnPageChangeListener;
import com.belsavex.widget.ScrollViewContainer;
import com.belsavex.widget.ScrollListener;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.belsavex.dialog.DialogOkListener;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netBean.ListBaseBean;

/**
 * The activity is both the tab strips' pager listener and the scroll container's page listener,
 * and it also receives share results. Its package-private fields are read and written directly by
 * the nested static handler classes at the end of the class.
 */
public class ACT_ProDetail extends JumiBaseActivity implements
		PagerChangeListener, ShareInfoBean.QQShareListener, OnPageChangeListener {

	@ViewInject(value = R.id.pro_detail_special_text)
	TextView pro_detail_special_text;

	@ViewInject(value = R.id.rlayout_plan)
	private RelativeLayout rlayout_plan;

	@ViewInject(value = R.id.rlayout_ensure)
	private RelativeLayout rlayout_ensure;

	@ViewInject(value = R.id.llayout_pro_detail_plan)
	private LinearLayout llayout_pro_detail_plan;

	@ViewInject(value = R.id.llayout_pro_detail_ensure)
	private LinearLayout llayout_pro_detail_ensure;

	@ViewInject(value = R.id.tv_pro_detail_introduce)
	TextView tv_pro_detail_introduce;

	@ViewInject(value = R.id.tv_pro_detail_summary)
	TextView tv_pro_detail_summary;

	@ViewInject(value = R.id.llayout_pro_detail_hot_line)
	private RelativeLayout llayout_pro_detail_hot_line;

	@ViewInject(value = R.id.llayout_pro_detail_hot_tel)
	RelativeLayout llayout_pro_detail_hot_tel;

	@ViewInject(value = R.id.tv_pro_detail_clause)
	TextView tv_pro_detail_clause;

	@ViewInject(value = R.id.line_pro_detail_clause)
	View line_pro_detail_clause;

	@ViewInject(value = R.id.tv_pro_detail_job)
	TextView tv_pro_detail_job;

	@ViewInject(value = R.id.line_pro_detail_job)
	View line_pro_detail_job;

	@ViewInject(value = R.id.tv_pro_detail_tips)
	private TextView tv_pro_detail_tips;

	@ViewInject(value = R.id.line_pro_detail_tips)
	View line_pro_detail_tips;

	@ViewInject(value = R.id.tv_pro_detail_faq)
	private TextView tv_pro_detail_faq;

	@ViewInject(value = R.id.line_pro_detail_faq)
	private View line_pro_detail_faq;

	@ViewInject(value = R.id.tv_pro_detail_claim)
	private TextView tv_pro_detail_claim;

	@ViewInject(value = R.id.line_pro_detail_claim)
	private View line_pro_detail_claim;

	@ViewInject(value = R.id.tv_pro_detail_case_analysis)
	TextView tv_pro_detail_case_analysis;

	@ViewInject(value = R.id.llayout_pro_detail_case_analysis)
	LinearLayout llayout_pro_detail_case_analysis;

	@ViewInject(value = R.id.btn_pro_detail_insure)
	Button btn_pro_detail_insure;

	@ViewInject(value = R.id.btn_pro_detail_subscribe)
	Button btn_pro_detail_subscribe;

	@ViewInject(value = R.id.iv_pro_detail_logo)
	ImageView iv_pro_detail_logo;

	@ViewInject(value = R.id.tv_pro_detail_title)
	TextView tv_pro_detail_title;

	@ViewInject(value = R.id.iv_pro_detail_free_logo)
	ImageView iv_pro_detail_free_logo;

	@ViewInject(value = R.id.llayout_pro_detail_insure_notice)
	LinearLayout llayout_pro_detail_insure_notice;

	@ViewInject(value = R.id.llayout_pro_detail_insure_content)
	LinearLayout llayout_pro_detail_insure_content;

	@ViewInject(value = R.id.llayout_pro_detail_insure_plan)
	LinearLayout llayout_pro_detail_insure_plan;

	@ViewInject(value = R.id.llayout_no_data)
	private View llayout_no_data;
	@ViewInject(value = R.id.product_linearlayout)
	private LinearLayout product_linearlayout;
	@ViewInject(value = R.id.product_bottom)
	TextView product_bottom;
	@ViewInject(value = R.id.product_up)
	TextView product_up;

	@ViewInject(value = R.id.tv_pro_detail_price)
	private TextView tv_pro_detail_price;

	@ViewInject(value = R.id.tv_pro_detail_servicefee)
	TextView tv_pro_detail_servicefee;
	@ViewInject(value = R.id.tab_strip_1)
	PagerSlidingTabStrip tabStrip1;
	@ViewInject(value = R.id.tab_strip_2)
	PagerSlidingTabStrip tabStrip2;
	@ViewInject(value = R.id.scrollViewContainer)
	ScrollViewContainer scrollViewContainer;
	/**
	 * Rebuilt by initDatePicker each time the plan rows are drawn with a date item, so it stays
	 * null for plans without an insured-date row.
	 */
	DatePickerDialog mDatePickerDialog;
	@ViewInject(value = R.id.red_packet_line)
	View red_packet_line;
	@ViewInject(value = R.id.tv_pro_detail_red_packet)
	TextView tv_pro_detail_red_packet;
	@ViewInject(value = R.id.red_packet_linearlayout)
	LinearLayout red_packet_linearlayout;

	@ViewInject(value = R.id.tv_pro_detail_member)
	TextView tv_pro_detail_member;
	@ViewInject(value = R.id.tv_pro_detail_not_buy)
	TextView tv_pro_detail_not_buy;
	@ViewInject(value = R.id.member_linearlayout)
	LinearLayout member_linearlayout;
	@ViewInject(value = R.id.linearlayout_bottom)
	LinearLayout linearlayout_bottom;
	@ViewInject(value = R.id.scroll_view)
	ObservableScrollView scroll_view;
	@ViewInject(value = R.id.second_scrollview)
	ScrollView second_scrollview;
	private ImageView iv_collect;
	/**
	 * Starts as an empty ProDetail so collect and share checks pass before loading; getProDetail
	 * replaces it with the server response.
	 */
	ProDetail mDetailBean = new ProDetail();
	ProductDealMoreInfo mMoreInfo;
	InsuranceListItemBean mBaseInfoBean;
	/**
	 * Parsed from the JSON string mDetailBean.CalculateInfo; null means the plan has no editable
	 * options, and most plan methods return early or are never reached in that case.
	 */
	CalculateInfo mCalculateInfo;
	/**
	 * Server-computed base price for the current price-option key; updateLastPrice adds protect
	 * prices to it.
	 */
	double mBasePrice;
	private NumberFormWdiget mNumberFormWdiget;
	/**
	 * null means the health notice has not been fetched yet, an empty string means the plan has
	 * none, and any other value is the page the buy button opens first.
	 */
	String healthHoldUrl = null;
	/**
	 * Set from the health-notice result; a value above zero lets the buy button skip the
	 * health-notice page and go straight to the insure screen.
	 */
	int healthHoldId = 0;
	/**
	 * The buy-count number widget's value; 0 means not set yet, so updateCalculateDate fills it
	 * from the selected option's minimum.
	 */
	int buyCount = 0;
	private double sumPrice = 0;
	private int isNumberWidgetHasColon = 1;
	/**
	 * Three states: -1 not yet decided, 1 the buy-count options form a gapless range so a free
	 * number widget is shown, 0 the buy count is picked from the option list instead.
	 */
	private int isNumberWidgetShow = -1;
	DialogList mListDialog;
	MibeiMissionInfoBean mibeiMissionInfoBean = new MibeiMissionInfoBean();
	private SharePopup sharePop;
	private ImageView share_image;
	private TextView textleft;
	List<CityAirportBean> cityAirportBean;
	ProDetailDialog proDetailDialog;
	PromoCodeForProductBean codeBean;
	/**
	 * Num of the newest promo code, kept as text and passed on to the insure screen.
	 */
	private String codeForExchange;
	/**
	 * Holds the linkage groups, constraints and current selections; built in initCalculateData,
	 * and every later selection change goes through its select(from, to).
	 */
	LinkageManager constraintUtil;
	/**
	 * These four lists are rebuilt by updateCalculateDate from the linkage state and hold only the
	 * currently selected items and options, in group order.
	 */
	private List<PriceItemOptions> curSelectPriceItemOption;
	private List<PriceItems> curSelectPriceItems;
	private List<ProtectItemOption> curSelectProtectItemOption;
	private List<ProtectItems> curSelectProtectItems;
	boolean isCollect;
	/**
	 * Group key to items as returned by LinkageManager.getGroupItems; null when the constraints
	 * could not be resolved.
	 */
	private HashMap<String, List<LinkageItem>> mAllItem;
	private InsureDetail mInsureDetail;
	ShareInfoBean shareBean;
	/**
	 * Index of the highlighted tab, kept in step by the scroll listener and by onPagerChange.
	 */
	int currentIndex = 0;
	/**
	 * Chosen insured date as a day string; once set it overrides the default shown in the date row
	 * and is passed on as the birth extra.
	 */
	String oldInsureAge = null;
	private boolean isShowedShortInsuranceToast = false;
	/**
	 * Set by any share action; onResume then shows the reward dialog once if the mission info says
	 * a share was counted.
	 */
	boolean share = false;

	/**
	 * The member row goes straight to the member dialog with its view id; every other registered
	 * view, including the buy button, is handled by a fresh ClickHandler.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_pro_detail_insure:
					new ClickHandler(ACT_ProDetail.this).onClick(v);
					break;
				case R.id.member_linearlayout:
					showMemberDialog(v.getId());
					break;
				default:
					new ClickHandler(ACT_ProDetail.this).onClick(v);
					break;
			}
		}
	};

	/**
	 * The row tag chosen in createPlanView picks the action: an Integer marks the insured-date row
	 * and opens the date picker, an adapter marks a multi-option row and opens a list dialog
	 * backed by it.
	 */
	public View.OnClickListener mPlanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (tag instanceof Integer) {
				if (mDatePickerDialog != null) {
					mDatePickerDialog.show();
				}
			} else if (tag instanceof BaseAdapter) {
				mListDialog = new DialogList(mContext);
				mListDialog.setAdapter((BaseAdapter) tag);
				mListDialog.setOnItemClickListener(mDialogItemClick);
				mListDialog.show();
			}
		}
	};

	/**
	 * Turns a list-dialog pick into a linkage change, then redraws the plan. Keys must use the
	 * same "A"/"B" prefixes and value forms as initCalculateData, or select will not find the
	 * items.
	 */
	AdapterView.OnItemClickListener mDialogItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mListDialog != null) {
				mListDialog.dismiss();
			}
			Object item = parent.getItemAtPosition(position);
			if (item instanceof PriceItemOptions) {
				PriceItemOptions option = (PriceItemOptions) item;
				// Finds the group holding the picked option and moves the selection from the
				// currently selected option in that group to the picked one; picking the already
				// selected option selects nothing but still refreshes.
				for (List<PriceItemOptions> options : mCalculateInfo.PriceItemOptions) {
					if (options.contains(option)) {
						for (PriceItemOptions selected : options) {
							if (selected != option && selected.state == ItemState.SELECED) {
								constraintUtil.select("A" + selected.getValueWithAddition(),
										"A" + option.getValueWithAddition());
							}
						}
					}
				}
			} else if (item instanceof ProtectItemOption) {
				ProtectItemOption option = (ProtectItemOption) item;
				for (ProtectItems items : mCalculateInfo.ProtectItems) {
					if (items.option.contains(option)) {
						for (ProtectItemOption selected : items.option) {
							if (selected != option && selected.state == ItemState.SELECED) {
								constraintUtil.select("B" + selected.id, "B" + option.id);
							}
						}
					}
				}
			}
			updatePlan();
		}
	};

	/**
	 * Called by the number widgets that createPlanView adds. The buy-count item stores its value
	 * in buyCount, other items in their own mNumWdigetValue; both then move the linkage selection
	 * to the option range holding the new number.
	 */
	private NumChangeListener onNumChangeListener = new NumChangeListener() {
		@Override
		public void onNumChange(NumberFormWdiget view, long value) {
			int num = (int) value;
			PriceItems items = (PriceItems) view.getTag();
			if ("购买份数".equals(items.text)) {
				buyCount = num;
			} else {
				items.mNumWdigetValue = num;
			}
			onChangeNumOption(items.optis, num);
			updatePlan();
		}
	};

	/**
	 * Fired by the local global-config broadcast; rebuilds the similar-plans list, which reads
	 * global settings such as whether fee ratios are shown.
	 */
	private BroadcastReceiver mGlobalConfigListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			product_linearlayout.removeAllViews();
			showProduct();
		}
	};

	/**
	 * Rebuilds the plan and protect rows from mCalculateInfo and the selections last stored by
	 * updateCalculateDate, so it must run after that method. A list whose items are empty is left
	 * as it was and not cleared.
	 */
	private void createPlanView() {
		if (mCalculateInfo == null) {
			return;
		}

		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);

		if (mCalculateInfo.PriceItems != null
				&& mCalculateInfo.PriceItems.size() > 0) {
			llayout_pro_detail_plan.removeAllViews();
			int priceItemOptionIndex = 0;
			for (PriceItems item : mCalculateInfo.PriceItems) {
				// A plan age item with control type "1" is shown as a date of birth; the label
				// change is written back into the item, so it sticks for later redraws.
				if (item.text.equals("承保年龄") && item.ctrlType.equals("1")) {
					item.text = "出生日期";
				}
				SummaryTextView summaryTextView = (SummaryTextView) mInflater
						.inflate(R.layout.pro_detail_summary_text, null);
				View line = mInflater.inflate(R.layout.line_hor, null);

				// PriceItems and PriceItemOptions are paired by position, so both lists must have
				// the same length and order.
				List<PriceItemOptions> options = mCalculateInfo.PriceItemOptions
						.get(priceItemOptionIndex++);
				String rightText = item.sText;
				int drawableResId = 0;
				if (showDatePicker(item.interactionKey, item.ctrlType)) {
					// drawableResId holds a View visibility constant, not a drawable id; setItems
					// uses it for the row's arrow.
					drawableResId = View.VISIBLE;
					// The date row's options become mInsureAgeList, which the date picker limits
					// and getInsureAgeKey read.
					mInsureAgeList = options;
					initDatePicker();
					setDatePickerLimit();
					summaryTextView.setNextImageResource(R.drawable.ico_tili);
					summaryTextView.setTag(1);
					// After the user has picked a date it is shown instead of the server text.
					if (!TextUtils.isEmpty(oldInsureAge)) {
						rightText = oldInsureAge;
					}
					summaryTextView.setOnClickListener(mPlanClickListener);
					summaryTextView.setRightTextColor(getResources().getColor(
							R.color.font_blue));
				} else if (isShowNumWidget(item.text, item.ctrlType)) {
					// Number rows hide the summary text and host a number widget whose range comes
					// from the options' min and max values.
					summaryTextView.setSummaryViewVisible(false);
					NumberFormWdiget mNumberFormWdiget = new NumberFormWdiget(
							mContext);
					// Only the buy-count item is capped by BuyQuota; -1 leaves other items
					// uncapped.
					setNumWidgetLimit(mNumberFormWdiget, options,
							"购买份数".equals(item.text) ? mCalculateInfo.BuyQuota
									: -1);
					mNumberFormWdiget.setOnNumChangeListener(onNumChangeListener);

					// 最后赋值购买份数

					item.optis = options;
					mNumberFormWdiget.setTag(item);
					// The buy-count widget shows the stored buyCount; other number widgets start
					// from the widget's own default.
					if ("购买份数".equals(item.text)) {
						mNumberFormWdiget.setNumText(buyCount);
					}

					RelativeLayout.LayoutParams addViewParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					addViewParams
							.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					addViewParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

					summaryTextView.addCustomView(mNumberFormWdiget, addViewParams);
					drawableResId = View.INVISIBLE;
					rightText = null;
				} else if (options.size() > 1) {
					// Several options make the row tappable; its tag is an adapter over those
					// options, which mPlanClickListener shows in a list dialog.
					drawableResId = View.VISIBLE;
					DialogPriceItemAdapter adapter = new DialogPriceItemAdapter(
							mContext);
					adapter.setData(options);
					summaryTextView.setTag(adapter);
					summaryTextView.setOnClickListener(mPlanClickListener);
					summaryTextView.setEnabled(true);
					summaryTextView.setRightTextColor(getResources().getColor(
							R.color.font_blue));
				} else {
					// A single option is fixed: the row is disabled and greyed.
					drawableResId = View.INVISIBLE;
					summaryTextView.setEnabled(false);
					summaryTextView.setRightTextColor(getResources().getColor(
							R.color.text_color_gray_light));
				}
				summaryTextView.setItems(item.text, rightText, drawableResId);
				llayout_pro_detail_plan.addView(summaryTextView, paramsItem);
				llayout_pro_detail_plan.addView(line, paramsLine);
				// 保障期限选择了保险期间处理
				if (!isShowedShortInsuranceToast
						&& item.text.equals("保障期限")
						&& item.sText.equals("1天")
						&& options.size() > 1) {
					// isShowedShortInsuranceToast keeps this toast to one showing per page, even
					// though createPlanView runs after every change.
					showToastShort("您选择的保障期限为1天哦");
					isShowedShortInsuranceToast = true;
				}
			}
		}

		// Protect rows follow the same pattern: several options give a tappable list, one option a
		// fixed row, and each row shows its remark.
		if (mCalculateInfo.ProtectItems != null
				&& mCalculateInfo.ProtectItems.size() > 0) {
			llayout_pro_detail_ensure.removeAllViews();

			for (ProtectItems item : mCalculateInfo.ProtectItems) {
				SummaryTextView summaryTextView = (SummaryTextView) mInflater
						.inflate(R.layout.pro_detail_summary_text, null);
				View line = mInflater.inflate(R.layout.line_hor, null);

				int drawableResId = 0;
				summaryTextView.setRemark(item.remark);
				if (item.option.size() > 1) {
					drawableResId = View.VISIBLE;
					DialogProtectItemAdapter adapter = new DialogProtectItemAdapter(
							mContext);
					adapter.setData(item.option);
					summaryTextView.setTag(adapter);
					summaryTextView.setOnClickListener(mPlanClickListener);
					summaryTextView.setEnabled(true);
					summaryTextView.setRightTextColor(getResources().getColor(
							R.color.font_blue));
				} else {
					drawableResId = View.INVISIBLE;
					summaryTextView.setEnabled(false);
					summaryTextView.setRightTextColor(getResources().getColor(
							R.color.font_black_light));
				}
				summaryTextView
						.setItems(item.text, item.sText, drawableResId);
				llayout_pro_detail_ensure.addView(summaryTextView, paramsItem);
				llayout_pro_detail_ensure.addView(line, paramsLine);
			}
		}

	}

	/**
	 * Sets up the title bar: back runs exit so the collect result is returned, the middle text is
	 * kept for page switching, and the collect and share icons are kept so onPageChange can hide
	 * them.
	 */
	private void createTitle() {
		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
		textleft = addMiddleTextView(R.string.pro_detail_title, null);
		iv_collect = addRightImageView(R.drawable.ico_shouc_moren,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						collect();
					}
				});
		share_image = addRightImageView(R.drawable.ico_title_share,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						share();
					}
				});
	}

	/* 获取城市 */
	private int airport = 0;

	/**
	 * Loads the city airport list from the preferences cache when present, or else from the
	 * server. A failed request calls this method again, and the airport counter limits the
	 * attempts for the page to three; once the counter passes 3 nothing is loaded, not even from
	 * the cache.
	 */
	final void getCityAirports() {
		airport++;
		if (airport <= 3) {
			if (TextUtils.isEmpty(AppPreferences.getInstance().getAirports())) {
				RequestParams airPortRequest = new RequestParams();
				airPortRequest.setMethod("jm.GetCityAirports");
				VolleyHelper.execute(airPortRequest,
						new RequestListener<List<CityAirportBean>>() {
							@Override
							public void onResponse(int taskId,
							                       List<CityAirportBean> response, VolleyError
									                       error) {
								if (error == null && response != null) {
									cityAirportBean = response;
									// The list is cached as JSON, so later pages decode it instead
									// of requesting it again.
									AppPreferences.getInstance().setAirports(
											GsonUtil.toJson(cityAirportBean));
								} else {
									getCityAirports();
								}
							}
						});
			} else {
				cityAirportBean = GsonUtil.fromJson2(AppPreferences.getInstance().getAirports(), new TypeToken<List<CityAirportBean>>() {
				});
			}
		}
	}

	/**
	 * The first call fixes oldInsureAge to the option's latest allowed date as a day string; later
	 * calls return the stored date, so the user's pick is kept across redraws.
	 */
	private String getDatePickerTime(PriceItemOptions options) {
		if (TextUtils.isEmpty(oldInsureAge)) {
			oldInsureAge = DateUtils.formatDay(options.getMaxTime());
		}
		return oldInsureAge;
	}

	/**
	 * 获取用户折扣率信息
	 */
	private void getDiscountRate() {
		// Fetches the user's discount rate, stores it in mDetailBean.DiscountRate and re-requests
		// the base price with it. On error the parent listener reports it and the progress dialog
		// is closed. It runs after a login returns (request code 1).
		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("planId", mBaseInfoBean.planId);
		dataMap.put("proId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("channel.GetDiscountRate");

		VolleyHelper.execute(dataParams,
				new RequestListener<String>(this, getString(R.string.load)) {
					@Override
					public void onResponse(int taskId, String response, VolleyError error) {
						if (error == null) {
							if (response != null) {
								// Double.valueOf throws on a response that is not a number; an
								// empty response body is not checked here.
								mDetailBean.DiscountRate = Double.valueOf(response);
								getPlanBasePrice();
							}
						} else {
							super.onResponse(taskId, response, error);
							toShowData();
						}
					}
				}

		);
	}

	/**
	 * Kept as a package-private entry so ClickHandler and onActivityResult can reach the insure
	 * screen.
	 */
	final void getInsureDetail() {
		toInsureDetail();
	}

	/**
	 * 判断产品是否过期
	 */
	private void getIsOldStatus() {

		// First server call of the page, made from init: an error shows the empty view, and only a
		// success goes on to load the detail, notices and similar plans.
		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("productId", mBaseInfoBean.productId);
		dataMap.put("planId", mBaseInfoBean.planId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("product/isOld");
		toShowProgressMsg();
		VolleyHelper.executeWithParams(dataParams,
				new RequestListener<String>() {
					@Override
					public void onResponse(int taskId, String response, VolleyError error) {
						toCloseProgressMsg();
						if (error == null) {
							startGetProInfo();
						} else {
							super.onResponse(taskId, response, error);
							showNoData();
						}
					}

				});
	}

	/**
	 * Sorts the codes by Num in descending order, in place, and keeps the largest Num as the code
	 * to exchange. For Nums 3, 9, 5 the list becomes 9, 5, 3 and codeForExchange is "9". The list
	 * must not be empty; the only caller checks its size first.
	 */
	final void getLatestCode(List<PromoCodeBean> promoCodeBeen) {
		Collections.sort(promoCodeBeen, new Comparator<PromoCodeBean>() {
			@Override
			public int compare(PromoCodeBean lPromoCodeBean, PromoCodeBean rPromoCodeBean) {
				return Long.compare(rPromoCodeBean.Num, lPromoCodeBean.Num);
			}
		});
		codeForExchange = String.valueOf(promoCodeBeen.get(0).Num);
	}

	/**
	 * Loads the member mission info used by the member dialog and the share reward dialog; on
	 * error or an empty response the previous bean is kept.
	 */
	private void getMibeiMissionInfo() {
		BeanHashMap mibeideMap = new BeanHashMap<>();
		mibeideMap.put("planId", mBaseInfoBean.planId);
		mibeideMap.put("productId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(mibeideMap));

		dataParams.setMethod("vip/getVipProductInfo");

		VolleyHelper.executeWithParams(dataParams,
				new RequestListener<MibeiMissionInfoBean>() {
					@Override
					public void onResponse(int taskId,
                                           MibeiMissionInfoBean response, VolleyError error) {

						super.onResponse(taskId, response, error);
						if (error == null) {
							if (response != null) {
								mibeiMissionInfoBean = response;
							}
						}
					}
				});
	}

	/* 获取产品相关说明 */
	private void getMoreInfo() {
		// Loads the plan's notice texts; they fill the introduction and summary views, and
		// ClickHandler reads them for the notice, case analysis and special agreement pages.
		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("proId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("channel.GetProductMoreInfo");

		VolleyHelper.execute(dataParams,
				new RequestListener<ProductDealMoreInfo>() {
					@Override
					public void onResponse(int taskId,
                                           ProductDealMoreInfo response, VolleyError error) {

						if (error == null) {
							mMoreInfo = response;
							if (mMoreInfo != null) {
								tv_pro_detail_introduce
										.setText(mMoreInfo.ProductIntroduce);
								tv_pro_detail_summary
										.setText(mMoreInfo.TrusteeshipNotice);
							}
						}
					}
				});
	}

	/**
	 * Registered once from startGetProInfo and removed in onDestroy.
	 */
	private void globalConfigBroadcast() {
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(mContext);
		IntentFilter broadcastIF = new IntentFilter();
		broadcastIF.addAction("android_action_global_config_change");
		lbm.registerReceiver(mGlobalConfigListener, broadcastIF);
	}

	// 初始化TabLayout
	private void initTab() {
		// Highlights the tab whose section holds the scroll position. The checks run from the last
		// section to the first, so where ranges overlap the later section wins, and a position in
		// none of them keeps the previous index.
		scroll_view.setScrollViewListener(new ScrollListener() {

			@Override
			public void onScrollChanged(ObservableScrollView scrollView,
			                            int x, int y, int oldx, int oldy) {

				// A fixed 100-pixel allowance for the tab strip, added to the section heights.
				int tabHeight = 100;
				int summaryHeight = llayout_pro_detail_insure_plan.getMeasuredHeight();
				int contentHeight = tabHeight + summaryHeight
						+ llayout_pro_detail_insure_content
								.getMeasuredHeight();
				int noteHeight = contentHeight
						+ llayout_pro_detail_insure_notice
								.getMeasuredHeight();
				int caseHeight = noteHeight
						+ llayout_pro_detail_case_analysis
								.getMeasuredHeight();
				int altitude0 = (int) llayout_pro_detail_insure_plan
						.getY();
				int altitude1 = (int) llayout_pro_detail_insure_content
						.getY();
				int altitude2 = (int) llayout_pro_detail_insure_notice
						.getY();
				int altitude3 = (int) llayout_pro_detail_case_analysis
						.getY();
				int height = (int) tabStrip1.getY();
				if (y >= altitude3 - height && y < altitude3 + caseHeight) {
					currentIndex = 3;
				} else if (y >= altitude2 - height && y < altitude2 + noteHeight) {
					currentIndex = 2;
				} else if (y >= altitude1 - height && y < altitude1 + contentHeight) {
					currentIndex = 1;
				} else if (y >= altitude0 - height && y < altitude0 + tabHeight + summaryHeight) {
					currentIndex = 0;
				}
				tabStrip1.selectTab(currentIndex);
				tabStrip2.selectTab(currentIndex);

			}

		});
		// Both strips share this activity as listener, and every selection is mirrored to both.
		tabStrip1.setOnPagerChange(this);
		tabStrip2.setOnPagerChange(this);
	}

	/**
	 * The buy-count item gets a number widget only once isNumberWidgetShow is 1; any other item
	 * gets one when its control type is "2".
	 */
	private boolean isShowNumWidget(String text, String ctrlType) {
		return ("购买份数".equals(text) && isNumberWidgetShow == 1)
				|| (!("购买份数".equals(text)) && ("2".equals(ctrlType)));
	}

	/**
	 * Loads the promo codes for this plan. With at least one code the red-packet row is shown,
	 * tagged with the codes, and the newest code is stored; otherwise the row is hidden. codeBean
	 * is stored even on error, and the buy button checks it for promo plans.
	 */
	final void requestPromoCodeForProduct() {
		RequestParams codeRequestParams = new RequestParams();
		codeRequestParams.setMethod("jm.GetPromoCodeForProduct");
		codeRequestParams.putBean("PlanId",
				mBaseInfoBean.planId);
		codeRequestParams.putBean("ProductId",
				mBaseInfoBean.productId);
		VolleyHelper.execute(codeRequestParams,
				new RequestListener<PromoCodeForProductBean>(this, null) {
					@Override
					public void onResponse(int taskId,
                                           PromoCodeForProductBean response, VolleyError error) {
						super.onResponse(taskId, response, error);
						codeBean = response;
						if (error == null && response != null && response.Codes != null && response.Codes.size() > 0) {
							red_packet_line.setVisibility(View.VISIBLE);
							red_packet_linearlayout
									.setVisibility(View.VISIBLE);
							red_packet_linearlayout
									.setTag(response.Codes);
							getLatestCode(response.Codes);
						} else {
							red_packet_line.setVisibility(View.GONE);
							red_packet_linearlayout
									.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Replaces all window flags with keep-screen-on and sets the window alpha to 0 when hiding or
	 * 1 when showing.
	 */
	private void setHideWindow(boolean isHiden) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams;
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		winParams = window.getAttributes();
		winParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		winParams.alpha = isHiden ? 0 : 1;
		window.setAttributes(winParams);
	}


	/**
	 * The insured-date row is the one with control type "1" and interaction key "InsurantDate".
	 */
	private boolean showDatePicker(String InteractionKey, String ctrlType) {
		return ("1".equals(ctrlType) && "InsurantDate".equals(InteractionKey));
	}

	/**
	 * Opens the member dialog with the given mode id; the dialog only closes itself on OK.
	 */
	final void showMemberDialog(int viewId) {
		if (mibeiMissionInfoBean != null) {
			proDetailDialog = new ProDetailDialog(ACT_ProDetail.this, mibeiMissionInfoBean, viewId, new ProDetailOkListener() {
				@Override
				public void onOKClickListener(int btnId, int mode) {
					proDetailDialog.dismiss();
				}
			});
			proDetailDialog.show();
		}
	}

	/**
	 * Shows the empty view in place of the similar-plans list.
	 */
	final void showNoData() {
		llayout_no_data.setVisibility(View.VISIBLE);
		product_linearlayout.setVisibility(View.GONE);
		product_up.setVisibility(View.GONE);

	}

	/**
	 * Unlike isShowNumWidget, this treats the buy-count item as a number item whatever
	 * isNumberWidgetShow is; updateCalculateDate uses it to match bare option values.
	 */
	private boolean showNumWidget(String text, String ctrlType) {
		return "购买份数".equals(text) || "2".equals(ctrlType);
	}

	/**
	 * 获取相似产品
	 **/

	private void showProduct() {
		// Requests similar plans; an error or an empty list shows the empty view.
		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("planId", mBaseInfoBean.planId);
		dataMap.put("productId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("product/similar/list");

		VolleyHelper.executeWithParams(dataParams,
				new RequestListener<List<InsuranceListItemBean>>() {
					@Override
					public void onResponse(int taskId, List<InsuranceListItemBean> response, VolleyError error) {
						super.onResponse(taskId, response, error);
						if (error == null && response != null && response.size() > 0) {
							showProductView(response);
						} else {
							showNoData();
						}
					}
				});
	}
	/**
	 * 展示相似产品
	 **/
	final void showProductView(final List<InsuranceListItemBean> param) {
		// Adds one card per similar plan to the list. Each card parses its JSON content and
		// property strings, fills title, price, sales, fee text and features, and opens this
		// activity again for that plan when tapped. Cards are only added, so callers clear the
		// list first when refreshing.
		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		product_linearlayout.setVisibility(View.VISIBLE);
		product_up.setVisibility(View.VISIBLE);
		llayout_no_data.setVisibility(View.GONE);

		int dataSize = 0;// 已添加的相似产品个数，第一项不显示分隔线
		for (InsuranceListItemBean item : param) {
			// insuranceContents and productProperties arrive as JSON strings and are decoded into
			// lists here.
			item.insuranceContentsList = GsonUtil.fromJson2(
					item.insuranceContents,
					new TypeToken<List<InsuranceListItemOfTypes>>() {
					});
			item.productPropertyList = GsonUtil.fromJson2(
					item.productProperties,
					new TypeToken<List<InsuranceListItemOfTypes>>() {
					});

			View v = mInflater.inflate(R.layout.item_pro_list, null);
			ImageView tv_pro_company_logo = (ImageView) v
					.findViewById(R.id.tv_pro_company_logo);
			TextView tv_pro_title = (TextView) v
					.findViewById(R.id.tv_pro_title);
			TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
			TextView tv_sell_count = (TextView) v
					.findViewById(R.id.tv_sell_count);
			TextView tv_rate = (TextView) v.findViewById(R.id.tv_rate);

			LinearLayout mLayout = (LinearLayout) v
					.findViewById(R.id.ll_pro_list_recommend_title);
			View mSellLine = v.findViewById(R.id.view_dashed_line);
			if (dataSize == 0) {
				v.findViewById(R.id.div2_pro_item).setVisibility(View.GONE);
				v.findViewById(R.id.div_pro_item).setVisibility(View.GONE);
			}

			LinearLayout linearlayout = (LinearLayout) v.findViewById(R.id.linearlayout);
			linearlayout.setTag(item);
			// The card tag is its plan bean; the tap starts a new detail page for it and finishes
			// this one.
			linearlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ACT_ProDetail.class);
					intent.putExtra("intent_data", (InsuranceListItemBean) v.getTag());
					startActivity(intent);
					finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
				}
			});

			TextView mSellTitle = (TextView) v
					.findViewById(R.id.tv_pro_property);
			TextView tv_pro_contents_name = (TextView) v
					.findViewById(R.id.tv_pro_contents_name);
			TextView tv_pro_contents_value = (TextView) v
					.findViewById(R.id.tv_pro_contents_value);
			View v_line = (View) v.findViewById(R.id.v_line);
			LinearLayout mContentsLayout = (LinearLayout) v
					.findViewById(R.id.llayout_pro_contents);

			// The fee-ratio text needs both the user-tag setting and the global display flag.
			tv_rate.setVisibility((AppPreferences.getInstance()
					.isUserTagEnabled() && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio) ? View.VISIBLE : View.GONE);

			TextView tv_pro_recommend_icon = (TextView) v
					.findViewById(R.id.tv_pro_recommend_icon);
			if (item.recommended == true) {
				tv_pro_recommend_icon.setVisibility(View.VISIBLE);
			} else {
				tv_pro_recommend_icon.setVisibility(View.GONE);
			}

			ImageLoaderHelper.getInstance().showImage(tv_pro_company_logo,
					item.companyShareUrl, R.drawable.logo_ju,
					R.drawable.ico_company_default);

			tv_pro_title.setText(item.productName + " " + item.planName);
			// For "￥12.50起" the size span covers "12" (from index 1 up to the "."), and the red
			// color covers the whole string through "起".
			String price = "￥"
					+ CommonUtils.formatDecimal(item.getDefaultPrice()) + "起";
			SpannableString sp = new SpannableString(price);
			sp.setSpan(
					new AbsoluteSizeSpan(mContext.getResources()
							.getDimensionPixelSize(R.dimen.font_size_36)), 1,
					price.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
					R.color.font_red)), 0, price.indexOf("起") + 1,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_price.setText(sp);
			tv_sell_count.setText(mContext.getString(
					R.string.item_pro_sell_count, item.sellCount));
			if (!TextUtils.isEmpty(item.serviceFeeDetail)) {
				tv_rate.setText(item.serviceFeeDetail);
			}
			if (item.getProductPropertyList() != null
					&& item.getProductPropertyList().size() > 0) {
				StringBuffer sellStr = new StringBuffer();
				int propertySize = item.getProductPropertyList().size();
				for (int i = 0; i < propertySize; i++) {
					InsuranceListItemOfTypes property = item
							.getProductPropertyList().get(i);
					// One property per line as "item：value", with no newline after the last one.
					sellStr.append(property.item + "：" + property.value);
					if (i < propertySize - 1) {
						sellStr.append("\n");
					}
				}
				mSellTitle.setText(sellStr.toString());
			} else {
				v_line.setVisibility(View.GONE);
				mSellTitle.setVisibility(View.GONE);
			}
			if (item.insuranceContentsList != null) {
				mSellLine.setVisibility(View.VISIBLE);
				mSellLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 防止关闭硬件加速虚线消失
				v_line.setVisibility(View.VISIBLE);
				mContentsLayout.setVisibility(View.VISIBLE);
				StringBuffer namesStr = new StringBuffer();
				StringBuffer valuesStr = new StringBuffer();
				int sellSize = item.insuranceContentsList.size();
				for (int i = 0; i < sellSize; i++) {
					InsuranceListItemOfTypes property = item.insuranceContentsList
							.get(i);
					String propertyItem = property.item;
					String propertyValue = property.value;
					// Entries with an empty name or value are skipped. Long names are cut to 15
					// characters plus "...", so a 20-character name shows as 18 characters; values
					// over 10 characters keep 7 plus "...".
					if (!TextUtils.isEmpty(propertyItem) && !TextUtils.isEmpty(propertyValue)) {
						if (propertyItem.length() > 18) {
							propertyItem = propertyItem.substring(0, 15)
									+ "...";
						}
						if (propertyValue.length() > 10) {
							propertyValue = propertyValue.substring(0, 7)
									+ "...";
						}
						namesStr.append(propertyItem);
						valuesStr.append(propertyValue);
						if (i < sellSize - 1) {
							namesStr.append("\n");
							valuesStr.append("\n");
						}
					}
				}
				tv_pro_contents_name.setText(namesStr.toString());
				tv_pro_contents_value.setText(valuesStr.toString());
				if (item.getProductFeatureList() != null
						&& item.getProductFeatureList().size() > 0) {
					mLayout.setVisibility(View.VISIBLE);
					createHotLabel(mLayout, item.getProductFeatureList());
				} else {
					mLayout.setVisibility(View.GONE);
				}
			} else {
				v_line.setVisibility(View.GONE);
				mContentsLayout.setVisibility(View.GONE);
				mSellLine.setVisibility(View.GONE);
			}
			product_linearlayout.addView(v, paramsItem);
			dataSize = dataSize + 1;
		}
	}

	/**
	 * Shows the share reward once: needs a share started from this page and the mission bean's
	 * shared flag, which is cleared first so the next onResume does not show it again.
	 */
	private void showShareDialog() {
		if (mibeiMissionInfoBean != null && share && mibeiMissionInfoBean.shared) {
			mibeiMissionInfoBean.shared = false;
			Intent intent = new Intent(this, ACP_ShareDialog.class);
			intent.putExtra("message", mibeiMissionInfoBean.sharedMibei);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Runs after the plan check passes. The tabs start without the case-analysis tab; the detail,
	 * notices, similar plans, health notice, airports and member info all load in parallel, the
	 * last only for a logged-in user.
	 */
	final void startGetProInfo() {
		getProDetail();
		initTab();
		updataTab(false);
		showProduct();
		getMoreInfo();
		getHealthTold(false);
		getCityAirports();
		globalConfigBroadcast();
		if (AppPreferences.getInstance().isLoggedIn()) {
			getMibeiMissionInfo();
		}
	}

	/**
	 * Opens the health-notice page with request code 2; onActivityResult reads the answer id from
	 * its result.
	 */
	final void toHealthHold() {
		/*jump to H5 web page*/
		putExtra("intent_data", healthHoldUrl);
		startActivityForResult(ACT_HealthHold.class,
				2,
				YunActivity.ANIM_TYPE.RIGHT_IN);
	}

	/**
	 * Hands the chosen plan to the insure screen through the static InsureSession, which is
	 * cleared first so no earlier selection is left over.
	 */
	private void toInsureDetail() {
		InsureSession.clear();
		InsureSession.notifyAnswerId = healthHoldId;
		InsureSession.proDetail = mDetailBean;
		InsureSession.calculateInfo = mCalculateInfo;

		// Selected price options are copied into the session's own list, while the other lists are
		// shared by reference.
		if (curSelectPriceItemOption != null
				&& curSelectPriceItemOption.size() > 0) {
			InsureSession.selectedPriceOptions.addAll(curSelectPriceItemOption);
		}
		InsureSession.selectedProtectOptions = curSelectProtectItemOption;
		InsureSession.priceItems = curSelectPriceItems;
		InsureSession.protectItems = curSelectProtectItems;
		InsureSession.cityAirports = cityAirportBean;

		InsureSession.referId = mBaseInfoBean.referId;
		InsureSession.referType = mBaseInfoBean.referType;
		InsureSession.selectedInsurance = mBaseInfoBean;

		// birth is null until a date has been shown or picked; buyCount and sumPrice are the
		// values last computed on this page.
		putExtra("birth", oldInsureAge);
		putExtra("buyCount", buyCount);
		putExtra("sumPrice", sumPrice);
		putExtra("planId", mBaseInfoBean.planId);
		putExtra("proId", mBaseInfoBean.productId);
		putExtra("codeForExchange", codeForExchange);

		startActivity(ACT_InsureDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	}

	private void unGlobalConfigBroadcast() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGlobalConfigListener);
	}

	/**
	 * Sets the tab titles on both strips; the case-analysis tab and its section appear only when
	 * the flag is true, which NoticeCallback sets when a case text exists.
	 */
	final void updataTab(boolean isPersonCustomer) {

		CharSequence[] titles = {
				getString(R.string.pro_detail_tab_title_order_plan),
				getString(R.string.pro_detail_tab_title_insure_content),
				getString(R.string.pro_detail_tab_title_insure_notice),};
		List<CharSequence> tabIndicators = new ArrayList<>();
		tabIndicators.addAll(Arrays.asList(titles));
		if (isPersonCustomer) {
			tabIndicators.add(getText(R.string.pro_detail_tab_title_case_analysis));
			llayout_pro_detail_case_analysis.setVisibility(View.VISIBLE);
		} else {
			llayout_pro_detail_case_analysis.setVisibility(View.GONE);
		}
		tabStrip1.setListData(tabIndicators);
		tabStrip2.setListData(tabIndicators);

	}

	protected void changeCollectState(boolean isCollect) {
		if (isCollect) {
			iv_collect.setImageResource(R.drawable.ico_shouc_dianji);
		} else {
			iv_collect.setImageResource(R.drawable.ico_shouc_moren);
		}
	}

	/**
	 * Without login it opens the login page with request code 1. Otherwise it calls cancel or
	 * collect depending on isCollect, and flips the flag and icon only after the server reports no
	 * error.
	 */
	protected void collect() {
		if (!AppPreferences.getInstance().isLoggedIn()) {
			startActivityForResult(ACE_Login.class,
					1,
					YunActivity.ANIM_TYPE.RIGHT_IN);
		} else {
			if (mDetailBean != null) {
				RequestParams collectRequestParams = new RequestParams();
				if (isCollect) {
					collectRequestParams.setMethod("channel.CancelCollect");
				} else {
					collectRequestParams.setMethod("channel.ClickCollect");
				}
				// Uses the plan id from the loaded detail, so it needs
				// ProductProtectPlanDetail.Plan to be present.
				collectRequestParams
						.putBean("planId",
								mDetailBean.ProductProtectPlanDetail.Plan.Id);
				VolleyHelper.execute(collectRequestParams,
						new RequestListener<Boolean>(this, null) {
							@Override
							public void onResponse(int taskId, Boolean response, VolleyError error) {
								super.onResponse(taskId, response, error);
								if (error == null) {
									// 成功时取反，并在退出Activity的时候把"是否已收藏"传递给收藏列表Activity
									isCollect = !isCollect;
									changeCollectState(isCollect);
								}
							}
						});
			}
		}
	}


	/**
	 * Lays out feature labels in horizontal rows that fit the screen width minus both side
	 * paddings. Each row takes labels until the next would overflow, and that label starts the
	 * following row. New rows stop once lastHeight grows past parentHeight, so only the first rows
	 * are shown.
	 */
	public void createHotLabel(final LinearLayout mLayout, List<String> label) {
		int vPadding = mContext.getResources().getDimensionPixelSize(
				R.dimen.act_space_hor);
		int btPadding = mContext.getResources().getDimensionPixelSize(
				R.dimen.size_10dp);
		// vPadding << 1 doubles the side padding, one for each side.
		int parentWidth = (mContext.getResources().getDisplayMetrics().widthPixels - (vPadding << 1));

		int parentHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.size_15dp);
		mLayout.removeAllViews();

		int lastHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.act_space_hor);
		int index = 0;
		LinearLayout.LayoutParams lpLine;
		int lastChildWidth;
		// 按行排列标签，累计高度超过 parentHeight 后不再新建行
		for (; index < label.size() && lastHeight <= parentHeight;
		     lastHeight = mLayout.getChildCount() != 0
				     ? lastChildWidth + lpLine.topMargin + lastHeight
				     : lastChildWidth + btPadding + lastHeight) {
			LinearLayout layoutLine = new LinearLayout(mContext);
			layoutLine.setOrientation(LinearLayout.HORIZONTAL);
			lpLine = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if (mLayout.getChildCount() != 0) {
				lpLine.topMargin = btPadding;
			}
			mLayout.addView(layoutLine, lpLine);

			// Starting at -btPadding cancels the gap before the first label. With btPadding 10 and
			// width 120, labels 50 and 60 wide sum to 50 and then 120, which still fits; a third
			// label breaks to a new row.
			int sumWidth = -btPadding;
			lastChildWidth = 0;
			for (; index < label.size(); index++) {
				String content = label.get(index).trim();
				TextView txt = (TextView) mInflater.inflate(
						R.layout.pro_special, null);
				txt.setTag(content);
				txt.setText(Html.fromHtml(content).toString()
						.replaceAll("\\n", "").replaceAll("\\t", "")
						.replaceAll("\\r", ""));
				lastChildWidth = ViewUtils.measureWidth(txt);
				// A label wider than the row is capped so it still fits on its own row.
				if (lastChildWidth + btPadding > parentWidth) {
					lastChildWidth = parentWidth - btPadding;
				}
				sumWidth += lastChildWidth + btPadding;
				// The overflowing label is not added, and index is not advanced, so the next row
				// starts with it.
				if (sumWidth > parentWidth) {
					break;
				}
				LinearLayout.LayoutParams lpTxt = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if (layoutLine.getChildCount() == 0) {
					lpTxt.leftMargin = 0;
				} else {
					lpTxt.leftMargin = btPadding;
				}
				layoutLine.addView(txt, lpTxt);
			}
		}
	}

	/* 退出本页面 */
	protected void exit() {

		// The collect state is returned only when the page was opened from the collect list, whose
		// class name the caller puts in the "source" extra.
		Intent intent = getIntent();
		String jump_source = intent.getStringExtra("source");
		if (ACE_CollectOrInsurance.class.getSimpleName().equals(jump_source)) {
			Intent sIntent = new Intent();
			sIntent.putExtra("isCollect", isCollect);
			setResult(Activity.RESULT_FIRST_USER, sIntent);
		}
		finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
	}


	/**
	 * Splits a comma list such as "A1,A2" into its parts; an empty or null string gives null, and
	 * the list from Arrays.asList has a fixed size.
	 */
	public List<String> getConstraintList(String itemStr) {
		List<String> mList = null;
		if (!TextUtils.isEmpty(itemStr)) {
			mList = Arrays.asList(itemStr.split(","));
		}

		return mList;
	}

	/**
	 * Tells the tab strips which tab is selected.
	 */
	@Override
	public int getCurrentPosition() {
		return currentIndex;
	}


	/**
	 * Fetches the health-notice URL; on error healthHoldUrl is left as it was. When called from
	 * the buy button it opens the health-notice page even after an error.
	 */
	public void getHealthTold(final boolean isClickToHealthTold) {
		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("ProductId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("channel.GetHealthTold");

		VolleyHelper.execute(dataParams, new RequestListener<String>() {
			@Override
			public void onResponse(int taskId, String response, VolleyError error) {

				if (error == null) {
					healthHoldUrl = response;
				}
				if (isClickToHealthTold) {
					toHealthHold();
				}
			}
		});
	}

	/**
	 * The date row's options, set by createPlanView; the date methods below iterate over it, so it
	 * must be set before they run.
	 */
	private List<PriceItemOptions> mInsureAgeList;

	/**
	 * Maps a picked date string to the linkage key of the first date option that holds it: a date
	 * equal to an option's bound, formatted as a day, or a date whose millis lie within the
	 * option's range. It returns null for an empty date or when no option matches.
	 */
	public String getInsureAgeKey(String InsureAge) {
		if (!TextUtils.isEmpty(InsureAge)) {
			long mInsureAgeTime = DateUtils.parseMillis(InsureAge);
			for (PriceItemOptions option : mInsureAgeList) {
				String max = DateUtils.formatDay(option.getMaxTime());
				String min = DateUtils.formatDay(option.getMinTime());
				if (InsureAge.equals(max) || InsureAge.equals(min)) {
					return "A" + option.Value;
				}

				if (mInsureAgeTime <= option.getMaxTime() && mInsureAgeTime >= option.getMinTime()) {
					return "A" + option.Value;
				}
			}
		}
		return null;
	}

	/**
	 * Like the one-argument form but compares day-truncated bounds; when the age is not counted
	 * from the birthday, both bounds move one day earlier. The two trailing date arguments do not
	 * change the result.
	 */
	public String getInsureAgeKey(String InsureAge, long mDefInsuredDateTime,
	                              long mProductEffectiveDateTime) {
		if (!TextUtils.isEmpty(InsureAge)) {
			long mInsureAgeTime = DateUtils.parseMillis(InsureAge);
			DateUtils.parseMillis(DateUtils.formatDay(mDefInsuredDateTime)).longValue();
			for (PriceItemOptions option : mInsureAgeList) {
				String max = DateUtils.formatDay(option.getMaxTime());
				String min = DateUtils.formatDay(option.getMinTime());
				long maxDateTime = DateUtils.parseMillis(max);
				long minDateTime = DateUtils.parseMillis(min);
				if (!mCalculateInfo.IsBirthdayCalculateAge) {
					maxDateTime = DateUtils.addDays(maxDateTime, -1);
					minDateTime = DateUtils.addDays(minDateTime, -1);
				}
				if (mInsureAgeTime <= maxDateTime && mInsureAgeTime >= minDateTime) {
					return "A" + option.Value;
				}


			}
		}
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_pro_detail_v4;
	}


	/**
	 * Joins the selected price options' values with "_" in group order, so values a, b, c give the
	 * key "a_b_c". It sends the key with the plan id and discount rate to get the base price. It
	 * needs curSelectPriceItemOption, which updateCalculateDate fills.
	 */
	public void getPlanBasePrice() {

		String key = "";
		int index = 0;
		for (PriceItemOptions option : curSelectPriceItemOption) {
			if (index != 0) {
				key += "_";
			}
			key += option.getValueWithAddition();
			index++;
		}

		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("memberPreferential", mDetailBean.DiscountRate);
		dataMap.put("planId", mBaseInfoBean.planId);
		dataMap.put("key", key);

		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("channel.GetProductCalculatePriceDetail");

		VolleyHelper.execute(dataParams, new RequestListener<String>(this, "正在计算价格…") {
			@Override
			public void onResponse(int taskId, String response, VolleyError error) {
				super.onResponse(taskId, response, error);
				if (error == null && !TextUtils.isEmpty(response)) {
					// Only a non-empty response updates the base price and the shown total; on
					// error the previous price stays.
					mBasePrice = Double.parseDouble(response);
					updateLastPrice();
				}
			}
		});
	}


	/**
	 * Loads the plan detail and collect state, then builds the option data if CalculateInfo is
	 * present. With no protect items, or on error, it hides the plan, ensure and bottom areas and
	 * stops there.
	 */
	public void getProDetail() {

		BeanHashMap dataMap = new BeanHashMap<>();
		dataMap.put("planId", mBaseInfoBean.planId);
		dataMap.put("proId", mBaseInfoBean.productId);
		RequestParams dataParams = new RequestParams();

		dataParams.setArgs(GsonUtil.toJson(dataMap));
		dataParams.setMethod("jm.GetProductDetail");

		VolleyHelper.execute(
				dataParams,
				new RequestListener<ProDetail>(this, getString(R.string.load)) {
					@Override
					public void onResponse(int taskId, ProDetail response, VolleyError error) {
						if (error == null && response != null) {
							mDetailBean = response;
							isCollect = mDetailBean.IsCollect;
							changeCollectState(isCollect);
							// The option data comes as a JSON string inside the detail and is
							// decoded separately.
							mCalculateInfo = mDetailBean.CalculateInfo == null ? null
									: GsonUtil.fromJson3(mDetailBean.CalculateInfo, CalculateInfo.class);
							// initAdditionColon must run before initCalculateData, because it may
							// split options and so change the keys the linkage groups are built
							// from.
							if (mCalculateInfo != null) {
								initAdditionColon();
								initProtectItemRemark();
								initCalculateData();
							}
							if (mDetailBean.ProductProtectPlanDetail != null
									&& mDetailBean.ProductProtectPlanDetail.Plan != null
									&& !TextUtils
									.isEmpty(mDetailBean.ProductProtectPlanDetail.Plan.ServiceFeeDetail)) {
								tv_pro_detail_servicefee
										.setText(mDetailBean.ProductProtectPlanDetail.Plan.ServiceFeeDetail);
							}
							// Promo codes are only requested for plans with protect items.
							if (mDetailBean.ProductProtectPlanDetail != null
									&& mDetailBean.ProductProtectPlanDetail.ProtectItemList != null
									&& mDetailBean.ProductProtectPlanDetail.ProtectItemList
									.size() > 0) {
								scrollViewContainer.setVisibility(View.VISIBLE);
								requestPromoCodeForProduct();
							} else {
								linearlayout_bottom.setVisibility(View.GONE);
								rlayout_plan.setVisibility(View.GONE);
								rlayout_ensure.setVisibility(View.GONE);
								scrollViewContainer.setVisibility(View.GONE);
								showNoData();
							}
						} else {
							// A failed or empty detail hides the purchase UI and reports that the
							// product is gone.
							rlayout_plan.setVisibility(View.GONE);
							rlayout_ensure.setVisibility(View.GONE);
							linearlayout_bottom.setVisibility(View.GONE);
							scrollViewContainer.setVisibility(View.GONE);
							super.onResponse(taskId, response, error);
							toShowData();
							showToast(R.string.the_product_has_been_err_delete);
						}

					}
				});

	}

	/**
	 * Removes each underscore-delimited middle part, shortest match first, so "12_x_34" becomes
	 * "1234".
	 */
	public String getRightConstraintId(String key) {
		Pattern p = Pattern.compile("\\_(.*?)\\_");
		Matcher m = p.matcher(key);
		return m.replaceAll("");
	}

	/**
	 * Reads the plan from the "intent_data" extra or from a message bean, and finishes the page if
	 * neither gives one. It then wires the click targets and starts the server check; the scroll
	 * container stays invisible until the detail arrives.
	 */
	@Override
	public void init() {
		createTitle();

		Intent intent = getIntent();
		mBaseInfoBean = (InsuranceListItemBean) intent
				.getSerializableExtra("intent_data");
		if (mBaseInfoBean == null) { // 当产品页是消息中的链接打开时, 从消息中获取产品
			Serializable message = intent.getSerializableExtra("message_bean");
			mBaseInfoBean = message instanceof PushDetailBean ? ((PushDetailBean) message).Data
					: (InsuranceListItemBean) message;
		}
		if (mBaseInfoBean == null) {
			showToast("数据传递错误！");
			finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
		} else {
			//埋点
			HashMap<String, String> map = new HashMap<>();
			map.put("productName", mBaseInfoBean.productName);
			map.put("planName", mBaseInfoBean.planName);

			mobClickEventMap("CPXQ_GEXMC", map);
			draderaClickEventMap("CPXQ_GEXMC", map);


			// The capitalised ids, when nonzero, take priority over the lower-case ones that every
			// request uses.
			if (mBaseInfoBean.PlanId != 0)
				mBaseInfoBean.planId = mBaseInfoBean.PlanId;
			if (mBaseInfoBean.ProductId != 0)
				mBaseInfoBean.productId = mBaseInfoBean.ProductId;

			pro_detail_special_text.setOnClickListener(mClickListener);
			tv_pro_detail_clause.setOnClickListener(mClickListener);
			tv_pro_detail_job.setOnClickListener(mClickListener);
			tv_pro_detail_tips.setOnClickListener(mClickListener);
			tv_pro_detail_faq.setOnClickListener(mClickListener);
			tv_pro_detail_claim.setOnClickListener(mClickListener);
			tv_pro_detail_case_analysis.setOnClickListener(mClickListener);
			llayout_pro_detail_hot_line.setOnClickListener(mClickListener);
			llayout_pro_detail_hot_tel.setOnClickListener(mClickListener);
			btn_pro_detail_insure.setOnClickListener(mClickListener);
			btn_pro_detail_subscribe.setOnClickListener(mClickListener);
			rlayout_plan.setOnClickListener(mClickListener);
			rlayout_plan.setSelected(true);
			rlayout_ensure.setOnClickListener(mClickListener);
			red_packet_linearlayout.setOnClickListener(mClickListener);
			member_linearlayout.setOnClickListener(mClickListener);
			rlayout_ensure.setSelected(true);
			scrollViewContainer.setOnPageChangeListener(this);
			// Shown again by getProDetail once protect items are known.
			scrollViewContainer.setVisibility(View.INVISIBLE);

			getIsOldStatus();
		}
	}

	/**
	 * Reads the "_"-separated segments of the first price key. Segment i belongs to price item i,
	 * and a segment with ":" on a non-number item makes each of its options take a default
	 * addition, and the options may split into several. Any exception is swallowed, which may
	 * leave only some items rewritten.
	 */
	public void initAdditionColon() {
		try {
			String addition = mCalculateInfo.PriceKeyValues.get(0).keys;
			String[] additions = addition.split("_");
			int index = 0;
			int count = additions.length;
			for (int i = 0; i < count; i++) {
				if (additions[i].contains(":") && !"2".equals(mCalculateInfo.PriceItems.get(index).ctrlType)) {
					List<PriceItemOptions> options = mCalculateInfo.PriceItemOptions
							.get(index);
					List<PriceItemOptions> newData = new ArrayList<>();
					for (PriceItemOptions data : options) {
						data.addDefaultAddition();
						List<PriceItemOptions> opts = data.splitOptions();
						if (opts != null) {
							newData.addAll(opts);
						} else {
							newData.add(data);
						}
					}
					mCalculateInfo.PriceItemOptions.set(index, newData);
				}
				index++;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Decides whether buy count can use a free number widget. isNumberWidgetShow becomes 1 only if
	 * each option's min directly follows the previous max, e.g. [1-5],[6-10]. A gap such as
	 * [1-5],[8-10] sets it to 0. Each option sets p to its max, and the next option's min is
	 * compared against that value.
	 */
	public void initBuyCountColon(List<PriceItemOptions> options) {
		// An empty or single-option list leaves the flag at 1.
		isNumberWidgetShow = 1;
		int p = -1;
		for (PriceItemOptions po : options) {
			if (p == -1) {
				p = po.getMaxValue();
			} else {
				if (p + 1 != po.getMinValue()) {
					isNumberWidgetShow = 0;
				}
				p = po.getMaxValue();
			}
		}
	}

	/**
	 * Builds one linkage group per price item ("A" + itemId, options keyed "A" + value with
	 * addition) and one per protect item ("B" + id, options "B" + option id). It then loads these
	 * with the server constraints and defaults and draws the plan. It replaces any earlier
	 * LinkageManager.
	 */
	public void initCalculateData() {
		constraintUtil = new LinkageManager();

		List<LinkageGroup> groups = new ArrayList<>();
		HashMap<String, List<String>> constraints = new HashMap<>();
		List<String> defaults = new ArrayList<>();
		if (mCalculateInfo != null) {
			int index = 0;
			for (List<PriceItemOptions> iList : mCalculateInfo.PriceItemOptions) {
				LinkageGroup group = new LinkageGroup(new LinkageManager());
				// Groups are keyed from PriceItems by position, so PriceItems and PriceItemOptions
				// must line up.
				group.key = "A" + mCalculateInfo.PriceItems.get(index++).itemId;
				group.items = new ArrayList<>();
				List<LinkageItem> items = new ArrayList<>();
				for (PriceItemOptions mData : iList) {
					LinkageItem item = new LinkageItem(new LinkageManager());
					item.key = "A" + mData.getValueWithAddition();
					// Each option keeps the birthday-age flag for its own date checks.
					mData.setBirthdayCalculateAge(mCalculateInfo.IsBirthdayCalculateAge);
					items.add(item);
				}
				group.items.addAll(items);

				groups.add(group);
			}

			for (ProtectItems iList : mCalculateInfo.ProtectItems) {
				LinkageGroup group = new LinkageGroup(new LinkageManager());
				group.key = "B" + iList.id;
				group.items = new ArrayList<>();
				List<LinkageItem> items = new ArrayList<>();
				for (ProtectItemOption mData : iList.option) {
					LinkageItem item = new LinkageItem(new LinkageManager());
					item.key = "B" + mData.id;
					items.add(item);
				}
				group.items.addAll(items);
				groups.add(group);
			}

			if (mCalculateInfo.Constraint != null) {

				for (Constraint mData : mCalculateInfo.Constraint) {
					// The constraint's item id has its middle "_..._" parts removed before it is
					// used as the map key.
					constraints.put(getRightConstraintId(mData.item),
							getConstraintList(mData.constraintItem));
				}
			}
			if (mCalculateInfo.ProductDefaultPriceOption != null) {
				int priceOptionIndex = 0;
				// Defaults are paired with PriceItems by position. For number items only the part
				// before ":" is kept, so "5:1" gives "A5", and a value with no colon, or a colon
				// first, adds no default.
				for (String mData : mCalculateInfo.ProductDefaultPriceOption) {
					if (!"2".equals(mCalculateInfo.PriceItems.get(priceOptionIndex).ctrlType)) {
						defaults.add("A" + mData);
					} else {
						int icolonIndex = mData.indexOf(":");
						if (icolonIndex > 0) {
							defaults.add("A" + mData.substring(0, icolonIndex));
						}
					}
					priceOptionIndex++;
				}
			}

			// load resolves the defaults against the constraints; updatePlan then reads the result
			// back.
			constraintUtil.load(groups, constraints, defaults);

			updatePlan();

		}
	}

	/**
	 * A picked date that maps to a key moves the selection from the selected date option to that
	 * key, then redraws; a date outside all options is ignored, and the previous date stays shown.
	 */
	public void initDatePicker() {
		mDatePickerDialog = new DatePickerDialog(mContext);
		mDatePickerDialog.setupWithDateString(null, new DialogOkListener() {
			@Override
			public void onOkClickListener(String date) {
				String to = getInsureAgeKey(date);
				if (to != null) {
					oldInsureAge = date;
					for (PriceItemOptions option : mInsureAgeList) {
						if (option.state == ItemState.SELECED) {
							constraintUtil.select("A" + option.Value, to);
						}
					}
					updatePlan();
				}
			}

			public void onDismiss() {

			}
		});
	}

	/**
	 * Copies remarks from the detail's protect list onto the matching options, where the list
	 * entry id equals the item id and the option id equals the entry's dictionary id.
	 */
	public void initProtectItemRemark() {
		if (mDetailBean == null || mDetailBean.ProductProtectPlanDetail == null
				|| mDetailBean.ProductProtectPlanDetail.ProtectItemList == null
				|| mCalculateInfo == null
				|| mCalculateInfo.ProtectItems == null) {
			return;
		}
		for (ProtectItems iList : mCalculateInfo.ProtectItems) {
			for (ProtectItemList mData : mDetailBean.ProductProtectPlanDetail.ProtectItemList) {
				for (ProtectItemOption option : iList.option) {
					if (mData.Id == iList.id
							&& option.id == mData.NumeralDictionaryId) {
						option.remark = mData.Remark;
					}
				}
			}
		}
	}

	/**
	 * Request code 1 is the login page: once logged in, the discount rate and mission info are
	 * reloaded. Code 2 is the health-notice page: a positive answer id goes on to the insure
	 * screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (AppPreferences.getInstance().isLoggedIn()) {
				getDiscountRate();
				getMibeiMissionInfo();
			}
		} else if (requestCode == 2) {
			if (data != null) {
				healthHoldId = data.getIntExtra("intent_health_id", 0);
				if (healthHoldId > 0) {
					getInsureDetail();
				}
			}
		}
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Finds the unselected option whose min to max range holds num and the currently selected
	 * option, then moves the selection between them. With [1-5] selected and [6-10], num 7 selects
	 * the second; num 3 finds no new group, so nothing changes.
	 */
	void onChangeNumOption(List<PriceItemOptions> options, int num) {
		if (options != null) {
			String select = "";
			String group = "";
			for (PriceItemOptions option : options) {
				if (num <= option.getMaxValue() && num >= option.getMinValue()
						&& option.state != ItemState.SELECED) {
					group = option.Value;
				} else {
					if (option.state == ItemState.SELECED) {
						select = option.Value;
					}
				}
			}
			if (!TextUtils.isEmpty(select) && !TextUtils.isEmpty(group)) {
				String from = "A" + select;
				String to = "A" + group;
				constraintUtil.select(from, to);
			}
		}
	}

	/**
	 * Share success: shows a toast and logs the share on the server.
	 */
	@Override
	public void onComplete(Object o) {
		showToast(R.string.share_success);
		UrlRequest.get("channel.AddShareProductLogInfo");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with globalConfigBroadcast in startGetProInfo.
		unGlobalConfigBroadcast();
	}

	@Override
	public void onError(UiError uiError) {

	}

	/**
	 * Back goes through exit so the collect result reaches the collect list.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isUsed;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				exit();
				isUsed = true;
			}
			break;
			default: {
				isUsed = super.onKeyDown(keyCode, event);
			}
			break;
		}
		return isUsed;
	}

	/**
	 * Page 1 is the similar-plans page: it hides the detail scroll, bottom bar, second tab strip
	 * and title icons, and changes the title; any other index restores them.
	 */
	@Override
	public void onPageChange(int index) {
		if (index == 1) {
			tabStrip2.setVisibility(View.GONE);
			linearlayout_bottom.setVisibility(View.GONE);
			share_image.setVisibility(View.INVISIBLE);
			iv_collect.setVisibility(View.INVISIBLE);
			scroll_view.setVisibility(View.GONE);
			second_scrollview.setVisibility(View.VISIBLE);
			textleft.setText(R.string.pro_similar_title);
		} else {
			tabStrip2.setVisibility(View.VISIBLE);
			linearlayout_bottom.setVisibility(View.VISIBLE);
			share_image.setVisibility(View.VISIBLE);
			iv_collect.setVisibility(View.VISIBLE);
			scroll_view.setVisibility(View.VISIBLE);
			second_scrollview.setVisibility(View.GONE);
			textleft.setText(R.string.pro_detail_title);
		}
	}

	/**
	 * Scrolls to the chosen section. The analytics event logs the tab text at currentIndex before
	 * it is updated, so it records the tab that was selected before this change.
	 */
	@Override
	public void onPagerChange(int index) {
		switch (index) {
			case 0: {
				toViewPosition(llayout_pro_detail_insure_plan);
			}
			break;
			case 1: {
				toViewPosition(llayout_pro_detail_insure_content);
			}
			break;
			case 2: {
				toViewPosition(llayout_pro_detail_insure_notice);
			}
			break;
			case 3: {
				toViewPosition(llayout_pro_detail_case_analysis);
			}
			break;
		}
		//埋点
		HashMap<String, String> map = new HashMap<>();
		map.put("name", tabStrip2.getTabText(currentIndex));
		mobClickEventMap("CPXQ_YDH", map);
		draderaClickEventMap("CPXQ_YDH", map);
		currentIndex = index;
		tabStrip1.selectTab(currentIndex);
		tabStrip2.selectTab(currentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showShareDialog();
	}

	/**
	 * The lower limit starts at now and drops to the earliest option minimum; the upper limit is
	 * the latest option maximum. Options spanning 2000–2010 and 2011–2020 give the range 2000 to
	 * 2020.
	 */
	public void setDatePickerLimit() {
		long minTime = DateUtils.getNow();
		long maxTime = 0L;
		for (PriceItemOptions option : mInsureAgeList) {
			if (maxTime == 0 || maxTime < option.getMaxTime()) {
				maxTime = option.getMaxTime();
			}
			minTime = minTime > option.getMinTime() ? option.getMinTime()
					: minTime;
		}
		if (mDatePickerDialog != null) {
			mDatePickerDialog.showWithLimits(minTime, maxTime);
		}
	}

	/**
	 * Uses the smallest min and the largest max, capped at a positive buyQuota. Options [1-5] and
	 * [6-10] with quota 8 give 1 to 8; null options give 0 to 1. A minimum of 0 counts as unset
	 * and is replaced by the next option's minimum.
	 */
	public void setNumWidgetLimit(NumberFormWdiget mNumberForm,
	                              List<PriceItemOptions> options, int buyQuota) {
		int maxValue = 1;
		int miniValue = 0;
		if (options != null) {
			maxValue = 1;
			for (PriceItemOptions o : options) {
				if (maxValue < o.getMaxValue()) {
					maxValue = o.getMaxValue();
				}
				miniValue = (miniValue == 0 || miniValue > o.getMinValue()) ? o
						.getMinValue() : miniValue;
			}
		}
		if (buyQuota > 0 && maxValue > buyQuota) {
			maxValue = buyQuota;
		}
		if (mNumberForm != null) {
			mNumberForm.setRange(miniValue, maxValue);
		}
	}


	protected void share() {
		if (mDetailBean != null) {
			showSharePop();
		}
	}

	/**
	 * 显示分享弹出菜单
	 */
	public void showSharePop() {
		// The popup is created once and reused; it reports only the chosen platform, and each
		// handler sets share before sending.
		if (sharePop == null) {
			sharePop = new SharePopup(mContext, new ShareListener() {
				@Override
				public void onOKClickListener(ShareType type) {
					// 弹窗只报告所选平台，这里分派到下面各平台的处理
					if (type == ShareType.TENCENT_WECHAT) {
						onWeChatClick();
					} else if (type == ShareType.TENCENT_WECHAT_FRIEND) {
						onMomentsClick();
					} else if (type == ShareType.TENCENT_QQ) {
						onQQClick();
					}
				}

				public void onWeChatClick() {
					share = true;
					wxShare(0);
				}

				public void onMomentsClick() {
					share = true;
					wxShare(1);
				}

				public void onQQClick() {
					share = true;
					qqShare();
				}

				public void onSinaClick() {
					share = true;
					sinaShare();
				}
			});
		}
		// Drops down under the title bar.
		sharePop.showAsDropDown(getTitleView());
	}

	/**
	 * 微信分享：0 分享给好友，1 分享到朋友圈；分享内容由 ShareClickListener 组装
	 */
	final void wxShare(int scene) {
		// Scene 1 maps to the friends-feed type and any other scene to a direct chat share.
		new ShareClickListener(this).onOKClickListener(scene == 1
				? ShareType.TENCENT_WECHAT_FRIEND : ShareType.TENCENT_WECHAT);
	}

	/**
	 * QQ 分享，结果回到本页的 onComplete/onError
	 */
	final void qqShare() {
		new ShareClickListener(this).onOKClickListener(ShareType.TENCENT_QQ);
	}

	/**
	 * 新浪微博分享：ShareHelper 没有微博渠道，这里不做处理
	 */
	final void sinaShare() {
	}

	/**
	 * 加载结束（包括失败）后收起进度框
	 */
	final void toShowData() {
		toCloseProgressMsg();
	}

	/**
	 * Scrolls so the section's top lands just below the tab strip.
	 */
	public void toViewPosition(View view) {
		int y_1 = (int) view.getY();
		scroll_view.scrollTo(0, y_1 - tabStrip2.getHeight());
	}

	/**
	 * Reads the selection state from mAllItem back onto the option beans. It sets each matched
	 * option's state, and for the selected option fills the row text and records the item and
	 * option in the current-selection lists. It is a no-op while mAllItem is null.
	 */
	public void updateCalculateDate() {

		if (mAllItem != null) {
			// 得到如下选中项
			curSelectPriceItemOption = new ArrayList<>();
			curSelectProtectItemOption = new ArrayList<>();
			curSelectPriceItems = new ArrayList<>();
			curSelectProtectItems = new ArrayList<>();

			int index = 0;
			for (List<PriceItemOptions> options : mCalculateInfo.PriceItemOptions) {
				PriceItems mItems = mCalculateInfo.PriceItems.get(index++);
				// A group missing from the map leaves that item's options untouched.
				List<LinkageItem> items = mAllItem.get("A" + mItems.itemId);
				for (PriceItemOptions iPriceItemOption : options) {
					if (items != null) {
						for (LinkageItem item : items) {
							// Number items may be keyed with or without an addition, so either
							// form matches.
							if (item.key.equals("A"
									+ iPriceItemOption.getValueWithAddition())
									|| (showNumWidget(mItems.text, mItems.ctrlType) && item.key.equals("A" + iPriceItemOption.Value))) {
								if (item.state == ItemState.SELECED) {

									if (showDatePicker(mItems.interactionKey, mItems.ctrlType)) {
										mItems.sText = getDatePickerTime(iPriceItemOption);
									} else if (showNumWidget(mItems.text, mItems.ctrlType)) {
										if ("购买份数".equals(mItems.text)) {
											// The contiguity check runs once, the first time the
											// buy-count item is selected.
											if (-1 == isNumberWidgetShow) {
												initBuyCountColon(options);
											}
											if (1 == isNumberWidgetShow) {
												// With a free widget the buy count starts at the
												// option's minimum and becomes the option's
												// addition, so it becomes part of the price key.
												if (buyCount == 0) {
													buyCount = iPriceItemOption.getMinValue();
												}
												mItems.sText = buyCount + "";
												iPriceItemOption.setAddition(buyCount + "");
											} else {
												// In stepped mode the buy count follows the picked
												// option's minimum and the option text is shown.
												buyCount = iPriceItemOption.getMinValue();
												mItems.sText = iPriceItemOption.Text;
											}
										} else {
											mItems.sText = mItems.mNumWdigetValue + "";
											iPriceItemOption.setAddition(mItems.mNumWdigetValue + "");
										}
									} else {
										mItems.sText = iPriceItemOption.Text;
									}
									iPriceItemOption
											.setInteractionKey(mItems.interactionKey);

									curSelectPriceItems.add(mItems);
									curSelectPriceItemOption.add(iPriceItemOption);
								}
								// State is copied for every matched option, so deselected options
								// get cleared as well.
								iPriceItemOption.state = item.state;
							}
						}
					}
				}
			}

			// Protect options copy the selected text and remark to the row and tag the option with
			// its item id.
			for (ProtectItems mItems : mCalculateInfo.ProtectItems) {
				List<LinkageItem> items = mAllItem.get("B" + mItems.id);
				for (ProtectItemOption iProtectItemOption : mItems.option) {
					if (items != null) {
						for (LinkageItem item : items) {
							if (item.key.equals("B" + iProtectItemOption.id)) {
								if (item.state == ItemState.SELECED) {
									mItems.sText = iProtectItemOption.text;
									mItems.remark = iProtectItemOption.remark;
									iProtectItemOption.protectItemId = mItems.protectItemId;
									curSelectProtectItems.add(mItems);
									curSelectProtectItemOption
											.add(iProtectItemOption);
								}
								iProtectItemOption.state = item.state;
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Total = settlement rate × (sum of protect prices × discount + base price). With protect
	 * prices 10 and 5, discount 0.9, base 100 and rate 1 this gives 113.5; "round" keeps 113.5 and
	 * "carry" gives 114.0. It needs mCalculateInfo.PriceFormat to be non-null.
	 */
	public void updateLastPrice() {
		double protectPrice = 0;
		if (curSelectProtectItemOption != null) {
			for (ProtectItemOption i : curSelectProtectItemOption) {
				protectPrice += i.price;
			}
		}

		double protectPriceTemp = protectPrice * mDetailBean.DiscountRate;

		double settlementRate = 1;
		// A null link in the plan chain is caught, and the rate stays 1.
		try {
			settlementRate = mDetailBean.ProductProtectPlanDetail.Plan.SettlementPreferential;
		} catch (Exception ignore) {

		}
		sumPrice = settlementRate * (protectPriceTemp + mBasePrice);

		// "round" rounds to cents, and "carry" rounds up to a whole unit; any other format leaves
		// the value unrounded.
		if (mCalculateInfo.PriceFormat.contains("round")) {
			sumPrice = (Math.round(sumPrice * 100)) / 100.0;
		} else if (mCalculateInfo.PriceFormat.contains("carry")) {
			sumPrice = Math.ceil(sumPrice);
		}

		tv_pro_detail_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.font_size_26));
		String price = "￥" + CommonUtils.formatDecimal(sumPrice);
		SpannableString sp = new SpannableString(price);
		// The larger size covers the digits between the currency sign and the decimal point, and
		// the whole string is red.
		sp.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.font_size_36)), 1, price.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_red)), 0, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_pro_detail_price.setText(sp);

		// A computed price re-enables buying, which updatePlan or DetailCallback may have
		// disabled.
		btn_pro_detail_insure.setEnabled(true);
	}

	/**
	 * A null group map means the constraints could not be resolved, so buying is disabled;
	 * otherwise the selections are read back, the rows redrawn and a new base price requested, in
	 * that order.
	 */
	public void updatePlan() {
		mAllItem = constraintUtil.getGroupItems();
		if (mAllItem == null) {
			showToast(R.string.pro_constraint_error);
			btn_pro_detail_insure.setEnabled(false);
		} else {
			updateCalculateDate();
			createPlanView();
			getPlanBasePrice();
		}
	}

	// ---- Nested handlers (formerly the split files ACT_ProDetail$N) ----

	static class ClickHandler implements View.OnClickListener
	{
	  /**
	   * Each click builds a new handler holding the activity, and the handler reads and writes its
	   * package-private fields directly.
	   */
	  final ACT_ProDetail activity;

	  ClickHandler(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    switch (view.getId())
	    {
	    case R.id.llayout_pro_detail_hot_line:
	      this.activity.mobClickEvent("CPXQ_ZXZX", null);
	      this.activity.draderaClickEvent("CPXQ_ZXZX", null);
	      if (!TextUtils.isEmpty(ConstantValue.globalBean.OnlineServiceUrl))
	      {
	        LocalUrlBean urlBean = new LocalUrlBean();
	        // The detail's parameter string is appended directly to the global service URL.
	        urlBean.Url = (ConstantValue.globalBean.OnlineServiceUrl + this.activity.mDetailBean.OnlineServiceUrlParam);
	        urlBean.PageTitle = "在线咨询";
	        urlBean.isJoin = false;
	        Intent intent = new Intent(this.activity.mContext, CommonWebActivity.class);
	        intent.putExtra("data", urlBean);
	        this.activity.startActivity(intent);
	      }
	      break;
	    case R.id.llayout_pro_detail_hot_tel:
	      this.activity.mobClickEvent("CPXQ_JMEX", null);
	      this.activity.draderaClickEvent("CPXQ_JMEX", null);
	      this.activity.callPhone(this.activity.getString(R.string.jumi_hot_line_phone));
	      break;
	    case R.id.btn_pro_detail_insure:
	      // The buy checks run in order, each ending the click: a promo plan needs a code; the
	      // user must log in; the health URL is fetched if not yet known; an empty URL or a
	      // recorded answer goes straight to the insure screen; otherwise the health-notice page
	      // opens.
	      if ((this.activity.mDetailBean.IsPromoCode) && (((this.activity.codeBean == null) || (this.activity.codeBean.Codes == null) || (this.activity.codeBean.Codes.size() == 0))))
	      {
	        this.activity.showToast("领取受限，可参与首页限量抢获得");
	        break;
	      }
	      if (!AppPreferences.getInstance().isLoggedIn())
	      {
	        this.activity.startActivityForResult(ACE_Login.class, 1, YunActivity.ANIM_TYPE.RIGHT_IN);
	        break;
	      }
	      if (this.activity.healthHoldUrl == null)
	      {
	        // Fetches first; getHealthTold(true) then opens the health-notice page itself.
	        this.activity.getHealthTold(true);
	        break;
	      }
	      if (TextUtils.isEmpty(this.activity.healthHoldUrl))
	      {
	        this.activity.getInsureDetail();
	        break;
	      }
	      if (this.activity.healthHoldId > 0)
	      {
	        this.activity.getInsureDetail();
	        break;
	      }
	      this.activity.toHealthHold();
	      break;
	    case R.id.btn_pro_detail_subscribe:
	      this.activity.callPhone("4000000000");
	      break;
	    case R.id.red_packet_linearlayout:
	    {
	      // Both rows open the member dialog in different modes and log the same event with
	      // different titles.
	      this.activity.showMemberDialog(0);
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.cpxq_tbx));
	      this.activity.mobClickEventMap("CPXQ_TBX", map);
	      this.activity.draderaClickEventMap("CPXQ_TBX", map);
	      break;
	    }
	    case R.id.member_linearlayout:
	    {
	      this.activity.showMemberDialog(1);
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.cpxq_hyzx));
	      this.activity.mobClickEventMap("CPXQ_TBX", map);
	      this.activity.draderaClickEventMap("CPXQ_TBX", map);
	      break;
	    }
	    case R.id.tv_pro_detail_tips:
	    {
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_tips));
	      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
	      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
	      // The three notice pages share one screen, and the index extra picks the tab: 0 tips, 1
	      // questions, 2 claims.
	      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
	      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
	      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
	      this.activity.putExtra("index", 0);
	      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.tv_pro_detail_faq:
	    {
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_question));
	      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
	      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
	      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
	      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
	      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
	      this.activity.putExtra("index", 1);
	      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.tv_pro_detail_claim:
	    {
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.pro_detail_more_title_notice_claim));
	      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
	      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
	      this.activity.putExtra("intent_data", this.activity.mMoreInfo);
	      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
	      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
	      this.activity.putExtra("index", 2);
	      this.activity.startActivity(ACT_ProDetailMoreNotice.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.tv_pro_detail_case_analysis:
	    {
	      // Case analysis needs loaded notice data with a case text; otherwise only a toast shows.
	      if ((this.activity.mMoreInfo == null) || (TextUtils.isEmpty(this.activity.mMoreInfo.InsuranceCase)))
	      {
	        this.activity.showToast("暂无案例分析");
	        break;
	      }
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.pro_detail_analysis));
	      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
	      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
	      LocalDataBean dataBean = new LocalDataBean(this.activity.getString(R.string.pro_detail_analysis), this.activity.mMoreInfo.InsuranceCase);
	      this.activity.putExtra("data", dataBean);
	      this.activity.startActivity(LocalDataWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.linearlayout:
	    {
	      // The row's tag must be the plan bean. The current page is finished before the new one
	      // is started.
	      InsuranceListItemBean item = (InsuranceListItemBean)view.getTag();
	      this.activity.mobClickEvent("CPXQ_SXCP", null);
	      this.activity.draderaClickEvent("CPXQ_SXCP", null);
	      this.activity.putExtra("intent_data", item);
	      this.activity.finish(YunActivity.ANIM_TYPE.LEFT_OUT);
	      this.activity.startActivity(ACT_ProDetail.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.tv_pro_detail_clause:
	    {
	      HashMap<String, String> map = new HashMap<>();
	      map.put("title", this.activity.getString(R.string.pro_detail_clause));
	      this.activity.mobClickEventMap("CPXQ_TBXZ", map);
	      this.activity.draderaClickEventMap("CPXQ_TBXZ", map);
	      this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
	      this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
	      this.activity.startActivity(ACT_ProDetailMoreClause.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      break;
	    }
	    case R.id.tv_pro_detail_job:
	      // The job page needs the plan ids, so it does nothing when no plan was passed in.
	      if (this.activity.mBaseInfoBean != null)
	      {
	        this.activity.putExtra("planId", this.activity.mBaseInfoBean.planId);
	        this.activity.putExtra("proId", this.activity.mBaseInfoBean.productId);
	        this.activity.startActivity(ACT_ProDetailMoreJob1.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      }
	      break;
	    case R.id.pro_detail_special_text:
	      if ((this.activity.mMoreInfo == null) || (TextUtils.isEmpty(this.activity.mMoreInfo.SpecialAgreement)))
	      {
	        this.activity.showToast("暂无特别约定");
	      }
	      else
	      {
	        LocalDataBean dataBean = new LocalDataBean(this.activity.getString(R.string.pro_detail_special), this.activity.mMoreInfo.SpecialAgreement);
	        this.activity.putExtra("data", dataBean);
	        this.activity.startActivity(LocalDataWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	      }
	      break;
	    default:
	      break;
	    }
	  }
	}

	static class ShareClick implements View.OnClickListener
	{
	  /**
	   * Shares at once when the session is active; otherwise it sets the base activity's
	   * isInitData and opens login.
	   */
	  final ACT_ProDetail activity;

	  ShareClick(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    if (CommonUtils.isSessionActive())
	    {
	      this.activity.share();
	      return;
	    }
	    this.activity.isInitData = true;
	    this.activity.startActivity(ACE_Login.class, YunActivity.ANIM_TYPE.RIGHT_IN);
	  }
	}

	static class OptionClick implements View.OnClickListener
	{
	  /**
	   * A null tag does nothing. An adapter tag reuses the activity's list dialog, creating it if
	   * needed, and shows it. An Integer tag of 1 opens the date picker preset to the last date.
	   */
	  final ACT_ProDetail activity;

	  OptionClick(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    Object tag = view.getTag();
	    if (tag != null)
	    {
	      if ((tag instanceof BaseAdapter))
	      {
	        BaseAdapter adapter = (BaseAdapter)view.getTag();
	        if (this.activity.mListDialog == null)
	          this.activity.mListDialog = new DialogList(this.activity.mContext);
	        this.activity.mListDialog.setAdapter(adapter);
	        this.activity.mListDialog.setOnItemClickListener(this.activity.mDialogItemClick);
	        this.activity.mListDialog.show();
	      }
	    }
	    else
	      return;
	    // a tag of 1 marks the insured-age date field
	    if (((tag instanceof Integer)) && (((Integer)tag).intValue() == 1))
	    {
	      // Presetting also clears the dialog's OK listener, since null is passed in its place.
	      if (this.activity.oldInsureAge != null)
	        this.activity.mDatePickerDialog.setupWithDateString(this.activity.oldInsureAge, null);
	      this.activity.mDatePickerDialog.show();
	      return;
	    }
	  }
	}

	static class OptionItemClick implements AdapterView.OnItemClickListener
	{
	  /**
	   * Uses the dialog adapter's selected option as the old key and the tapped item as the new
	   * one, so the keys use the same forms as initCalculateData; then it closes the dialog and
	   * redraws.
	   */
	  final ACT_ProDetail activity;

	  OptionItemClick(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	  {
	    Object item = ((YunBaseAdapter)parent.getAdapter()).getItem(position);
	    // constraint keys are prefixed with "A" for price options and "B" for protect options
	    if ((item instanceof PriceItemOptions))
	    {
	      String oldKey = "A" + ((DialogPriceItemAdapter)parent.getAdapter()).getSelectedOption().getValueWithAddition();
	      String newKey = "A" + ((PriceItemOptions)item).getValueWithAddition();
	      this.activity.constraintUtil.select(oldKey, newKey);
	    }
	    else if ((item instanceof ProtectItemOption))
	    {
	      String oldKey = "B" + ((DialogProtectItemAdapter)parent.getAdapter()).getSelectedOption().id;
	      String newKey = "B" + ((ProtectItemOption)item).id;
	      this.activity.constraintUtil.select(oldKey, newKey);
	    }
	    this.activity.mListDialog.dismiss();
	    this.activity.updatePlan();
	  }
	}

	static class AgeDateOk implements DialogOkListener
	{
	  /**
	   * The first date only records the value; later dates move the selection from the old date's
	   * key to the new one and redraw.
	   */
	  final ACT_ProDetail activity;

	  AgeDateOk(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onOkClickListener(String value)
	  {
	    if (this.activity.oldInsureAge == null)
	    {
	      this.activity.oldInsureAge = value;
	      return;
	    }
	    // Both keys come from the one-argument getInsureAgeKey, so a date outside every option
	    // gives a null key.
	    this.activity.constraintUtil.select(this.activity.getInsureAgeKey(this.activity.oldInsureAge), this.activity.getInsureAgeKey(value));
	    this.activity.oldInsureAge = value;
	    this.activity.updatePlan();
	  }
	}

	static class NumChange implements NumChangeListener
	{
	  /**
	   * The buy count redraws the whole plan, but only when the value really changes. Other number
	   * items store the value on the item and only re-read the selections and re-price, without
	   * redrawing the rows.
	   */
	  final ACT_ProDetail activity;

	  NumChange(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onNumChange(NumberFormWdiget wdiget, long mNumWdigetValue)
	  {
	    PriceItems priceItems = (PriceItems)wdiget.getTag();
	    if ("购买份数".equals(priceItems.text))
	    {
	      if (this.activity.buyCount == mNumWdigetValue)
	        return;
	      this.activity.buyCount = (int)mNumWdigetValue;
	      this.activity.onChangeNumOption(priceItems.optis, this.activity.buyCount);
	      this.activity.updatePlan();
	      return;
	    }
	    priceItems.mNumWdigetValue = mNumWdigetValue;
	    wdiget.setNumText((int)mNumWdigetValue);
	    this.activity.updateCalculateDate();
	    this.activity.getPlanBasePrice();
	  }
	}

	static class DetailCallback extends ProgressCallback
	{
	  /**
	   * Fills the page from a detail response: header, logo, summary, buy or subscribe button,
	   * collect state and option data. A plan that cannot be bought shows its notice and leaves
	   * the buy button disabled.
	   */
	  final ACT_ProDetail activity;

	  DetailCallback(ACT_ProDetail detail, JumiBaseActivity baseActivity, String message)
	  {
	    super(baseActivity, message);
	    this.activity = detail;
	  }

	  @Override
	  public void onFailed(NetResponseBean response)
	  {
	    super.onFailed(response);
	    // A failed load disables the buy button.
	    this.activity.btn_pro_detail_insure.setEnabled(false);
	  }

	  @Override
	  public void onFinished(NetResponseBean response)
	  {
	    super.onFinished(response);
	  }

	  @Override
	  public void onSucceed(NetResponseBean response)
	  {
	    // initProtectItemRemark runs before initAdditionColon here, the reverse of getProDetail;
	    // neither changes what the other reads.
	    this.activity.mDetailBean = GsonUtil.fromJson3(response.getData(), ProDetail.class);
	    if ((this.activity.mDetailBean != null) && (this.activity.mDetailBean.CalculateInfo != null))
	    {
	      this.activity.mCalculateInfo = GsonUtil.fromJson3(this.activity.mDetailBean.CalculateInfo, CalculateInfo.class);
	      this.activity.initProtectItemRemark();
	      this.activity.initAdditionColon();
	    }
	    this.activity.product_bottom.setVisibility(View.VISIBLE);
	    // Promo plans show the free logo and a free-claim button text; codes are only requested
	    // for a logged-in user.
	    if (this.activity.mDetailBean.IsPromoCode)
	    {
	      this.activity.iv_pro_detail_free_logo.setVisibility(View.VISIBLE);
	      this.activity.btn_pro_detail_insure.setText("免费领取");
	    }
	    if ((this.activity.mDetailBean.IsPromoCode) && (AppPreferences.getInstance().isLoggedIn()))
	      this.activity.requestPromoCodeForProduct();
	    ImageLoaderHelper.getInstance().showImage(this.activity.iv_pro_detail_logo, this.activity.mDetailBean.ProductProtectPlanDetail.Company.ImgLogo, R.drawable.ico_company_default, R.drawable.ico_company_default);
	    if (!TextUtils.isEmpty(this.activity.mDetailBean.ProductProtectPlanDetail.Product.Introduction))
	    {
	      Spanned introduction = Html.fromHtml(this.activity.mDetailBean.ProductProtectPlanDetail.Product.Introduction);
	      this.activity.tv_pro_detail_introduce.setVisibility(View.VISIBLE);
	      this.activity.tv_pro_detail_introduce.setText(introduction);
	    }
	    else
	    {
	      this.activity.tv_pro_detail_introduce.setVisibility(View.GONE);
	    }
	    this.activity.tv_pro_detail_title.setText(this.activity.mDetailBean.ProductProtectPlanDetail.Product.ProductName + " " + this.activity.mDetailBean.ProductProtectPlanDetail.Plan.Name);
	    String summary = this.activity.mContext.getString(R.string.pro_detail_summary, new Object[] { Integer.valueOf(this.activity.mDetailBean.ProductProtectPlanDetail.Plan.BuyQuota), Integer.valueOf(this.activity.mDetailBean.SellCount) });
	    this.activity.tv_pro_detail_summary.setText(summary);
	    // Buy way "2" means the plan can only be subscribed, so the subscribe button replaces the
	    // buy button.
	    if ("2".equals(this.activity.mDetailBean.ProductProtectPlanDetail.InsureSet.BuyWay))
	    {
	      this.activity.btn_pro_detail_insure.setVisibility(View.GONE);
	      this.activity.btn_pro_detail_subscribe.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      this.activity.btn_pro_detail_insure.setVisibility(View.VISIBLE);
	      this.activity.btn_pro_detail_subscribe.setVisibility(View.GONE);
	    }
	    if ((this.activity.mDetailBean != null) && (CommonUtils.isSessionActive()))
	    {
	      if (this.activity.mDetailBean.IsCollect)
	        this.activity.isCollect = true;
	      else
	        this.activity.isCollect = false;
	      this.activity.changeCollectState(this.activity.isCollect);
	    }
	    // The return skips initCalculateData, so no options are built for a plan that cannot be
	    // bought.
	    if (!this.activity.mDetailBean.IsBuy)
	    {
	      this.activity.tv_pro_detail_not_buy.setVisibility(View.VISIBLE);
	      this.activity.tv_pro_detail_not_buy.setText(this.activity.mDetailBean.Notice);
	      this.activity.btn_pro_detail_insure.setEnabled(false);
	      return;
	    }
	    this.activity.initCalculateData();
	    this.activity.btn_pro_detail_insure.setEnabled(true);
	  }
	}

	static class NoticeCallback implements RequestCallback
	{
	  /**
	   * Fills the notice entries from the more-info response and hides the divider of the first
	   * entry shown, so the list does not start with a line.
	   */
	  final ACT_ProDetail activity;

	  NoticeCallback(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onFailed(NetResponseBean response)
	  {
	  }

	  @Override
	  public void onFinished(NetResponseBean response)
	  {
	  }

	  @Override
	  public void onRequest(ParamsSource params)
	  {
	  }

	  @Override
	  public void onSucceed(NetResponseBean response)
	  {
	    this.activity.mMoreInfo = GsonUtil.fromJson3(response.getData(), ProductDealMoreInfo.class);
	    if (this.activity.mMoreInfo == null)
	      return;
	    // set while no entry above is shown, so the divider of the first shown entry is hidden
	    boolean bool;
	    if (TextUtils.isEmpty(this.activity.mMoreInfo.SpecialAgreement))
	    {
	      this.activity.pro_detail_special_text.setVisibility(View.GONE);
	      bool = true;
	    }
	    else
	    {
	      this.activity.pro_detail_special_text.setVisibility(View.VISIBLE);
	      bool = false;
	    }
	    // A job template id above zero shows the job entry.
	    if (this.activity.mMoreInfo.JobTemplateId > 0)
	    {
	      this.activity.line_pro_detail_job.setVisibility(View.VISIBLE);
	      if (bool)
	      {
	        this.activity.line_pro_detail_job.setVisibility(View.GONE);
	        bool = false;
	      }
	      this.activity.tv_pro_detail_job.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      this.activity.line_pro_detail_job.setVisibility(View.GONE);
	      this.activity.tv_pro_detail_job.setVisibility(View.GONE);
	    }
	    // Clauses are shown when either provision id is present.
	    if ((TextUtils.isEmpty(this.activity.mMoreInfo.MasterProvisionId)) && (TextUtils.isEmpty(this.activity.mMoreInfo.AdditionalProvisionId)))
	    {
	      this.activity.line_pro_detail_clause.setVisibility(View.GONE);
	      this.activity.tv_pro_detail_clause.setVisibility(View.GONE);
	    }
	    else
	    {
	      this.activity.line_pro_detail_clause.setVisibility(View.VISIBLE);
	      if (bool)
	      {
	        this.activity.line_pro_detail_clause.setVisibility(View.GONE);
	        bool = false;
	      }
	      this.activity.tv_pro_detail_clause.setVisibility(View.VISIBLE);
	    }
	    // With no entry shown above, the tips divider is hidden too.
	    if (bool)
	      this.activity.line_pro_detail_tips.setVisibility(View.GONE);
	    if (!TextUtils.isEmpty(this.activity.mMoreInfo.InsuranceCase))
	    {
	      // A case text gets three leading spaces and turns on the case-analysis tab; otherwise
	      // the tabs are reset without it.
	      this.activity.mMoreInfo.InsuranceCase = ("   " + this.activity.mMoreInfo.InsuranceCase);
	      this.activity.updataTab(true);
	      this.activity.tv_pro_detail_case_analysis.setText(Html.fromHtml(this.activity.mMoreInfo.InsuranceCase));
	      return;
	    }
	    this.activity.updataTab(false);
	  }
	}

	static class SimilarCallback implements RequestCallback
	{
	  /**
	   * Decodes a paged list of similar plans and shows them, or the empty view when there are
	   * none; decode errors are only printed.
	   */
	  final ACT_ProDetail activity;

	  SimilarCallback(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }

	  @Override
	  public void onFailed(NetResponseBean response)
	  {
	  }

	  @Override
	  public void onFinished(NetResponseBean response)
	  {
	  }

	  @Override
	  public void onRequest(ParamsSource params)
	  {
	  }

	  @Override
	  public void onSucceed(NetResponseBean response)
	  {
	    try
	    {
	      // RowsToken carries the full generic type so Gson can build the row beans.
	      ListBaseBean listBean = (ListBaseBean)GsonUtil.fromJson2(response.getData(), new SimilarCallback.RowsToken(this));
	      if ((listBean != null) && (listBean.getRows() != null) && (listBean.getRows().size() > 0))
	      {
	        this.activity.showProductView(listBean.getRows());
	        return;
	      }
	      this.activity.showNoData();
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

	  static class RowsToken extends TypeToken<ListBaseBean<InsuranceListItemBean>>
	  {
	    /**
	     * Subclassing TypeToken keeps the generic type at run time; the stored callback is not
	     * read.
	     */
	    final SimilarCallback callback;

	    RowsToken(SimilarCallback outer)
	    {
	      this.callback = outer;
	    }
	  }
	}

	static class ItemOfTypesToken extends TypeToken<List<InsuranceListItemOfTypes>>
	{
	  /**
	   * Both token classes capture the same list type for Gson; the activity reference is only
	   * stored.
	   */
	  final ACT_ProDetail activity;

	  ItemOfTypesToken(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }
	}

	static class ItemOfTypesToken2 extends TypeToken<List<InsuranceListItemOfTypes>>
	{
	  final ACT_ProDetail activity;

	  ItemOfTypesToken2(ACT_ProDetail detail)
	  {
	    this.activity = detail;
	  }
	}
}
