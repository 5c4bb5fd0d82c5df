/*
 * Shows a paged list of the members this user recommended, each with avatar, name and phone,
 * registration time, total income and this month's income, above a summary line of member count
 * and total income. Each request carries the page position, the current sort code and the user tag
 * as PartnerId. On success, the first returned row's RecommendPartnerList fills the list and the
 * same row supplies the summary figures. A drop-down popup from the title bar stores a new sort
 * code before calling autoRefresh, and the request reads that code when it is built.
 */
package com.belsavex.activities;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiYunBaseListActivity;
import com.belsavex.bean.bonus.GetRecommendedListBean;
import com.belsavex.bean.user.RecommendRecordBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.RecommendListener;
import com.belsavex.pop.RecommendPopup;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.DateUtils;
import com.belsavex.widget.RoundImageView;

/**
 * 推荐人列表
 */
public class ACE_RecommendPersonList extends JumiYunBaseListActivity<GetRecommendedListBean> implements ReportOrderCallback{
	/**
	 * Hidden at the start of every request and made visible again by showNoDataView or
	 * hideNoDataView; its text changes only when a response has rows.
	 */
	TextView mTotalTv; // 合计
	/**
	 * Title-bar button that opens the sort popup; it stays invisible until a response returns
	 * rows.
	 */
	View image_with_right_text;
	/**
	 * Sort code sent as "sort": 0 for the default item, 1 for the month-income item and 2 for the
	 * added-income item.
	 */
	int sort = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.total_list_layout;
	}

	@Override
	public int getPullListViewId() {
		return R.id.total_list_list;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void initView() {
		showBackBtn(ANIM_TYPE.RIGHT_OUT);
		addMiddleTextView(getString(R.string.recommend_my_recommend_list),null);
		setAdapter(new Adapter(this));
		// 标题栏右侧的排序菜单按钮
		image_with_right_text=mInflater.inflate(R.layout.recommend_right_text, null);
		// Starts invisible so the sort menu cannot be opened before any data has loaded.
		image_with_right_text.setVisibility(View.INVISIBLE);
		image_with_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// recommendMenuPop is assigned further down in this same method, and a click can
				// only arrive after initView returns, so it is set by then.
				recommendMenuPop.showAsDropDown(image_with_right_text);
			}
		});
		mTotalTv = (TextView) findViewById(R.id.total_list_total);
		// Each branch stores its code before calling autoRefresh. Any other id changes neither
		// sort nor the list.
		recommendMenuPop=new RecommendPopup(mContext, new RecommendListener() {
			@Override
			public void onOKClickListener(int clickedId) {
				switch (clickedId) {
				     case R.id.default_textview:
					 sort=0;
					 autoRefresh();
				     break;
				     case R.id.month_income_textview:
					 sort=1;
					 autoRefresh();
				     break;
				     case R.id.add_income_textview:
					 sort=2;
				     autoRefresh();
				    break;
				    default:
					break;
				}
			}
		});
		addRightView(image_with_right_text);
		
	}
	RecommendPopup recommendMenuPop;
	@Override
	public void onBackPressed() {
		finish(ANIM_TYPE.RIGHT_OUT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only on the first resume that has both base-class flags set. Clearing isInitData
		// stops later resumes from reloading.
		if (isInitData && isPass) {
			isInitData = false;
			autoRefresh();
		}
	}
	/**
	 * Sends the page index and size from the base list, the sort code and the user tag as
	 * PartnerId, all serialized as JSON args.
	 */
	public void requestNetData() {
		// Hides the total while loading, so an old summary is not shown next to new results.
		mTotalTv.setVisibility(View.GONE);

		RequestParams params = new RequestParams(this);
		params.setMethod("jm.GetRecommendedIncomeList");
		BeanHashMap map = new BeanHashMap();
		map.setRows(mCurrentPage, mRows);
		map.put("sort", sort);
		map.put("PartnerId", AppPreferences.getInstance().getUsertag());
		params.setArgs(GsonUtil.toJson(map));

		VolleyHelper.execute(params, new ListCallback(this) {

			@Override
			public void onSucceed(NetResponseBean bean) {
				if (bean.getData() != null) {
					Log.i("data: ", bean.getData());
					RecommendRecordBean recommendRecordBean = GsonUtil.fromJson3(bean.getData(),
							RecommendRecordBean.class);
					if (recommendRecordBean != null) {
						// Only the first row is read. Its RecommendPartnerList becomes the page
						// data and getTotal gives the overall count.
						if (recommendRecordBean.getRows()!=null&& recommendRecordBean.getRows().size()>0) {
							image_with_right_text.setVisibility(View.VISIBLE);
							notifyDataSetChanged(recommendRecordBean.getRows().get(0).RecommendPartnerList, recommendRecordBean.getTotal());
						}else{
							// With an empty result under a non-default sort, the button stays
							// visible so the user can switch sorts again. Under the default sort
							// it is hidden.
							if(sort==0)
							image_with_right_text.setVisibility(View.INVISIBLE);
						}
						if (recommendRecordBean.getRows()!=null&& recommendRecordBean.getRows().size()>0) {
							// For example, 3 members and income 12.5 give "合计: 推荐会员3人,推荐收入￥12.5".
							String content = "合计: 推荐会员"
									+ recommendRecordBean.getRows().get(0).getTotalPartner() + "人,推荐收入￥"
									+ recommendRecordBean.getRows().get(0).getTotalIncome();
							SpannableString sp = new SpannableString(content);
							// The colon is at index 2, so the span runs from 0 to 3 and colours
							// only "合计:". The counts after it keep the view's own colour.
							sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_black_light)), 0,
									content.indexOf(":")+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							mTotalTv.setText(sp);
						}
						
					}

				}
			}
		});

	}

	@Override
	public void showNoDataView(NetResponseBean bean) {
		// Keeps the total visible beside the empty view and hides the list itself.
		super.showNoDataView(bean);
		mTotalTv.setVisibility(View.VISIBLE);
		getPullListView().setVisibility(View.GONE);
	}

	@Override
	public void hideNoDataView() {
		super.hideNoDataView();
		mTotalTv.setVisibility(View.VISIBLE);
		getPullListView().setVisibility(View.VISIBLE);
	}

	/**
	 * Binds each GetRecommendedListBean to one row layout through a ViewHolder renderer.
	 */
	class Adapter extends YunBaseAdapter<GetRecommendedListBean> {

		public Adapter(Context context) {
			super(context);

		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.ace_recommend_person_list_item;}

		@Override
		public ItemRenderer<GetRecommendedListBean> getNewHolder(int position) {
			return new ViewHolder();
		}

		class ViewHolder extends ItemRenderer<GetRecommendedListBean> {
			private RoundImageView recommend_register_person_list_head;
			private TextView recommend_register_person_list_name;// 推荐人姓名+电话号码
			private TextView recommend_register_person_list_time;//注册时间
			private TextView mRecommendTotalIncomeTv;//推荐收益总额
			private TextView mCurrentMonthTotalIncomeTv;//推荐收益当月总额

			@Override
			public void initHolder(View view, int position) {
				// Looks up the five row views once per holder, so loadData only has to fill them.
				recommend_register_person_list_head = (RoundImageView) view
						.findViewById(R.id.recommend_register_person_list_head);
				recommend_register_person_list_name = (TextView) view
						.findViewById(R.id.recommend_register_person_list_name);
				recommend_register_person_list_time = (TextView) view
						.findViewById(R.id.recommend_register_person_list_time);
				mRecommendTotalIncomeTv=(TextView) view.findViewById(R.id.recommend_register_total_income);
				mCurrentMonthTotalIncomeTv=(TextView)view.findViewById(R.id.current_month_total_income);
			}

			@Override
			public void loadData(GetRecommendedListBean bean, int position) {
				ImageLoaderHelper.getInstance().showImage(recommend_register_person_list_head, bean.SiteLogo, R.drawable.usercenter_icon, R.drawable.usercenter_icon );
				// For example, ContactName "Ann" and ContactPhone "555" give "Ann(555)". The span
				// then covers indexes 3 to 8, which is "(555)".
				String name = String.format("%s(%s)", bean.ContactName, bean.ContactPhone);
				SpannableString sp = new SpannableString(name); // 从“(”起的电话号码部分显示为灰色
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_gray_dark)), name.indexOf("("),
						name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				recommend_register_person_list_name.setText(sp);
				// RegTime is shown only after passing through DateUtils.truncateDecimal.
				recommend_register_person_list_time.setText(getString(R.string.register_time)+" "+DateUtils.truncateDecimal(bean.RegTime));
				Log.i("time:",DateUtils.truncateDecimal(bean.RegTime));
				mRecommendTotalIncomeTv.setText(getString(R.string.total_income)+" ￥"+bean.TotalRecommendIncome);
				String currentMonthIncome=getString(R.string.current_month_income)+" ￥"+bean.CurrentMonthRecommendIncome;
				SpannableString sp2 = new SpannableString(currentMonthIncome);
				// Colours everything after the first colon. If the label resource has no colon,
				// indexOf returns -1 and the span starts at 0, so the whole text is coloured.
				sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_bule)), currentMonthIncome.indexOf(":")+1,
						currentMonthIncome.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				mCurrentMonthTotalIncomeTv.setText(sp2);
			}
		}
	}
}
