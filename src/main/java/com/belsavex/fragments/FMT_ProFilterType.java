/*
 * Builds a product category screen from two network requests and shows a reward banner that is
 * fetched again on every resume. getData starts the category request and the hot-tag request
 * independently. A category response fills the content layout with web-link rows, then app
 * category rows whose children are laid out two per line, then an optional card row. A hot-tag
 * response fills a separate grid container. A failure shows DefaultView, whose button repeats both
 * requests. A login-state broadcast clears the content and reloads it. The incentiveBean field is
 * shared between the banner's click handler and onActivityResult, so both open the Url from the
 * latest banner response.
 */
package com.belsavex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_ImiCardList;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACE_ProductListV5;
import com.belsavex.activities.ACT_Jumika;
import com.belsavex.adapter.ProFilterTypeAdpter;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.changjing.HotTagListBean;
import com.belsavex.bean.changjing.ProFilterBean;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.user.IncentiveBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.FullGridView;

import java.util.HashMap;

public class FMT_ProFilterType extends JumiBaseFragment implements View.OnClickListener, TabClickListener {

	/**
	 * Each ViewInject field refers to the view with the given id in fmt_pro_filter_type. The
	 * network and click callbacks below use these fields without null checks, so they must be
	 * bound before onActivityCreated starts any request.
	 */
	@ViewInject(id = R.id.llayout_fmt_pro_filter_type_content)
	LinearLayout llayout_fmt_filter_type_content;
	@ViewInject(id = R.id.llayout_fmt_pro_filter_type_hot)
	LinearLayout llayout_fmt_pro_filter_type_hot;
	@ViewInject(id = R.id.default_view)
	DefaultView default_view;
	@ViewInject(id = R.id.reward_linearlayout)
	LinearLayout reward_linearlayout;
	@ViewInject(id = R.id.reward_close)
	private ImageView reward_close;
	@ViewInject(id = R.id.reward_text)
	TextView reward_text;

	/**
	 * Spacer whose visibility is always the opposite of reward_linearlayout, in getInsure and in
	 * the close handler alike.
	 */
	@ViewInject(id = R.id.view_space)
	View view_space;
	// 是否加载过数据
	boolean isHadDownloadData = false;
	// 数据实体
	ProFilterBean proFilterBean = new ProFilterBean();
	// 返利信息
	IncentiveBean incentiveBean = new IncentiveBean();
	// 登录状态监听
	private BroadcastReceiver mLoginStateChangeListener;

	/**
	 * The two requests run independently with no ordering between them, and showDialog applies
	 * only to the category request. If either one fails, the no-data view is shown, and its retry
	 * button calls this method again, which repeats both requests.
	 */
	final void getData(boolean showDialog) {
		getProFilter(showDialog);
		getHotData();
	}

	/**
	 * Fetches hot tags with searchType 1, sent as JSON args. When the response has no tags, the
	 * hot container keeps whatever views it already had.
	 */
	private void getHotData() {

		RequestParams requestParams = new RequestParams(this);
		BeanHashMap param = new BeanHashMap();
		param.put("searchType", 1);

		String jsonData = GsonUtil.toJson(param);
		requestParams.setMethod("product/tag/list");
		requestParams.setArgs(jsonData);
		VolleyHelper.executeWithParams(requestParams, new ProgressCallback(getJumiActivity()) {

			@Override
			public void onFailed(NetResponseBean resp) {
				showNoDataView(resp);
			}

			@Override
			public void onSucceed(NetResponseBean resp) {

				// fromJson3 can yield null, or a bean with a null or empty tagList, so all three
				// are checked before packHotInsuance, which indexes tagList by grid position.
				HotTagListBean hotTagListBean = GsonUtil.fromJson3(resp.getData(), HotTagListBean.class);
				if(hotTagListBean!=null&&hotTagListBean.tagList!=null&&hotTagListBean.tagList.size()>0){
					packHotInsuance(hotTagListBean);
				}

			}
		});

	}

