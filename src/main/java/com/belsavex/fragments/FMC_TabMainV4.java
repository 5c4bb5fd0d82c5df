/*
 * Drives the home tab: a pull-to-refresh product list whose header holds an auto-scrolling banner,
 * navigation tiles, operator ad slots, a featured-products box and a rolling message strip, under
 * a title bar with income, message, menu and search views. Each header section is fetched by its
 * own request, parsed with Gson into a field and drawn by a matching update or show method, and
 * most sections fall back to a response cached in AppPreferences when the request fails. Loading
 * starts from the host activity's init callback and runs again from requestNetData on each
 * refresh, while a local broadcast receiver reacts to login, promotion-fee and config changes.
 * Clicks on header tiles, ad slots and featured items go through one shared listener that branches
 * on view id and then on the type of the view's tag. A slide-up verification panel with a mask is
 * opened by chargeAuth and closed by colseAuth, which most title-bar clicks and list touches call
 * first.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.CommonAdapter;
import com.dradera.mobile.core.adapter.ViewHolder;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.dradera.mobile.core.widget.FlexboxLayout;
import com.dradera.mobile.core.widget.FlexboxLayout.LayoutParams;
import com.belsavex.R;
import com.belsavex.activities.ACE_CollectOrInsurance;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACE_MessageList;
import com.belsavex.activities.ACE_MyServiceFee;
import com.belsavex.activities.ACP_Shake_Customer;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.activities.ACT_SearchPro;
import com.belsavex.adapter.AdBannerAdapter;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.ADBannarBean;
import com.belsavex.bean.BusinessAds;
import com.belsavex.bean.FeaturedProductsBean;
import com.belsavex.bean.FeaturedProductsItemBean;
import com.belsavex.bean.HomeAdvertisingBean;
import com.belsavex.bean.NavigationsBean;
import com.belsavex.bean.NavigationsBean.Navigation;
import com.belsavex.bean.RollinglistBean;
import com.belsavex.bean.RollinglistBean.RollinglistItemBean;
import com.belsavex.bean.pro.HotProductBean;
import com.belsavex.bean.share.AuthCenterBean;
import com.belsavex.bean.user.HomeDataBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.AwardMsgPopTip;
import com.belsavex.pop.MenuListener;
import com.belsavex.pop.MenuPopup;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.AutoScrollViewPager;
import com.belsavex.widget.AutoScrollViewSwitcher;
import com.belsavex.widget.JumiTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FMC_TabMainV4 extends JumiYunBaseListFragment<HotProductBean>
		implements TabClickListener {

	/**
	 * Gates requestNetData: a refresh skips the header requests only when this flag and isInit are
	 * both true.
	 */
	private boolean isFirstRefresh = false;

	/**
	 * Row adapter for the product list; refreshListView calls notifyDataSetChanged on it so rows
	 * redraw after login or fee-visibility changes.
	 */
	CommonAdapter<HotProductBean> mQuickAdapter;

	/**
	 * Header inflated once in addHeadView; the scroll listener reads its top edge to decide
	 * whether the list sits fully at the top.
	 */
	View headerView;

	/**
	 * Last parsed interest-product list, replaced only when a response parses to a non-null list.
	 */
	ArrayList<HotProductBean> mHotProductBean;

	/**
	 * Recreated by every initTitle call; isShowMessageRedDot swaps its icon, so it needs initTitle
	 * to have assigned this view first.
	 */
	ImageView mMessageImageView;
	ImageView menuButton;

	FlexboxLayout flexbox_layout_navigation;
	RelativeLayout rlayout_ad_banner;
	AutoScrollViewPager vp_ad_banner;

	LinearLayout llayout_ad_banner;
	AutoScrollViewSwitcher roll_message;
	/**
	 * Home summary for the logged-in user; null when logged out or not yet loaded, in which case
	 * updateIncomeView leaves the income view as initTitle drew it.
	 */
	HomeDataBean homeDataBean;
	/**
	 * Banner data from the position "1" ad request, used by updateBannerView and by the
	 * page-change listener's modulo.
	 */
	HomeAdvertisingBean mADBannarBean;
	/**
	 * Navigation response; besides the tiles it supplies SearchPlaceHolder for the search text in
	 * the title bar.
	 */
	NavigationsBean mNavigationsBean;

	/**
	 * Host activity captured in onAttach; the scroll listener, the rolling strip and the
	 * config-update broadcast all call into it.
	 */
	ACT_JumiTabMain jumiTabMain;

	@ViewInject(id = R.id.dradera_main_bouns_btn)
	ImageButton dradera_main_bouns_btn;// 新人红包

	@ViewInject(id = R.id.dradera_main_buy_btn)
	ImageButton dradera_main_buy_btn;// 已购产品

	@ViewInject(id = R.id.dradera_main_collect_btn)
	ImageButton dradera_main_collect_btn;// 收藏

	/**
	 * Slide-up verification panel; its visibility is the state chargeAuth toggles and colseAuth
	 * checks, and auth_mask_linearlayout is always set to the same visibility alongside it.
	 */
	@ViewInject(id = R.id.auth_linearlayout)
	FrameLayout auth_linearlayout;

	@ViewInject(id = R.id.auth_mask_linearlayout)
	LinearLayout auth_mask_linearlayout;

	@ViewInject(id = R.id.text_auth)
	TextView text_auth;// 去认证

	@ViewInject(id = R.id.auth_btn)
	TextView auth_btn;// 立即认证

	@ViewInject(id = R.id.colse_auth)
	TextView colse_auth;// 关闭认证

	/**
	 * Receives the popup image from getAuthData when the response carries a non-empty PopImageUrl.
	 */
	@ViewInject(id = R.id.auth_imageview)
	ImageView auth_imageview;

	LinearLayout llayout_business_ads;  // 运营管理广告面板
	List<ImageView> mBusAdsImageViews; // 广告商图片
	/**
	 * Holds one placeholder drawable id per ad slot, parallel to mBusAdsImageViews; entry k is
	 * passed to showImage as both fallback images for slot k.
	 */
	List<Integer> mBusAdsImageViewsIndex; // 广告商图片index
	HomeAdvertisingBean mBusinessAdsList; // 广告商数据

	/**
	 * Featured-products box: showChoice fills choice_content_linearlayout with up to three rows
	 * and toggles choice_text_more.
	 */
	LinearLayout choice_linearlayout;
	TextView choice_text_more;
	LinearLayout choice_content_linearlayout;
	LinearLayout choice_title_linearlayout;

	LinearLayout roll_message_linearlayout;

	@ViewInject(id = R.id.title_linearlayout)
	JumiTitleView title_linearlayout;

	@ViewInject(id = R.id.title)
	View title;

	/**
	 * 收入文本
	 */
	View image_with_right_text;

	/**
	 * Starts as an empty bean so the click handler can read its Products before the first
	 * featured-products response; each successful response replaces it.
	 */
	FeaturedProductsBean choiceBean = new FeaturedProductsBean();



	@Override
	public boolean isCopyParentTitle() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_tab_main_v4;
	}

	@Override
	public int getPullListViewId() {
		return R.id.pull_listview;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	/**
	 * Estimates the scroll distance from the first visible child: rows above it are counted at
	 * that child's height, plus the part of it scrolled off the top. Example: top -30, first
	 * visible position 2, height 100 gives 30 + 200 = 230. An empty list gives 0.
	 */
	public int getScrollY() {
		View c = getListView().getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = getListView().getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight() ;
	}

	/**
	 * Rebuilds the whole title bar: transparent background, then income view, message icon, menu
	 * button and search text. It runs after init when visible, whenever the fragment is unhidden
	 * and on the promotion-fee broadcast, so each run creates fresh views and rebinds their
	 * listeners.
	 */
	@Override
	public void initTitle() {
		super.initTitle();

		// Colour 0 is fully transparent; the scroll listener later raises the alpha as the list
		// moves.
		title_linearlayout.setTitleBackgroundColor(0);
		title.setBackgroundColor(0);

		// Drops the views added by the previous call so repeated calls do not stack duplicate
		// icons.
		title_linearlayout.clearAllViews();


		//右上角收益视图
		image_with_right_text = mInflater.inflate(
				R.layout.image_with_right_text, null);

		// Without home data, a logged-in user with promotion fees shown sees "0.00" as a
		// placeholder and everyone else sees the plain income label; with data, updateIncomeView
		// writes the real month income.
		if (homeDataBean == null){
			if (AppPreferences.getInstance().isLoggedIn() && AppPreferences.getInstance().isShowPromotionFee()){
				((TextView)image_with_right_text
						.findViewById(R.id.price_text)).setText("0.00");

				image_with_right_text.findViewById(R.id.price_text).setVisibility(View.VISIBLE);
				image_with_right_text.findViewById(R.id.not_price_text).setVisibility(View.GONE);

			}else {
				image_with_right_text.findViewById(R.id.price_text).setVisibility(View.GONE);
				image_with_right_text.findViewById(R.id.not_price_text).setVisibility(View.VISIBLE);
				((TextView)image_with_right_text
						.findViewById(R.id.not_price_text)).setText("收入");
			}
		}else{
			updateIncomeView();
		}





		// Closes the panel if open, then jump type 1 opens the native fee screen and 2 opens a web
		// page; any other value navigates nowhere, but the click is still reported.
		image_with_right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(colseAuth()) {

				}
				if (ConstantValue.globalBean.MyIncomeViewJumpType == 1) {
					startActivity(ACE_MyServiceFee.class,
							ANIM_TYPE.RIGHT_IN);
				} else if (ConstantValue.globalBean.MyIncomeViewJumpType == 2) {
					LocalUrlBean localUrlBean = new LocalUrlBean();
					localUrlBean.Url = ConstantValue.MYSERVICEINCOME;
					localUrlBean.PageTitle = getString(R.string.myservice);
					localUrlBean.isJoin = true;

					toDetail(localUrlBean);
				}

				// Click events are reported only when the context is a JumiBaseActivity; the same
				// event name and name map go to both of its reporting methods.
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_sr));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);
				}
			}
		});

		title_linearlayout.addRightView(image_with_right_text);

		// The red-dot state is applied after the menu is built, since the new icon starts in its
		// plain form.
		mMessageImageView = title_linearlayout.addRightImage(R.mipmap.dradera_icon_message);
		mMessageImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(colseAuth()) {

				}
				startActivity(ACE_MessageList.class, ANIM_TYPE.RIGHT_IN);

				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_xx));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}

			}
		});

		// The popup offers help, online consultation and the promotion-fee toggle; its listener
		// receives the id of the chosen row.
		menuButton = title_linearlayout.addRightImage(R.mipmap.jumi_main_icon);

		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(colseAuth()) {

				}
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_gdtb));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}

				final MenuPopup menuPopup = new MenuPopup(mContext,
						new MenuListener() {

							@Override
							public void onOKClickListener(int id) {

								switch (id) {
									case R.id.help_textview:

										startActivity(ACP_Shake_Customer.class,
												ANIM_TYPE.RIGHT_IN);

										if ((mContext != null && mContext instanceof JumiBaseActivity)) {
											HashMap<String, String> data = new HashMap<String, String>();
											data.put("name", getString(R.string.sy_sybz));
											((JumiBaseActivity) mContext).mobClickEventMap(
													"SY_DJSJ", data);
											((JumiBaseActivity) mContext).draderaClickEventMap(
													"SY_DJSJ", data);

										}
										break;

									case R.id.online_textview:

										// Online consultation opens only when the global config
										// carries a service URL, using putExtra and startActivity
										// directly instead of toDetail.
										if (!TextUtils
												.isEmpty(ConstantValue.globalBean.OnlineServiceUrl)) {
											LocalUrlBean localUrlBean = new LocalUrlBean();
											localUrlBean.Url = ConstantValue.globalBean.OnlineServiceUrl;
											localUrlBean.isJoin = true;
											localUrlBean.PageTitle = "在线咨询";

											putExtra("data", localUrlBean);
											startActivity(
													CommonWebActivity.class,
													ANIM_TYPE.RIGHT_IN);

											if ((mContext != null && mContext instanceof JumiBaseActivity)) {
												HashMap<String, String> data = new HashMap<String, String>();
												data.put("name", getString(R.string.kfzx_zxzx));
												((JumiBaseActivity) mContext).mobClickEventMap(
														"SY_DJSJ", data);
												((JumiBaseActivity) mContext).draderaClickEventMap(
														"SY_DJSJ", data);

											}
										}
										break;
									// The fee toggle works only for logged-in users when the
									// global config allows fee display; otherwise the tap does
									// nothing.
									case R.id.poundage_textview:
										if(AppPreferences.getInstance().isLoggedIn() && ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio){
											// Flips the stored preference first, so the toast
											// below reports the new state.
											AppPreferences.getInstance().setShowPromotionFee(!AppPreferences.getInstance().isShowPromotionFee());

											if (AppPreferences.getInstance().isShowPromotionFee()){
												showToast("已开启推广费", Gravity.CENTER);
											}else{
												showToast("已关闭推广费展示", Gravity.CENTER);
											}

											// This fragment's own receiver handles the action,
											// rebuilding the title when visible and redrawing the
											// rows with the new fee visibility.
											CommonUtils.sendLocalAction(mContext, "action_promotionrete_staus_change");


											if ((mContext != null && mContext instanceof JumiBaseActivity)) {
												HashMap<String, String> data = new HashMap<String, String>();
												data.put("name", getString(R.string.sy_kjtgfkg));
												((JumiBaseActivity) mContext).mobClickEventMap(
														"SY_DJSJ", data);
												((JumiBaseActivity) mContext).draderaClickEventMap(
														"SY_DJSJ", data);

											}
										}

										break;
									default:
										break;
								}
							}
						});

				menuPopup.showAsDropDown(menuButton);

			}
		});

		// Reads the message flag from the config setting; the dot is shown only for logged-in
		// users.
		isShowMessageRedDot(ConstantValue.ConfigSetting.isMsg());

		// The search text doubles as a button; the shared listener's search branch reads this
		// view's text as the search key.
		middleTextview = (TextView)  mInflater.inflate(
				R.layout.jumi_main_mid_view, null);

		middleTextview.setOnClickListener(mEventOnClickListener);

		title_linearlayout.addMiddleView(middleTextview);

		// The placeholder comes from the last navigation response; updateNavView also sets it when
		// a response arrives later.
		if(mNavigationsBean != null){
			middleTextview.setText(mNavigationsBean.SearchPlaceHolder);
		}
	}

	/**
	 * Search text view created by initTitle and later written by updateNavView.
	 */
	TextView middleTextview;

	/**
	 * Returns the part after the first ':' of the stored location, e.g. "A:B" or "A:B:C" gives
	 * "B"; an empty location gives "". A non-empty location is expected to contain ':' so that
	 * index 1 exists.
	 */
	@Override
	public String getAreaCode() {
		String location = AppPreferences.getInstance().getLocation();

		if(!TextUtils.isEmpty(location)) {
			String[] s = location.split(":");
			return s[1];
		}

		return "";
	}

	/**
	 * Wires the quick buttons, builds the product row adapter, adds header and footer, starts the
	 * first refresh and installs the scroll listener that fades in the title bar.
	 */
	@Override
	public void initView() {
		dradera_main_buy_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						toBoughtProduct();
					}
				});

		dradera_main_collect_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						toCollect();

					}
				});

		((PullToRefreshListView) getPullListView()).setPullLoadEnabled(false);

		// With pull-up loading switched off just above, the list shows whatever one
		// interest-product request returns; each row shows title, summary, label badge, fee or
		// login hint, price, sales and company logo.
		mQuickAdapter = new CommonAdapter<HotProductBean>(mContext,
				R.layout.item_tab_main_recommend_layout) {

			@Override
			protected void convert(ViewHolder helper, HotProductBean item) {

				TextView item_tab_main_recommend_icon_tv = (TextView) helper
						.getView(R.id.tv_pro_recommend_icon);

				TextView tvRate = (TextView)helper.getView(R.id.tv_rate);
				TextView jumi_rate_tv = (TextView)helper.getView(R.id.tv_rate_no_login);

				TextView item_tab_show_detail_condition_tv = (TextView) helper
						.getView(R.id.item_tab_main_recommend_title_tv);

				// The row title is product name and plan name joined by one space.
				item_tab_show_detail_condition_tv.setText(item.productName + " " + item.planName);

				// 业务描述
				if (!TextUtils.isEmpty(item.summary)) {
					helper.setText2(R.id.item_tab_main_recommend_describe_tv,
							Html.fromHtml(item.summary));
				}

				// 推荐图标
				if (item.lableType != 0) {

					// Label 1 shows the red badge and label 2 the new-product badge; any other
					// non-zero value hides the badge, as 0 does.
					switch (item.lableType) {
						case 1: { // 1热销
							item_tab_main_recommend_icon_tv.setVisibility(View.VISIBLE);
							item_tab_main_recommend_icon_tv.setText("热卖");
							item_tab_main_recommend_icon_tv.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_red));
							item_tab_main_recommend_icon_tv.setBackgroundResource(R.drawable.mod_icon_tag_tuijian);
							break;
						}
						case 2: { // 2新品
							item_tab_main_recommend_icon_tv.setVisibility(View.VISIBLE);
							item_tab_main_recommend_icon_tv.setText(R.string.item_pro_new);
							item_tab_main_recommend_icon_tv.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_item_pro_new));
							item_tab_main_recommend_icon_tv.setBackgroundResource(R.drawable.mod_icon_tag_new);

							break;
						}
						default: {
							item_tab_main_recommend_icon_tv.setVisibility(View.GONE);
							break;
						}
					}
				} else {
					item_tab_main_recommend_icon_tv.setVisibility(View.GONE);
				}

				// 推广费
				if(AppPreferences.getInstance().isLoggedIn()){
					// The fee text is visible only when the user has fee display on and the global
					// config allows it; logged-out users see the other rate view instead.
					tvRate.setVisibility(AppPreferences.getInstance().isShowPromotionFee()
							&& ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio? View.VISIBLE : View.GONE);

					// An empty fee detail clears the row's text, since rows are recycled.
					if(!TextUtils.isEmpty(item.serviceFeeDetail)) {
						tvRate.setText(item.serviceFeeDetail);
					} else {
						tvRate.setText("");
					}

					jumi_rate_tv.setVisibility(View.GONE);
				}else {
					jumi_rate_tv.setVisibility(View.VISIBLE);
					tvRate.setVisibility(View.GONE);

				}

				// 最小的价格
				String defaultPrice = CommonUtils.formatDecimal(item
						.getDefaultPrice()) + "起";

				// The size span runs from index 1 to the first '.', and the colour span to just
				// past the trailing suffix character. For "￥12.50起" the digits "12" are enlarged
				// and all 7 characters take the red colour.
				String minPriceStr = "￥" + defaultPrice;

				SpannableString ss1 = new SpannableString(minPriceStr);
				ss1.setSpan(new AbsoluteSizeSpan(getResources()
								.getDimensionPixelSize(R.dimen.font_size_36)), 1, minPriceStr
								.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				ss1.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.color.font_red)), 0, minPriceStr.indexOf("起") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				helper.setText2(R.id.item_tab_main_recommend_money_tv, ss1);

				helper.setText2(R.id.item_tab_main_recommend_sale_tv, "销量:" + item.sellCount);

				helper.setImageUrl(
						R.id.item_tab_main_recommend_company_iv,
						item.companyLogo,
						R.drawable.ico_company_default,
						R.drawable.ico_company_default);
			}

		};
		setAdapter(mQuickAdapter);

		// The list's adapter also answers for header and footer positions, so the instanceof check
		// opens details only for product rows.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {

				Object itemAtPosition = adapterView.getAdapter().getItem(position);
				if (itemAtPosition instanceof HotProductBean) {
					toInsureDetail((HotProductBean) itemAtPosition);
				}
			}

		});

		// Header and footer are added after setAdapter, then autoRefresh starts the first load.
		addHeadView();

		autoRefresh();

		// On each scroll the title bar alpha follows twice the scroll distance, capped at 255, and
		// the host's month pager text is shown only while the header sits fully at the top.
		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				double percent = getScrollY() * 2;
				// Example: 100 px scrolled gives 200, so the colour becomes 0xC83DB9F0; from 128
				// px on the value exceeds 255 and is capped, fully opaque. The shift binds tighter
				// than the OR, so the alpha lands in the top byte over the fixed RGB 0x3DB9F0.
				int opacity = (percent > 255.00) ? 255
						: (int) percent;

				// 修改UI（根据透明度修改title背景颜色）
				title_linearlayout.setTitleBackgroundColor(0x3db9f0 | opacity << 24);
				title.setBackgroundColor(0x3db9f0 | opacity << 24);

				// A first visible item of 0 with a header top of 0 means no scroll at all;
				// showPaper is then called only if the pager text is not already visible, so it is
				// not repeated on every scroll event.
				if(firstVisibleItem==0&& headerView.getTop()==0){
					if(jumiTabMain.month_pager_text.getVisibility() != View.VISIBLE){
						jumiTabMain.showPaper(jumiTabMain.showPaper, true);
					}
				}else {
					jumiTabMain.hidePaper();
				}
			}
		});
	}

	/**
	 * Inflates the list header, looks up each section view, sets up the seven ad slots and the
	 * touch handling for the verification panel, then adds a footer.
	 */
	private void addHeadView() {
		headerView = mInflater.inflate(R.layout.head_tab_main_v4, null);
		rlayout_ad_banner = (RelativeLayout) headerView.findViewById(R.id.rlayout_ad_banner);
		vp_ad_banner = (AutoScrollViewPager) headerView.findViewById(R.id.vp_ad_banner);
		llayout_ad_banner = (LinearLayout) headerView.findViewById(R.id.llayout_ad_banner);
		flexbox_layout_navigation = (FlexboxLayout) headerView.findViewById(R.id.flexbox_layout_navigation);
		choice_linearlayout = (LinearLayout) headerView.findViewById(R.id.choice_linearlayout);
		choice_text_more = (TextView) headerView.findViewById(R.id.choice_text_more);
		choice_content_linearlayout = (LinearLayout) headerView.findViewById(R.id.choice_content_linearlayout);
		choice_title_linearlayout = (LinearLayout) headerView.findViewById(R.id.choice_title_linearlayout);
		roll_message_linearlayout = (LinearLayout) headerView.findViewById(R.id.roll_message_linearlayout);
		roll_message = (AutoScrollViewSwitcher) headerView.findViewById(R.id.roll_message);

		// 广告位图片及其默认图
		mBusAdsImageViews = new ArrayList<ImageView>();
		// Slots and placeholders are added in pairs, so position k in both lists describes one
		// slot; updateBusinessAdsView maps ad index n to position n - 1, and seven pairs here
		// match its index bound of 1 to 7.
		mBusAdsImageViewsIndex = new ArrayList<Integer>();
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_1));
		mBusAdsImageViewsIndex.add(R.mipmap.busiess_ad_bg_big);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_2));
		mBusAdsImageViewsIndex.add(R.mipmap.busiess_ad_bg_small);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_3));
		mBusAdsImageViewsIndex.add(R.mipmap.busiess_ad_bg_mid);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_4));
		mBusAdsImageViewsIndex.add(R.mipmap.busiess_ad_bg_mid);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_user_1));
		mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_user_2));
		mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);
		mBusAdsImageViews.add((ImageView) headerView.findViewById(R.id.iv_business_ads_user_3));
		mBusAdsImageViewsIndex.add(R.mipmap.find_head_bg);
		llayout_business_ads = (LinearLayout) headerView.findViewById(R.id.llayout_business_ads);

		// Collect, bought, featured-title and panel views share one listener that branches on view
		// id.
		headerView.findViewById(R.id.llayout_collect).setOnClickListener(mEventOnClickListener);
		headerView.findViewById(R.id.llayout_had_buy).setOnClickListener(mEventOnClickListener);
		choice_title_linearlayout.setOnClickListener(mEventOnClickListener);
		text_auth.setOnClickListener(mEventOnClickListener);
		auth_btn.setOnClickListener(mEventOnClickListener);
		colse_auth.setOnClickListener(mEventOnClickListener);
		auth_linearlayout.setOnClickListener(mEventOnClickListener);

		getListView().addHeaderView(headerView);
		// Any touch on the list closes the verification panel; returning false lets the list still
		// scroll and handle clicks.
		getListView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				colseAuth();
				return false;
			}
		});

		// The loading footer is hidden from the start, as pull-up loading is disabled.
		mPullListView.getFooterLoadingLayout().hide();

		// Returning false leaves touches on the panel unconsumed.
		auth_linearlayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Touching the mask outside the panel closes it; false passes the touch on.
		auth_mask_linearlayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				colseAuth();
				return false;
			}
		});

		// The footer's click is matched in the shared listener by R.id.jumi_tab_footer and opens a
		// fixed image page.
		View footerView = mInflater.inflate(R.layout.jumi_tab_main_footer, null);
		footerView.setOnClickListener(mEventOnClickListener);
		getListView().addFooterView(footerView);

		setTitlebar();
	}

	/**
	 * Shows the separate title background view only on API level 19 and above; below that it keeps
	 * the visibility its layout gives it.
	 */
	private void setTitlebar() {
		if (Build.VERSION.SDK_INT >= 19) {
			title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the shared web page activity with the given URL bean under the "data" extra, calling
	 * clearIntent first.
	 */
	final void toDetail(LocalUrlBean localUrlBean) {
		clearIntent();
		putExtra("data", localUrlBean);
		startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
	}

	/**
	 * Loads the rolling messages: a non-empty response is cached as raw JSON, while an empty
	 * response or a failure falls back to the cached list. If neither yields at least one item the
	 * strip is left as it was.
	 */
	final void getHomeRollinglist() {

		BeanHashMap params = new BeanHashMap();
		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("jm.GetHomeRollingList");

		VolleyHelper.execute(requestParams, new ProgressCallback(
				getJumiActivity()) {

			@Override
			public void onSucceed(NetResponseBean resp) {
				RollinglistBean rollinglistBean = GsonUtil.fromJson3(
						resp.getData(), RollinglistBean.class);
				if (rollinglistBean != null
						&& rollinglistBean.RollingList.size() > 0) {
					AppPreferences.getInstance().setHomeRollingList(resp.getData());

					showRoll(rollinglistBean.RollingList);
				} else {
					 RollinglistBean rollingbean = GsonUtil.fromJson3(AppPreferences.getInstance().getHomeRollingList(),
							RollinglistBean.class);
					if (rollingbean != null
							&& rollingbean.RollingList.size() > 0) {
						showRoll(rollingbean.RollingList);
					}
				}

			}

			@Override
			public void onFailed(NetResponseBean response) {
				 RollinglistBean rollinglistBean = GsonUtil.fromJson3(AppPreferences.getInstance().getHomeRollingList(),
						RollinglistBean.class);
				if (rollinglistBean != null
						&& rollinglistBean.RollingList.size() > 0) {
					showRoll(rollinglistBean.RollingList);
				}
			}
		});
	}

	/**
	 * 初始化首页广告视图
	 */
	final void getBusinessAds() {
		// Requests the operator ads for position "2" of the index page in the current area. The
		// raw response is cached even when it holds no ads, and a failure redraws from that cache.
		BeanHashMap hashMap = new BeanHashMap();
		hashMap.put("areaCode", getAreaCode());
		hashMap.put("position", "2");
		hashMap.put("keyCode", "index");


		String reqJson = GsonUtil.toJson(hashMap);

		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("advert/list");
		requestParams.setArgs(reqJson);

		VolleyHelper.executeWithParams(requestParams, new ProgressCallback(
				getJumiActivity()) {

			@Override
			public void onSucceed(NetResponseBean resp) {

				mBusinessAdsList = GsonUtil.fromJson3(
						resp.getData(), HomeAdvertisingBean.class);
				AppPreferences.getInstance().setBusinessAds(resp.getData());
				updateBusinessAdsView();
			}

			@Override
			public void onFailed(NetResponseBean response) { // 本地广告
				mBusinessAdsList = GsonUtil.fromJson3(
						AppPreferences.getInstance().getBusinessAds(),
						HomeAdvertisingBean.class);
				updateBusinessAdsView();
			}
		});

	}

	/**
	 * 获取当前活动
	 */
	final void getCurrentActivity() {

		// Requests the top banner, position "1", with an image size; success caches the raw JSON
		// and a failure redraws from the cache, as getBusinessAds does, but feeding
		// updateBannerView.
		BeanHashMap adReqBean = new BeanHashMap();
		adReqBean.put("position", "1");
		adReqBean.put("areaCode", getAreaCode());
		adReqBean.put("keyCode", "index");
		adReqBean.put("imgSize", "750*400");

		String reqJson = GsonUtil.toJson(adReqBean);

		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("advert/list");
		requestParams.setArgs(reqJson);

		VolleyHelper.executeWithParams(requestParams, new ProgressCallback(
				getJumiActivity()) {

			@Override
			public void onSucceed(NetResponseBean resp) {

				mADBannarBean = GsonUtil.fromJson2(resp.getData(),
						new TypeToken<HomeAdvertisingBean>() {
						});

				AppPreferences.getInstance().setBannerAdsCache(resp.getData());
				updateBannerView();
			}

			@Override
			public void onFailed(NetResponseBean response) { // 本地广告

				mADBannarBean = GsonUtil.fromJson2(
						AppPreferences.getInstance().getBannerAdsCache(),
						new TypeToken<HomeAdvertisingBean>() {
						});
				updateBannerView();

			}
		});

	}

	/**
	 * Loads the featured products: at least one product shows the box, a null or empty result
	 * hides it, and a failure leaves it unchanged. Nothing is cached here.
	 */
	final void getFeaturedProducts() {
		BeanHashMap params = new BeanHashMap();

		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("jm.GetFeaturedProducts");

		VolleyHelper.execute(requestParams, new ProgressCallback(
				getJumiActivity()) {

			@Override
			public void onSucceed(NetResponseBean resp) {

				String json = resp.getData();

				choiceBean = GsonUtil.fromJson3(json, FeaturedProductsBean.class);
				if (choiceBean != null && choiceBean.Products.size() > 0) {
					showChoice(choiceBean);
				} else {
					choice_linearlayout.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFailed(NetResponseBean response) {
			}
		});

	}

	/**
	 * 获取导航
	 */
	final void getNavigation() {

		// Requests navigation tiles for the user tag and area. On failure the tiles are hidden
		// first and then redrawn from the cached response, which shows them again if the cache
		// parses.
		BeanHashMap hashMap = new BeanHashMap();
		hashMap.put("PartnerId ", AppPreferences.getInstance().getUsertag());
		hashMap.put("AreaCode ", getAreaCode());

		String reqJson = GsonUtil.toJson(hashMap);

		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("jm.GetNavigation");
		requestParams.setArgs(reqJson);

		VolleyHelper.execute(requestParams, new ProgressCallback(
				getJumiActivity()) {

			@Override
			public void onSucceed(NetResponseBean resp) {

				mNavigationsBean = GsonUtil.fromJson3(
						resp.getData(), NavigationsBean.class);
				AppPreferences.getInstance().setNavigation(resp.getData());
				updateNavView();
			}

			@Override
			public void onFailed(NetResponseBean response) {

				flexbox_layout_navigation.setVisibility(View.GONE);
				mNavigationsBean = GsonUtil.fromJson3(
						AppPreferences.getInstance().getNavigation(),
						NavigationsBean.class);
				updateNavView();
			}
		});

	}

	/**
	 * Fetches the product list through a ListCallback tied to this list fragment; a parsed list is
	 * handed with its size to the base fragment's notifyDataSetChanged, and a null parse leaves
	 * the rows unchanged.
	 */
	final void getInterestedProduct(){
		// 查询产品列表信息
		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("/product/interest/list");
		VolleyHelper.executeWithParams(requestParams, new ListCallback(
				this) {

			@Override
			public void onSucceed(NetResponseBean resp) {

				mHotProductBean = GsonUtil.fromJson2(
						resp.getData(), new TypeToken<ArrayList<HotProductBean>>(){});

				if(mHotProductBean != null) {
					LogUtil.log(this, "mHotProductBean="+mHotProductBean.size() );
					notifyDataSetChanged(mHotProductBean, mHotProductBean.size());
					mPullListView.getFooterLoadingLayout().hide();
				}

			}

		});

	}

	/**
	 * Logged-out users get no request: the verification hint is hidden and homeDataBean is
	 * cleared. It is called from onResume, init and refresh, so the data follows login state each
	 * time the fragment comes back.
	 */
	final void getHomeRefreshData() {
		if(!AppPreferences.getInstance().isLoggedIn()) {
			text_auth.setVisibility(View.INVISIBLE);
			homeDataBean = null;
			return;
		}

		BeanHashMap adReqBean = new BeanHashMap();

		RequestParams requestParams = new RequestParams();
		requestParams.setMethod("jm.GetHomeRefreshData");

		requestParams.setArgs(GsonUtil.toJson(adReqBean));
	
		
		VolleyHelper.execute(requestParams,
				new ProgressCallback(getJumiActivity()) {

					@Override
					public void onSucceed(NetResponseBean resp) {

						homeDataBean = GsonUtil.fromJson3(resp.getData(),
								HomeDataBean.class);
						if(homeDataBean != null) {



							// For unverified users the short hint is set only while hidden and
							// only with non-empty text, so a visible hint is not rewritten; then
							// the popup settings are fetched, which may open the panel.
							if (!homeDataBean.WhetherAuthentication) {

									if (!TextUtils.isEmpty(homeDataBean.AbbreviatedBoxText) && text_auth.getVisibility() == View.INVISIBLE) {
										text_auth.setVisibility(View.VISIBLE);
										text_auth.setText(homeDataBean.AbbreviatedBoxText);
									}

									getAuthData();
							}else{
								text_auth.setVisibility(View.INVISIBLE);
							}
							// Runs after homeDataBean is set so the title shows the new month
							// income; on failure the previous homeDataBean, if any, is drawn
							// again.
							updateIncomeView();
							// The new-user bonus button appears only when the response asks for
							// it; its click goes through the shared listener.
							if(homeDataBean.IsShowExperienceTips){
								dradera_main_bouns_btn.setVisibility(View.VISIBLE);
								dradera_main_bouns_btn.setOnClickListener(mEventOnClickListener);
							}else{
								dradera_main_bouns_btn.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailed(NetResponseBean response) {

						updateIncomeView();

					}
				});

	}

	/**
	 * Set once the host's init callback has started every section's load; requestNetData clears it
	 * when it skips the header requests.
	 */
	boolean isInit = false;

	/**
	 * Shows the dotted message icon when b is true and the user is logged in, the plain icon
	 * otherwise.
	 */
	final void isShowMessageRedDot(boolean b) {
		if (b && AppPreferences.getInstance().isLoggedIn()) {

			mMessageImageView
					.setImageResource(R.mipmap.dradera_icon_message_dot);
		} else {

			mMessageImageView.setImageResource(R.mipmap.dradera_icon_message);
		}
	}

	/**
	 * The host must be an ACT_JumiTabMain; any other activity makes the cast throw a
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			jumiTabMain = (ACT_JumiTabMain) activity;
		}
	}

	/**
	 * Each time the tab is shown again the title bar is rebuilt and the award tip is scheduled 2
	 * seconds later.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {

			initTitle();
			popupHandler.sendEmptyMessageDelayed(0, 2000);

		}
	}

	/**
	 * Reselecting this tab does nothing.
	 */
	@Override
	public void onCurrentTabClick() {
	}

	/**
	 * Handles the local broadcasts registered in registerLocalLoginBroadcast, branching on the
	 * action string.
	 */
	private BroadcastReceiver mLoginChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("action_login_status_change")) {

				// A login change starts a refresh through autoRefresh, asks for the operator ads
				// again, hides the featured box, redraws income and scrolls the list to the top.
				autoRefresh();
				FMC_TabMainV4.this.getBusinessAds();
				FMC_TabMainV4.this.choice_linearlayout.setVisibility(View.GONE);
				updateIncomeView();





				refreshListView();


			} else if(intent.getAction().equals("action_promotionrete_staus_change")) {
				if(isVisible()){
					initTitle();
				}
				refreshListView();


			} else if (intent
					.getAction()
					.equals("android_action_config_setting")) {
				isShowMessageRedDot(ConstantValue.ConfigSetting.isMsg());
			} else if (intent.getAction().equals("android_action_update_config_setting")) {
				// Config update requests are forwarded to the host activity.
				jumiTabMain.getConfigSetting();
			}else if(intent.getAction().equals("android_jumi_main_menu_change")){
				// A menu change closes the verification panel and mask at once, without the
				// slide-out animation colseAuth plays.
				if(auth_linearlayout.getVisibility() == View.VISIBLE) {
					auth_linearlayout.setVisibility(View.GONE);
					auth_mask_linearlayout.setVisibility(View.GONE);
				}

			}
		}

	};

	/**
	 * Jumps to the first row and rebinds every row, so convert re-reads the login and fee
	 * settings.
	 */
	public void refreshListView() {
		getListView().setSelection(0);
		mQuickAdapter.notifyDataSetChanged();

	}

	/**
	 * Registers for six local actions; the matching unregister runs in onDestroy.
	 */
	private void registerLocalLoginBroadcast() {
		LocalBroadcastManager instance = LocalBroadcastManager
				.getInstance(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_login_status_change");
		filter.addAction("android_action_main_location_change");
		filter.addAction("action_promotionrete_staus_change");
		filter.addAction("android_action_config_setting");
		filter.addAction("android_action_update_config_setting");
		filter.addAction("android_jumi_main_menu_change");

		instance.registerReceiver(mLoginChangeReceiver, filter);
	}

	/**
	 * Registers the receiver, leaves the first full load to the host's init callback, and
	 * schedules the award tip 2 seconds later.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		registerLocalLoginBroadcast();


		((ACT_JumiTabMain) getJumiActivity()).setInitListener(new ACT_JumiTabMain.AppInit() {
			// Runs after the host finishes initialising: starts all seven loads, marks isInit and
			// builds the title if already visible.
			@Override
			public void afterInit() {
				getInterestedProduct();
				getCurrentActivity();
				getHomeRefreshData();
				getBusinessAds();
				getNavigation();
				getFeaturedProducts();
				getHomeRollinglist();

				isInit = true;
				if (isVisible())
					initTitle();

			}
		});

		popupHandler.sendEmptyMessageDelayed(0, 2000);

	}

	/**
	 * Only for logged-in users: asks for the popup settings with PageType "5". The image is shown
	 * when a URL is given, and WhetherPop calls chargeAuth, which opens the panel if hidden but
	 * closes it if already open. A null bean makes the field access throw, and the catch swallows
	 * it so nothing changes.
	 */
	final void getAuthData() {
		if(AppPreferences.getInstance().isLoggedIn()) {

			RequestParams requestParams = new RequestParams(this);
			requestParams.putBean("PageType", "5");
			requestParams.setMethod("jm.PerfectInformationPopup");
			VolleyHelper.execute(requestParams, new ProgressCallback(
					getJumiActivity()) {

				@Override
				public void onSucceed(NetResponseBean resp) {
					try {
						AuthCenterBean authCenterBean = GsonUtil.fromJson3(
								resp.getData(), AuthCenterBean.class);
						if (!TextUtils.isEmpty(authCenterBean.PopImageUrl)) {
							ImageLoaderHelper.getInstance().showImage(auth_imageview,   authCenterBean.PopImageUrl,0,0);
						}

						if (authCenterBean.WhetherPop) {// 是否弹窗
							chargeAuth();
						}
					} catch (Exception e) {

					}

				}

				@Override
				public void onFailed(NetResponseBean response) {

					// A failure shows the base fragment's no-data view for the response.
					showNoDataView(response);
				}
			});

		}
	}

	/**
	 * Refreshes the login-dependent home data on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		getHomeRefreshData();
	}

	/**
	 * Every refresh reloads the product list; the header sections are reloaded as well unless
	 * isFirstRefresh and isInit are both set, in which case isInit is only cleared. isFirstRefresh
	 * ends false either way.
	 */
	@Override
	public void requestNetData() {
		getInterestedProduct();
		if (isFirstRefresh && isInit) {
			isInit = false;
		} else {
			getHomeRefreshData();
			getCurrentActivity();
			getBusinessAds();
			getNavigation();
			getFeaturedProducts();
			getHomeRollinglist();
		}
		isFirstRefresh = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterLocalLoginBroadcast();
	}

	/**
	 * Called from onDestroy, pairing with registerLocalLoginBroadcast.
	 */
	private void unRegisterLocalLoginBroadcast()

	{

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager

				.getInstance(mContext);

		localBroadcastManager

				.unregisterReceiver(mLoginChangeReceiver);

	}

	/**
	 * Does nothing when there are no banner ads, so a banner shown earlier stays. Otherwise it
	 * builds a fresh adapter, sets a 2000 ms interval with a scroll duration factor of 5, and adds
	 * one indicator dot per ad when there is more than one.
	 */
	final void updateBannerView() {

		if (mADBannarBean == null || mADBannarBean.adList == null
				|| mADBannarBean.adList.size() == 0) {
			return;
		}

		rlayout_ad_banner.setVisibility(View.VISIBLE);

		final boolean multi = mADBannarBean.adList.size() > 1;

		final AdBannerAdapter adBannerAdapter = new AdBannerAdapter(mContext,
				mADBannarBean.adList, multi);
		vp_ad_banner.setAdapter(adBannerAdapter);
		vp_ad_banner.setInterval(2000);
		vp_ad_banner.setAutoScrollDurationFactor(5);
		vp_ad_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {

				// Wraps the page index onto the ads, e.g. with 3 ads page 7 maps to dot 1; that
				// dot is enabled and all others disabled.
				final int realPosition = position % mADBannarBean.adList.size();
				for(int i=0;i<llayout_ad_banner.getChildCount();i++){
					if(i == realPosition){
						View act=llayout_ad_banner.getChildAt(i);
						act.setEnabled(true);//设定背景为选定
					}else{
						View act=llayout_ad_banner.getChildAt(i);
						act.setEnabled(false);
					}
				}			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});

		// Dots are rebuilt from scratch so their count matches the new list; each starts disabled
		// with a 5 dp right margin, and the first is enabled afterwards.
		if (mADBannarBean.adList.size() > 1) {
			llayout_ad_banner.removeAllViews();
			llayout_ad_banner.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			int dot_count = mADBannarBean.adList.size();

			for (int i = 0; i < dot_count; i++) {

				ImageView dot = new ImageView(mContext);
				dot.setEnabled(false);
				dot.setImageResource(R.drawable.bg_circle_state);
				// One params object is shared by every dot; the margin value is the same on each
				// pass.
				params.rightMargin = AppInfoUtils.dpToPx(mContext, 5);
				llayout_ad_banner.addView(dot, params);

			}

			llayout_ad_banner.getChildAt(0).setEnabled(true);

			vp_ad_banner.startAutoScroll();
		} else {
			// A single ad needs neither dots nor auto scroll.
			llayout_ad_banner.setVisibility(View.GONE);
			vp_ad_banner.stopAutoScroll();
		}
	}

	/**
	 * Binds each operator ad to the slot its index names, 1 to 7; other indexes are skipped, and a
	 * later ad with the same index overwrites the earlier one's tag and image. A null or empty
	 * list changes nothing.
	 */
	final void updateBusinessAdsView() {
		if (mBusinessAdsList != null && mBusinessAdsList.adList != null
				&& mBusinessAdsList.adList.size() > 0) {
			llayout_business_ads.setVisibility(View.VISIBLE);

			for (ADBannarBean bean : mBusinessAdsList.adList) {
				// index 从1开始，对应广告位图片
				if (bean.index > 0 && bean.index < 8 && mBusAdsImageViews.size() >= bean.index) {
					// Type 1 sends a click on this ad through the login check in the shared
					// listener.
					bean.type = 1;
					mBusAdsImageViews.get(bean.index - 1).setTag(bean);
					mBusAdsImageViews.get(bean.index - 1).setOnClickListener(mEventOnClickListener);
					ImageLoaderHelper.getInstance().showImage(mBusAdsImageViews.get(bean.index - 1), bean.imageUrl,
							mBusAdsImageViewsIndex.get(bean.index - 1),
							mBusAdsImageViewsIndex.get(bean.index - 1));
				}
			}
		}
	}

	/**
	 * Rebuilds the tiles from scratch: a null bean or list hides the layout, otherwise one view
	 * per navigation entry is added with the entry as its tag.
	 */
	final void updateNavView() {

		flexbox_layout_navigation.removeAllViews();
		if (mNavigationsBean == null
				|| mNavigationsBean.Navigations == null) {
			flexbox_layout_navigation.setVisibility(View.GONE);
			return;
		} else {
			flexbox_layout_navigation.setVisibility(View.VISIBLE);
		}

		for(Navigation bean : mNavigationsBean.Navigations) {

			View view = mInflater.inflate(R.layout.item_nav, null);
			view.setTag(bean);

			ImageView iv_item_nav = (ImageView) view.findViewById(R.id.iv_item_nav);
			TextView tv_item_nav = (TextView) view.findViewById(R.id.tv_item_nav);
			TextView iv_item_nav_title = (TextView) view.findViewById(R.id.iv_item_nav_title);

			if(!TextUtils.isEmpty(bean.Tips)) {
				iv_item_nav_title.setVisibility(View.VISIBLE);
				iv_item_nav_title.setText(bean.Tips);

			}else{
				// INVISIBLE rather than GONE, so a tile without tips keeps the same space.
				iv_item_nav_title.setVisibility(View.INVISIBLE);
			}


			tv_item_nav.setText(bean.Name);


			ImageLoaderHelper.getInstance().showImage(iv_item_nav,   bean.IconUrl,R.drawable.ic_empty,R.drawable.ic_empty);


			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// The order is the negated Sort, so Sort 5 gives -5 and Sort 2 gives -2.
			params.order = -bean.Sort;


			view.setOnClickListener(mEventOnClickListener);

			flexbox_layout_navigation.addView(view, params);

		}

		// An empty placeholder clears the search text instead of keeping the old one.
		if(!TextUtils.isEmpty(mNavigationsBean.SearchPlaceHolder)) {
			middleTextview.setText(mNavigationsBean.SearchPlaceHolder);
		} else {
			middleTextview.setText(null);
		}

	}

	/**
	 * Writes this month's income when logged in with fee display on, otherwise the income label;
	 * does nothing while homeDataBean is null.
	 */
	final void updateIncomeView() {

		if (homeDataBean != null) {
			if(AppPreferences.getInstance().isLoggedIn() && AppPreferences.getInstance().isShowPromotionFee()){

				((TextView)image_with_right_text
						.findViewById(R.id.price_text)).setText(homeDataBean.CurrentMonthIncome);

				image_with_right_text.findViewById(R.id.price_text).setVisibility(View.VISIBLE);
				image_with_right_text.findViewById(R.id.not_price_text).setVisibility(View.GONE);
			}else {
				image_with_right_text.findViewById(R.id.price_text).setVisibility(View.GONE);
				image_with_right_text.findViewById(R.id.not_price_text).setVisibility(View.VISIBLE);
				((TextView)image_with_right_text
						.findViewById(R.id.not_price_text)).setText("收入");
			}

		}
	}

	/**
	 * Message 0, posted with a 2 s delay from onActivityCreated and onHiddenChanged, shows the
	 * award tip; other codes are ignored.
	 */
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					showAwardMsg();
					break;
				default:
					break;
				}
		};
	};

	/**
	 * 中奖提示
	 */
	AwardMsgPopTip awardMsgPopTip;
	/**
	 * Shows the award tip under the host's title view only while the config flag is set, clearing
	 * the flag first so a later message does not show it again.
	 */
	final void showAwardMsg() {
		if(ConstantValue.ConfigSetting != null && ConstantValue.ConfigSetting.AwardMsg) {
			ConstantValue.ConfigSetting.AwardMsg = !ConstantValue.ConfigSetting.AwardMsg;
			awardMsgPopTip = new AwardMsgPopTip(mContext);
			awardMsgPopTip.showAsDropDown(getJumiActivity().getTitleView());
		}
	}


	/**
	 * Shows the featured box with at most three rows, and the more label only for more than three
	 * products. A row's divider is hidden only if it is the list's last product, so with 5
	 * products the third row keeps its divider.
	 */
	final void showChoice(FeaturedProductsBean bean) {
		choice_linearlayout.setVisibility(View.VISIBLE);
		choice_content_linearlayout.removeAllViews();

		if(bean.Products.size() > 3) {
			choice_text_more.setVisibility(View.VISIBLE);
		} else {
			choice_text_more.setVisibility(View.GONE);
		}

		// Counts rows already added; reaching 3 stops the loop.
		int i = 0;
		for(final FeaturedProductsItemBean featuredProductsItemBean : bean.Products) {

			final View view = mInflater.inflate(R.layout.choice_item, null);
			view.setTag(featuredProductsItemBean);
			ImageView choice_icon = (ImageView) view.findViewById(R.id.choice_icon);
			TextView choice_title = (TextView) view.findViewById(R.id.choice_title);
			View line_view = (View) view.findViewById(R.id.line_view);
			choice_title.setText(featuredProductsItemBean.ProductRecommendName);

			view.setTag(featuredProductsItemBean);
			ImageLoaderHelper.getInstance().showImage(choice_icon, featuredProductsItemBean.CompanyLogoUrl,R.drawable.ico_company_default,R.drawable.ico_company_default);

			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			view.setOnClickListener(mEventOnClickListener);
			if(i == (bean.Products.size() - 1)) {
				line_view.setVisibility(View.GONE);
			}


			choice_content_linearlayout.addView(view, params);
			i++;
			if(i == 3) {
				break;
			}
		}

	}

	/**
	 * Shared listener for header views, title search and footer: the id branches come first, then
	 * a view matching none of them is handled by the type of its tag.
	 */
	public View.OnClickListener mEventOnClickListener = new View.OnClickListener() {


		@Override
		public void onClick(View view) {

			// This test stands alone, so after toCollect the else-if chain below still runs,
			// ending in the tag branch; toCollect also reports its own event.
			if (view.getId() == R.id.llayout_collect) {

				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_ysc));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}

				toCollect();
			}

			if(view.getId() == R.id.jumi_tab_footer) {
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_gsxx));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}
				colseAuth();
				LocalUrlBean localUrlBean = new LocalUrlBean();
				localUrlBean.Url = "http://img.example/www/page/license/003_w800px.jpg";
				toDetail(localUrlBean);
			}else if(view.getId() == R.id.title_midd_search){

				if(colseAuth()){

				}
				// The placeholder text, when present, is passed as the "key" extra and reported;
				// an empty text opens search with no key.
				Intent intent = new Intent(mContext, ACT_SearchPro.class);

				if (!TextUtils.isEmpty(middleTextview.getText().toString())){
					intent.putExtra("key", middleTextview.getText().toString());

					if ((mContext != null && mContext instanceof JumiBaseActivity)) {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("name", getString(R.string.sy_ss));
						((JumiBaseActivity) mContext).mobClickEventMap(
								"SY_DJSJ", data);
						((JumiBaseActivity) mContext).draderaClickEventMap(
								"SY_DJSJ", data);

					}
				}

				startActivity(intent);
			}else if(view.getId() == R.id.auth_mask_linearlayout) {
				colseAuth();
			}else if(view.getId() == R.id.text_auth) {//去认证
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_qxrz));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}
				// The hint text toggles the panel, opening it when closed.
				chargeAuth();
			}else if(view.getId() == R.id.auth_btn) {//立即认证
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_ljwsrz));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);
				}
				colseAuth();
				LocalUrlBean localUrlBean = new LocalUrlBean();
				localUrlBean.Url = ConstantValue.PERFECTEDURL;
				localUrlBean.isJoin = true;
				toDetail(localUrlBean);
			}else if(view.getId() == R.id.colse_auth) {//关闭认证
				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_gbrz));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);
				}
				colseAuth();
			}else if (view.getId() == R.id.llayout_had_buy) {

				if ((mContext != null && mContext instanceof JumiBaseActivity)) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("name", getString(R.string.sy_yrg));
					((JumiBaseActivity) mContext).mobClickEventMap(
							"SY_DJSJ", data);
					((JumiBaseActivity) mContext).draderaClickEventMap(
							"SY_DJSJ", data);

				}
				toBoughtProduct();
			}else if(view.getId() == R.id.choice_title_linearlayout){

				// Matches showChoice: the more link is active only when there are more than three
				// products.
				if(choiceBean.Products != null && choiceBean.Products.size() > 3) {
					LocalUrlBean localUrlBean = new LocalUrlBean();
					localUrlBean.Url = choiceBean.MoreUrl;
					localUrlBean.isJoin = true;
					toDetail(localUrlBean);

					if ((mContext != null && mContext instanceof JumiBaseActivity)) {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("name", getString(R.string.sy_jtxxgd));
						((JumiBaseActivity) mContext).mobClickEventMap(
								"SY_JTXX", data);
						((JumiBaseActivity) mContext).draderaClickEventMap(
								"SY_JTXX", data);

					}
				}
			}else if(view.getId() == R.id.dradera_main_bouns_btn){//新人红包


				// Without home data the bonus click does nothing.
				if(homeDataBean!=null) {
					LocalUrlBean localUrlBean = new LocalUrlBean();
					localUrlBean.Url = homeDataBean.ExperienceTipsUrl;
					localUrlBean.isJoin = true;
					toDetail(localUrlBean);

					((JumiBaseActivity) mContext).mobClickEvent(
							"XRHB", null);
					((JumiBaseActivity) mContext).draderaClickEvent(
							"XRHB", null);
				}
			}else {
				// Tags set in updateNavView, showChoice and updateBusinessAdsView pick the branch;
				// a tag of no listed type does nothing.
				Object tag = view.getTag();

				LocalUrlBean localUrlBean = new LocalUrlBean();
				if(tag instanceof BusinessAds) {

					BusinessAds ads = (BusinessAds) tag;

					// Login-only ads send logged-out users to the login screen instead.
					if (ads.NeedLogin && !AppPreferences.getInstance().isLoggedIn()) {


						toLogin();
					} else {

						if ((mContext != null && mContext instanceof JumiBaseActivity)) {
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("name", ads.Name);
							((JumiBaseActivity) mContext).mobClickEventMap(
									"SY_YYGG", data);
							((JumiBaseActivity) mContext).draderaClickEventMap(
									"SY_YYGG", data);

						}

						localUrlBean.Url = ads.Url;
						localUrlBean.PageTitle = ads.Name;
						localUrlBean.isJoin = true;
						toDetail(localUrlBean);
					}

				}else if(tag instanceof Navigation) {
					Navigation bean = (Navigation) tag;

					if (bean.IsLogin && !AppPreferences.getInstance().isLoggedIn()) {
						toLogin();
					} else {
						if ((mContext != null && mContext instanceof JumiBaseActivity)) {
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("name", bean.Name);
							((JumiBaseActivity) mContext).mobClickEventMap(
									"SY_DHBT", data);
							((JumiBaseActivity) mContext).draderaClickEventMap(
									"SY_DHBT", data);

						}

						localUrlBean.Url = bean.NavigationUrl;
						localUrlBean.PageTitle = bean.Name;
						localUrlBean.isJoin = true;
						toDetail(localUrlBean);
					}
				}else if(tag instanceof FeaturedProductsItemBean){

					FeaturedProductsItemBean bean = (FeaturedProductsItemBean) tag;

					localUrlBean.Url = bean.RedirectUrl;
					localUrlBean.isJoin = true;
					toDetail(localUrlBean);

					if ((mContext != null && mContext instanceof JumiBaseActivity)) {
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("name", bean.ProductRecommendName);
						((JumiBaseActivity) mContext).mobClickEventMap(
								"SY_JTXX", data);
						((JumiBaseActivity) mContext).draderaClickEventMap(
								"SY_JTXX", data);

					}

				}else if(tag instanceof ADBannarBean){
					ADBannarBean bean = (ADBannarBean) tag;

					// Ads marked type 1 by updateBusinessAdsView get the login check and a report;
					// other ad beans open directly with no report.
					if(((ADBannarBean)tag).type == 1) {

						if (((ADBannarBean) tag).needLogin && !AppPreferences.getInstance().isLoggedIn()) {


							toLogin();
						} else {

							if ((mContext != null && mContext instanceof JumiBaseActivity)) {
								HashMap<String, String> data = new HashMap<String, String>();
								data.put("name", ((ADBannarBean) tag).desc);
								((JumiBaseActivity) mContext).mobClickEventMap(
										"SY_YYGG", data);
								((JumiBaseActivity) mContext).draderaClickEventMap(
										"SY_YYGG", data);

							}
							localUrlBean.Url = ((ADBannarBean) tag).location;
							localUrlBean.PageTitle = ((ADBannarBean) tag).desc;
							localUrlBean.isJoin = true;
							toDetail(localUrlBean);
						}
					}else{
						localUrlBean.Url = bean.location;
						localUrlBean.PageTitle = bean.desc;
						localUrlBean.isJoin = true;
						toDetail(localUrlBean);
					}
				}
			}



		}
	};

	/**
	 * Opens the list screen in collect mode with an explicit intent and a right-in animation, then
	 * reports the click.
	 */
	final void toCollect() {

		Intent intent = new Intent(mContext, ACE_CollectOrInsurance.class);
		intent.putExtra("isCollect", true);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.from_right_in,
				R.anim.none);

		if ((mContext != null && mContext instanceof JumiBaseActivity)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("name", getString(R.string.collect));
			((JumiBaseActivity) mContext).mobClickEventMap(
					"SY_DJSJ", data);
			((JumiBaseActivity) mContext).draderaClickEventMap(
					"SY_DJSJ", data);

		}
	}

	/**
	 * Opens the same screen with isCollect false, this time through the base class extras and
	 * launcher.
	 */
	final void toBoughtProduct() {

		putExtra("isCollect", false);
		startActivity(ACE_CollectOrInsurance.class,
				ANIM_TYPE.RIGHT_IN);

		if ((mContext != null && mContext instanceof JumiBaseActivity)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("name", getString(R.string.product_had_buyed));
			((JumiBaseActivity) mContext).mobClickEventMap(
					"SY_DJSJ", data);
			((JumiBaseActivity) mContext).draderaClickEventMap(
					"SY_DJSJ", data);

		}
	}


	/**
	 * Reports the product name, then copies seven fields into an InsuranceListItemBean passed as
	 * "intent_data" to the detail screen.
	 */
	final void toInsureDetail(HotProductBean item) {

		if ((mContext != null && mContext instanceof JumiBaseActivity)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("name", item.productName);
			((JumiBaseActivity) mContext).mobClickEventMap(
					"SY_DJSJ", data);
			((JumiBaseActivity) mContext).draderaClickEventMap(
					"SY_DJSJ", data);

		}

		InsuranceListItemBean i  = new InsuranceListItemBean();
		i.planId = item.planId;
		i.productId = item.productId;
		i.serviceFee = item.serviceFee;
		i.companyShareUrl = item.companyShareUrl;
		i.productName = item.productName;
		i.planName = item.planName;
		i.sellCount = item.sellCount;

		putExtra("intent_data", i);

		startActivity(ACT_ProDetail.class,
				ANIM_TYPE.RIGHT_IN);

	}

	/**
	 * Clears and stops the strip before setting new items, so repeated calls do not leave two
	 * scrolls running.
	 */
	final void showRoll(List<RollinglistItemBean> rollingTestArray) {
		roll_message_linearlayout.setVisibility(View.VISIBLE);
		roll_message.removeAllViews();
		roll_message.stopScroll();
		roll_message.setActivity(jumiTabMain);

		// Three or more items rotate every 5000 ms; with fewer the interval is 86,400,000 ms.
		if (rollingTestArray.size() >= 3) {
			roll_message.setItems(rollingTestArray)
					.setInterval(5000).startScroll();
		} else {

			roll_message.setItems(rollingTestArray)
					.setInterval(1000 * 60 * 60 * 24).startScroll();// 24小时切换一次
		}

	}

	final void toLogin() {
		clearIntent();
		startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);

	}

	/**
	 * Toggles the panel: when GONE it slides in with the mask, in any other state it slides out
	 * and both are hidden.
	 */
	public void chargeAuth() {

		if(auth_linearlayout.getVisibility()==View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
			auth_linearlayout.startAnimation(animation);
			auth_linearlayout.setVisibility(View.VISIBLE);
			auth_mask_linearlayout.setVisibility(View.VISIBLE);
		}else{
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
			auth_linearlayout.startAnimation(animation);
			auth_linearlayout.setVisibility(View.GONE);
			auth_mask_linearlayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the panel only if visible and returns whether it did; callers use it to dismiss the
	 * panel before navigating.
	 */
	public boolean colseAuth(){
		if(auth_linearlayout.getVisibility()==View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
			auth_linearlayout.startAnimation(animation);
			auth_linearlayout.setVisibility(View.GONE);
			auth_mask_linearlayout.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

}