	/**
	 * Called from onResume, so the banner is decided again each time the screen comes back, for
	 * example after the login or web page closes. A failed request leaves the banner in its
	 * current state.
	 */
	private void getInsure() {

		final RequestParams request = new RequestParams(this);
		request.setMethod("jm.GetTextByWeekInsureState");
		request.putBean("Type", "4");
		VolleyHelper.execute(request, new ProgressCallback(getJumiActivity()) {

			@Override
			public void onFailed(NetResponseBean resp) {
				// 失败时不处理
			}

			@Override
			public void onSucceed(NetResponseBean resp) {
				try {
				
					// The response replaces the shared incentiveBean, which the banner click and
					// onActivityResult later read for the page Url.
					incentiveBean = GsonUtil.fromJson3(resp.getData(), IncentiveBean.class);
					// When State is true, the banner shows Infomation and the spacer is hidden.
					// Any other result hides the banner and shows the spacer.
					if (incentiveBean != null && incentiveBean.State) {
						reward_linearlayout.setVisibility(View.VISIBLE);
						reward_text.setText(incentiveBean.Infomation);
						view_space.setVisibility(View.GONE);

					} else {
						reward_linearlayout.setVisibility(View.GONE);
						view_space.setVisibility(View.VISIBLE);
					}
					// A new listener replaces the old one on each successful response, whether or
					// not the banner is visible.
					reward_linearlayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 未登录时先登录，登录结果在onActivityResult中处理
							if (!AppPreferences.getInstance().isLoggedIn()) {
								// Request code 1003 leads to onActivityResult, which opens the
								// reward page if the user is now logged in.
								startActivityForResult(ACE_Login.class, 1003);
							} else {
								LocalUrlBean data = new LocalUrlBean();
								data.Url = incentiveBean.Url;
								data.isJoin = true;
								putExtra("data", data);
								startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
								// Only a JumiBaseActivity host gets the CPK_HB click event, here
								// with the cpk_tbhb state text.
								if (mContext != null && mContext instanceof JumiBaseActivity) {
									HashMap<String,String> map = new HashMap<String, String>();
									map.put("state",getString(R.string.cpk_tbhb));
									((JumiBaseActivity) mContext).mobClickEventMap("CPK_HB", map);
									((JumiBaseActivity) mContext).draderaClickEventMap("CPK_HB", map);
								}
							}

						}
					});
				
				} catch (Exception e) {
					// Any exception during parsing or view updates is only printed, so the banner
					// stays in whatever state it had reached.
					e.printStackTrace();
				}

			}
		});

	}

	private void getReward() {
	}

	/**
	 * Loads the category tree. Any successful response marks the data as downloaded, even an empty
	 * one, so onActivityCreated will not load it again.
	 */
	private void getProFilter(boolean showDialog) {

		RequestParams requestParams = new RequestParams(this);
		requestParams.setMethod("product/category/list");
		VolleyHelper.executeWithParams(requestParams, new ProgressCallback(getJumiActivity(), showDialog) {

			@Override
			public void onFailed(NetResponseBean resp) {
				showNoDataView(resp);
			}

			@Override
			public void onSucceed(NetResponseBean resp) {
				isHadDownloadData = true;
				// A null bean, a null appList or an empty appList all lead to the no-data view.
				proFilterBean = GsonUtil.fromJson3(resp.getData(), ProFilterBean.class);
				// 接口没有数据时也显示无数据页面
				if (proFilterBean != null && proFilterBean.appList != null && proFilterBean.appList.size() > 0) {
					packGeXianView(proFilterBean);
				}else{
					showNoDataView(resp);
				}
			}
		});

	}

	/**
	 * 组装产品分类列表
	 */
	final void packGeXianView(ProFilterBean proFilterBean) {
		// Clears the container first because this runs again after a login broadcast or a retry,
		// and rows would otherwise pile up. Rows are added in this order: web-link rows, then one
		// row per appList entry, then the card row.
		llayout_fmt_filter_type_content.removeAllViews();
		if (proFilterBean.h5List != null && proFilterBean.h5List.size() > 0) {
			int index = 0;
			for (ProFilterTypeBean h5Item : proFilterBean.h5List) {
				// Example: with three h5List entries, index 0 gets the top margin and index 2 gets
				// the bottom margin. With one entry, that row gets both.
				boolean isFirst = index == 0;
				boolean isLast = index == proFilterBean.h5List.size() - 1;
				packCarGroup(h5Item.redirectUrl, h5Item.name, h5Item.imageUrl, isLast, isFirst);
				index++;
			}
		}
		for (ProFilterTypeBean proTypeItem : proFilterBean.appList) {
			// Each app category gets its own item_pro_storage row, and setData adds its children
			// into llayout_item_pro_storage.
			View itemView = mInflater.inflate(R.layout.item_pro_storage, null);
			ImageView iv_item_pro_storage = (ImageView) itemView.findViewById(R.id.iv_item_pro_storage);
			TextView tv_item_pro_storage_title = (TextView) itemView.findViewById(R.id.tv_item_pro_storage_title);
			LinearLayout llayout_item_pro_storage = (LinearLayout) itemView.findViewById(R.id.llayout_item_pro_storage);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, the same as every other
			// row here.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			setData(proTypeItem, iv_item_pro_storage, tv_item_pro_storage_title, llayout_item_pro_storage, 0);
			params.bottomMargin = JumiApplication.getContext().getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small);
			llayout_fmt_filter_type_content.addView(itemView, params);
		}
		// The card row is added last, so it sits below all category rows.
		if (proFilterBean.isDisplayCard) {
			packJumiCard(proFilterBean);
		}
	}

	/**
	 * 登录状态变更监听
	 */
	private void registerLoginListener() {
		// On a login-state change, the category rows are cleared and both requests run again
		// without a progress dialog. The hot grid is replaced by packHotInsuance itself.
		mLoginStateChangeListener = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				llayout_fmt_filter_type_content.removeAllViews();
				getData(false);
			}
		};
		// Registered on the local broadcast manager for mContext and removed in onDestroy, so each
		// registration is paired with one unregistration.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginStateChangeListener, new IntentFilter("action_login_status_change"));
	}

	/**
	 * 显示无数据的页面
	 */
	final void showNoDataView(NetResponseBean resp) {
		// Several failures in a row only replace the retry listener. Retry hides this view before
		// calling getData(true), so another failure shows it again.
		default_view.setVisibility(View.VISIBLE);
		default_view.setButtonClickListener(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				default_view.setVisibility(View.GONE);
				getData(true);
			}
		});
	}

	/**
	 * Opens a web page for a link row with its url and title. The data extra is put before
	 * startActivity, the same order every navigation here uses.
	 */
	final void toCarGroupPage(String url, String title) {
		LocalUrlBean data = new LocalUrlBean();
		data.Url = url;
		data.PageTitle = title;
		data.isJoin = true;
		putExtra("data", data);
		startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
		// The CPK_FL event is named with the row title, like every other category click here.
		if (mContext != null && mContext instanceof JumiBaseActivity) {
			HashMap<String, String> mapData = new HashMap<String, String>();
			mapData.put("name", title);
			((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
			((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
		}
	}

	/**
	 * Opens the card list screen and logs CPK_FL with the i_mi string as the name.
	 */
	final void toImi() {
		startActivity(ACE_ImiCardList.class, ANIM_TYPE.RIGHT_IN);
		if (mContext != null && mContext instanceof JumiBaseActivity) {
			HashMap<String, String> mapData = new HashMap<String, String>();
			mapData.put("name", getResources().getString(R.string.i_mi));
			((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
			((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
		}
	}

	/**
	 * Opens the card screen and logs CPK_FL with the jumi_card string as the name.
	 */
	final void toJumi() {
		startActivity(ACT_Jumika.class, ANIM_TYPE.RIGHT_IN);
		if (mContext != null && mContext instanceof JumiBaseActivity) {
			HashMap<String, String> mapData = new HashMap<String, String>();
			mapData.put("name", getResources().getString(R.string.jumi_card));
			((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
			((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
		}
	}

	/**
	 * 注销登录状态监听
	 */
	private void unRegisterLoginListener() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginStateChangeListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmt_pro_filter_type;
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	/**
	 * Order matters: the receiver is registered first, then data loads only if no category
	 * response has succeeded yet, then initTitle attaches the close listener.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerLoginListener();
		if (!isHadDownloadData) {
			getData(true);
		}
		initTitle();
	}


	@Override
	public void initTitle() {
		reward_close.setOnClickListener(this);
	}

	/**
	 * Opens the reward page whenever the user is logged in when this runs, reading Url from the
	 * incentiveBean set by the last getInsure response.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 已登录则打开返利页面
		if (AppPreferences.getInstance().isLoggedIn()) {
			LocalUrlBean datas = new LocalUrlBean();
			datas.Url = incentiveBean.Url;
			datas.isJoin = true;
			putExtra("data", datas);
			startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			if (mContext != null && mContext instanceof JumiBaseActivity) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("state", getString(R.string.cpk_tbhb));
				((JumiBaseActivity) mContext).mobClickEventMap("CPK_HB", map);
				((JumiBaseActivity) mContext).draderaClickEventMap("CPK_HB", map);
			}
		}

	}

	/**
	 * Only reward_close is handled. It hides the banner for now, but the next onResume calls
	 * getInsure, which can show it again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.reward_close:
			if (mContext != null && mContext instanceof JumiBaseActivity) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("state", getString(R.string.cpk_gbhbts));
				((JumiBaseActivity) mContext).mobClickEventMap("CPK_HB", map);
				((JumiBaseActivity) mContext).draderaClickEventMap("CPK_HB",map);
			}
			reward_linearlayout.setVisibility(View.GONE);
			view_space.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCurrentTabClick() {

	}

	/**
	 * Unregisters the receiver that onActivityCreated registered, so broadcasts stop reaching a
	 * destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		unRegisterLoginListener();
	}

	/**
	 * Refreshes the reward banner each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getInsure();
	}

	/**
	 * 包含车类型
	 */
	public void packCarGroup(final String url, final String title, String imageUrl, boolean isLast, boolean isFirst) {

		// A web-link row shows the right arrow and opens a web page through toCarGroupPage instead
		// of a product list.
		View itemView = mInflater.inflate(R.layout.item_pro_storage, null);
		itemView.findViewById(R.id.imagview_right).setVisibility(View.VISIBLE);
		RelativeLayout insurancelayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout_Insurance);
		ImageView iv_item_pro_storage = (ImageView) itemView.findViewById(R.id.iv_item_pro_storage);
		TextView tv_item_pro_storage_title = (TextView) itemView.findViewById(R.id.tv_item_pro_storage_title);
		// ico_pro_storage_car is passed for both drawable arguments, so that icon shows whenever
		// imageUrl gives no image.
		ImageLoaderHelper.getInstance().showImage(iv_item_pro_storage, imageUrl, R.drawable.ico_pro_storage_car, R.drawable.ico_pro_storage_car);
		tv_item_pro_storage_title.setText(title);
		tv_item_pro_storage_title.setTextColor(JumiApplication.getContext().getResources().getColor(R.color.font_black_light));
		insurancelayout.setBackgroundResource(R.drawable.jumi_item_bg);
		insurancelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toCarGroupPage(url, title);
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		// The bottom margin on the last row and the top margin on the first row set the whole
		// block of link rows apart from its neighbours.
		if (isLast) {
			params.bottomMargin = JumiApplication.getContext().getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small);

		}
		if (isFirst) {
			params.topMargin = JumiApplication.getContext().getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small);
		}
		llayout_fmt_filter_type_content.addView(itemView, params);
	}

	/**
	 * 保险精选类型
	 */
	public void packHotInsuance(final HotTagListBean hotTagListBean) {
		// The hot container holds one grid with every tag, so it is cleared before a new grid is
		// added.
		llayout_fmt_pro_filter_type_hot.removeAllViews();
		View itemView = mInflater.inflate(R.layout.pro_pro_filter_type_title, null);

		FullGridView gridView = (FullGridView) itemView.findViewById(R.id.fmt_pro_filter_type_title);
		ProFilterTypeAdpter filterTypeAdpter = new ProFilterTypeAdpter(mContext);
		filterTypeAdpter.setData(hotTagListBean.tagList);
		// A ColorDrawable with color 0 is fully transparent, so grid items show no selection
		// highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(filterTypeAdpter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// clearIntent runs before the extras are put. position indexes the same tagList
				// that was given to the adapter, so the tapped tag object is passed as hotData
				// with the hotTag flag.
				clearIntent();
				putExtra("hotTag", true);
				putExtra("hotData", hotTagListBean.tagList.get(position));

				startActivity(ACE_ProductListV5.class, ANIM_TYPE.RIGHT_IN);

				if (mContext != null && mContext instanceof JumiBaseActivity) {
					HashMap<String, String> mapData = new HashMap<String, String>();
					mapData.put("name", hotTagListBean.tagList.get(position).name);
					((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
					((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
				}

			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		llayout_fmt_pro_filter_type_hot.addView(itemView, params);
	}

	/**
	 * 积米卡和i米卡
	 */
	public void packJumiCard(ProFilterBean proFilterBean) {
		// Builds the card row with two cells. Both are made visible first and then hidden by their
		// own flags. If both flags are false, the row shows only its title.
		View itemView = mInflater.inflate(R.layout.item_pro_storage, null);
		ImageView iv_item_pro_storage = (ImageView) itemView.findViewById(R.id.iv_item_pro_storage);
		TextView tv_item_pro_storage_title = (TextView) itemView.findViewById(R.id.tv_item_pro_storage_title);
		LinearLayout llayout_item_pro_storage = (LinearLayout) itemView.findViewById(R.id.llayout_item_pro_storage);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

		iv_item_pro_storage.setImageResource(R.drawable.card_icon);
		tv_item_pro_storage_title.setText(R.string.pro_card);
		View children = mInflater.inflate(R.layout.item_pro_storage_filter_type, null);

		LinearLayout llayout_pro_storage_filter_type_1 = ((LinearLayout) children.findViewById(R.id.llayout_pro_storage_filter_type_1));
		LinearLayout llayout_pro_storage_filter_type_2 = ((LinearLayout) children.findViewById(R.id.llayout_pro_storage_filter_type_2));

		llayout_pro_storage_filter_type_1.setVisibility(View.VISIBLE);
		llayout_pro_storage_filter_type_2.setVisibility(View.VISIBLE);

		TextView tv_pro_storage_filter_type_name_1 = ((TextView) children.findViewById(R.id.tv_pro_storage_filter_type_name_1));
		TextView tv_pro_storage_filter_type_name_2 = ((TextView) children.findViewById(R.id.tv_pro_storage_filter_type_name_2));

		tv_pro_storage_filter_type_name_1.setText(R.string.pro_card_jumi_card);
		tv_pro_storage_filter_type_name_2.setText(R.string.pro_card_i_card);

		llayout_pro_storage_filter_type_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				toJumi();
			}
		});

		llayout_pro_storage_filter_type_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toImi();
			}
		});

		if (!proFilterBean.isDisplayJuMiCard) {
			llayout_pro_storage_filter_type_1.setVisibility(View.GONE);
		}

		if (!proFilterBean.isDisplayIMiCard) {
			llayout_pro_storage_filter_type_2.setVisibility(View.GONE);
		}

		llayout_item_pro_storage.addView(children, new LinearLayout.LayoutParams(-1, -2));

		params.bottomMargin = JumiApplication.getContext().getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small);
		llayout_fmt_filter_type_content.addView(itemView, params);
	}

	/**
	 * 设置数据
	 */
	public void setData(ProFilterTypeBean proTypeItem, ImageView iv_item_pro_storage, TextView tv_item_pro_storage_title, LinearLayout llayout_item_pro_storage,
			int startLine) {

		// Puts children two per line. Example: five children give the lines (0,1), (2,3) and
		// (4,-1). Four children give (0,1) and (2,3), and the loop ends when index reaches 4. A
		// null item leaves the row's title and icon untouched.
		if (proTypeItem != null) {
			ImageLoaderHelper.getInstance().showImage(iv_item_pro_storage, proTypeItem.imageUrl, R.drawable.ico_pro_storage_car, R.drawable.ico_pro_storage_car);
			tv_item_pro_storage_title.setText(proTypeItem.name);
			// 解析动态子部分视图
			if (proTypeItem.children != null && proTypeItem.children.size() > 0) {
				int index = 0;
				while (index < proTypeItem.children.size()) {
					// With an odd count, the last child has no partner, so -1 leaves the right
					// cell unfilled and the loop stops.
					if (index + 1 >= proTypeItem.children.size()) {
						addChildrenView(proTypeItem, index, -1, llayout_item_pro_storage, startLine, proTypeItem.name);
						break;
					}

					addChildrenView(proTypeItem, index, index + 1, llayout_item_pro_storage, startLine, proTypeItem.name);
					index += 2;
				}
			}
		}

	}

	/**
	 * 添加动态子部分的Item，左右排列从0开始
	 * 
	 * @params firstPosition(左边的位置),secondPosition(右边的位置，小于0时不显示)
	 */
	public void addChildrenView(final ProFilterTypeBean proTypeItem, final int firstPosition, final int secondPosition, LinearLayout parentLayout, int startLine,
			final String bigName) {

		// Fills one line with a left cell and, if secondPosition is 0 or more, a right cell. Both
		// index proTypeItem.children.
		View children = mInflater.inflate(R.layout.item_pro_storage_filter_type, null);
		if (firstPosition >= 0) {
			final ProFilterTypeBean firstItem = proTypeItem.children.get(firstPosition);
			LinearLayout llayout_pro_storage_filter_type_1 = ((LinearLayout) children.findViewById(R.id.llayout_pro_storage_filter_type_1));
			llayout_pro_storage_filter_type_1.setTag(firstItem);
			llayout_pro_storage_filter_type_1.setVisibility(View.VISIBLE);
			TextView tv_pro_storage_filter_type_name_1 = ((TextView) children.findViewById(R.id.tv_pro_storage_filter_type_name_1));
			tv_pro_storage_filter_type_name_1.setText(firstItem.name);
			// The string pro_storage_filter_type_item_name is formatted with the name and
			// productCount and parsed by Html.fromHtml. Its span replaces the plain name set on
			// the line above.
			Spanned span = Html.fromHtml(JumiApplication.getContext().getResources().getString(R.string.pro_storage_filter_type_item_name, firstItem.name, firstItem.productCount));
			tv_pro_storage_filter_type_name_1.setText(span);
			llayout_pro_storage_filter_type_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the child's position, id and name, and the parent category name as
					// title, to the product list screen.
					clearIntent();
					putExtra("position", firstPosition);
					putExtra("id", proTypeItem.children.get(firstPosition).id);
					putExtra("name", proTypeItem.children.get(firstPosition).name);
					putExtra("title", bigName);
					startActivity(ACE_ProductListV5.class, ANIM_TYPE.RIGHT_IN);

					if (mContext != null && mContext instanceof JumiBaseActivity) {
						HashMap<String, String> mapData = new HashMap<String, String>();
						mapData.put("name", proTypeItem.children.get(firstPosition).name);
						((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
						((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
					}
				}
			});
		}

		if (secondPosition >= 0) {
			// The right cell is set up like the left one but uses secondPosition.
			final ProFilterTypeBean secondItem = proTypeItem.children.get(secondPosition);
			LinearLayout llayout_pro_storage_filter_type_2 = ((LinearLayout) children.findViewById(R.id.llayout_pro_storage_filter_type_2));
			llayout_pro_storage_filter_type_2.setTag(secondItem);
			llayout_pro_storage_filter_type_2.setVisibility(View.VISIBLE);
			TextView tv_pro_storage_filter_type_name_2 = ((TextView) children.findViewById(R.id.tv_pro_storage_filter_type_name_2));
			Spanned span = Html.fromHtml(JumiApplication.getContext().getResources().getString(R.string.pro_storage_filter_type_item_name, secondItem.name, secondItem.productCount));
			tv_pro_storage_filter_type_name_2.setText(span);
			llayout_pro_storage_filter_type_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearIntent();
					putExtra("position", secondPosition);
					putExtra("id", proTypeItem.children.get(secondPosition).id);
					putExtra("name", proTypeItem.children.get(secondPosition).name);
					putExtra("title", bigName);
					startActivity(ACE_ProductListV5.class, ANIM_TYPE.RIGHT_IN);

					if (mContext != null && mContext instanceof JumiBaseActivity) {
						HashMap<String, String> mapData = new HashMap<String, String>();
						mapData.put("name", proTypeItem.children.get(secondPosition).name);
						((JumiBaseActivity) mContext).mobClickEventMap("CPK_FL", mapData);
						((JumiBaseActivity) mContext).draderaClickEventMap("CPK_FL", mapData);
					}
				}
			});

		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		// 从第二行开始添加横线
		if (firstPosition != 0) {
			parentLayout.addView(mInflater.inflate(R.layout.line_hor, null), new LinearLayout.LayoutParams(-1, 1));
		}
		parentLayout.addView(children, params);
	}

}
