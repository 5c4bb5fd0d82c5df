/*
 * Member center screen. It loads the member's data from the "vip/vipIndex" request the first time
 * onResume finds both isPass and isInitData set, and then builds the views from memberCenterBean:
 * the user header, the grab button, the task rows, a strip of tabs and a grid of privileges for
 * the selected tab. Most taps put a LocalUrlBean under the "data" extra and start
 * CommonWebActivity. They then report a "MY_HYZX" event whose map holds a "name" entry to both
 * analytics methods. Tabs are told apart only by their tag, which holds the tab name.
 */
package com.belsavex.activities;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.widget.FlexboxLayout;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.MemberCenterBean;
import com.belsavex.bean.user.MemberCenterBean.ScoreTaskList;
import com.belsavex.bean.user.MemberCenterBean.VipPermissionBean;
import com.belsavex.bean.user.MemberCenterBean.VipPermissionList;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员中心
 */
public class ACE_MemberCenter extends JumiBaseActivity implements ReportOrderCallback{

	@ViewInject(id = R.id.member_center_head)
	RoundImageView member_center_head;
	@ViewInject(id = R.id.member_center_name)
	TextView member_center_name;
	@ViewInject(id = R.id.member_center_grab)
	TextView member_center_grab;
	@ViewInject(id = R.id.member_center_vip_icon)
	ImageView member_center_vip_icon;
	@ViewInject(id = R.id.member_center_vip_message)
	TextView member_center_vip_message;
	@ViewInject(id = R.id.mibei_total)
	TextView mibei_total;
	@ViewInject(id = R.id.mibei_record)
	TextView mibei_record;
	@ViewInject(id = R.id.vip_item_linearlayout)
	LinearLayout vip_item_linearlayout;
	@ViewInject(id = R.id.vip_tab)
	LinearLayout vip_tab;
	@ViewInject(id = R.id.jumi_gridview)
	FlexboxLayout jumi_gridview;//特权FlexboxLayout
	@ViewInject(id = R.id.jumi_framelayout)
	FrameLayout jumi_framelayout;
	@ViewInject(id = R.id.vip_title_message)
	TextView vip_title_message;
	@ViewInject(id = R.id.auth_head_icon)
	ImageView auth_head_icon;//认证
	@ViewInject(id = R.id.linearlayout_member)
	LinearLayout linearlayout_member;

	/**
	 * Starts as an empty bean, so the null check in the grab handler passes before loading
	 * finishes. onSucceed replaces it with whatever fromJson3 returns, and the check there handles
	 * a null result.
	 */
	MemberCenterBean memberCenterBean = new MemberCenterBean();
	
	@Override
	protected int getLayoutId() {
		return R.layout.ace_member_center;
	}

	@Override
	public void initTitle() {
		super.initTitle();
		cleanTitleAllView();
		showBackBtn(ANIM_TYPE.RIGHT_OUT);
		addMiddleTextView(getResources().getString(
				R.string.member_center_title), null);
		addRightImageView(R.mipmap.prerogative_icon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				LocalUrlBean bean = new LocalUrlBean();
				bean.Url = ConstantValue.MEMBERCENTERFREEDOM;
				bean.isJoin = true;
				// The bean is put under "data" before startActivity is called, the same order
				// every web launch in this screen uses.
				putExtra("data", bean);
				startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", getString(R.string.hyzx_rwwh));
				mobClickEventMap("MY_HYZX", map);
				draderaClickEventMap("MY_HYZX", map);
			}
		});

		// 意见反馈
		addRightImageView(R.mipmap.feedback_icon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ACE_FeedBack.class, ANIM_TYPE.RIGHT_IN);
			}
		});

	}

	@Override
	public void init() {
		member_center_grab.setOnClickListener(this);
		mibei_record.setOnClickListener(this);
		member_center_head.setOnClickListener(this);//头像RoundImageView
		vip_title_message.setOnClickListener(this);//vip模块
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.member_center_head://头像

			startActivity(ACE_MyUserInfo.class, ANIM_TYPE.RIGHT_IN);
			break;

		case R.id.member_center_grab://抢单
			
			// Until the request succeeds, this is the empty bean created with the field.
			if(memberCenterBean != null){
				LocalUrlBean bean1 = new LocalUrlBean();
				bean1.Url = memberCenterBean.vipInfo.vipRobLink;
				bean1.isJoin = true;
				putExtra("data", bean1);
				startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", getString(R.string.hyzx_sjgl));
				mobClickEventMap("MY_HYZX", map);
				draderaClickEventMap("MY_HYZX", map);
			}
			

			break;
		case R.id.vip_title_message://会员中心
			
			// The tag holds the url of the selected tab. showView sets it when the screen is first
			// drawn, and each tab click sets it again.
			final String url = (String) v.getTag();
			LocalUrlBean ceLocalUrlBean = new LocalUrlBean();
			ceLocalUrlBean.Url = url;
			ceLocalUrlBean.isJoin = true;
			putExtra("data", ceLocalUrlBean);
			startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			
			//添加点击埋点
			try {
				HashMap<String, String> map = new HashMap<String, String>();
	            map.put("name", ((TextView)v).getText().toString().trim());

	            mobClickEventMap("MY_HYZX", map);
	            draderaClickEventMap("MY_HYZX", map);
	            
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.mibei_record:// 米呗记录
			startActivity(ACE_MiBeiRecordList.class, ANIM_TYPE.RIGHT_IN);
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", getString(R.string.hyzx_mbjl));
			mobClickEventMap("MY_HYZX", map);
			draderaClickEventMap("MY_HYZX", map);
			
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// isInitData is cleared before the request is sent, so later resumes do not load again
		// unless the flag is set back to true.
		if (isPass && isInitData) {
			isInitData = false;
			myInitData();
		}
	}

	private void myInitData() {
		RequestParams params = new RequestParams(this);
		params.setMethod("vip/vipIndex");
		VolleyHelper.executeWithParams(params, new ProgressCallback(this,
				getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean responseBean) {
				super.onFailed(responseBean);
				// With no data to show, a failed request closes the screen using the right-out
				// animation.
				finish(ANIM_TYPE.RIGHT_OUT);
			}

			@Override
			public void onSucceed(NetResponseBean response) {
				// Empty data leaves the screen undrawn. After parsing, showView runs only when the
				// bean is non-null.
				if (!TextUtils.isEmpty(response.getData())) {
					memberCenterBean = GsonUtil.fromJson3(response.getData(),MemberCenterBean.class);
					if(memberCenterBean != null){
						showView();
					}
				}
			}
		});
	}

	/**
	 * 展示任务列表
	 * 
	 * @param scoreTaskList
	 *            任务列表
	 */
	private void showMissionList(ArrayList<ScoreTaskList> scoreTaskList) {

		// removeAllViews is inside this check, so a null or empty list leaves any earlier rows in
		// place.
		if(scoreTaskList != null && scoreTaskList.size() > 0){
			vip_item_linearlayout.removeAllViews();
			for (final ScoreTaskList scoreTask : scoreTaskList) {

				RelativeLayout layout = (RelativeLayout) mInflater.inflate(
						R.layout.member_center_item, null);
				ImageView image_icon_vip = (ImageView) layout
						.findViewById(R.id.image_icon_vip);

				TextView image_title_vip = (TextView) layout
						.findViewById(R.id.image_title_vip);

				ImageView iamgeview_whate = (ImageView) layout
						.findViewById(R.id.iamgeview_whate);

				TextView image_reward_vip = (TextView) layout
						.findViewById(R.id.image_reward_vip);

				// Finished tasks skip the icon load, so their image view keeps whatever the row
				// layout provides.
				if(!scoreTask.isFinish){
					//未完成的显示icon
					ImageLoaderHelper.getInstance().showImage(image_icon_vip, scoreTask.icon, R.mipmap.default_icon_bg, R.mipmap.default_icon_bg);
				}
				
				image_title_vip.setText(scoreTask.bizName);
				// Passing isFinish as false means confirming the rule dialog closes only the
				// dialog, not the screen.
				iamgeview_whate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showVipDialog(scoreTask.ruleInfo, false);
					}
				});

				image_reward_vip.setText(scoreTask.bizDesc);

				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						LocalUrlBean bean = new LocalUrlBean();
						bean.Url = scoreTask.linkHref;
						bean.PageTitle = scoreTask.bizName;
						bean.isJoin = true;
						putExtra("data", bean);
						startActivity(CommonWebActivity.class,
								ANIM_TYPE.RIGHT_IN);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", scoreTask.bizName);
						mobClickEventMap("MY_HYZX", map);
						draderaClickEventMap("MY_HYZX", map);
					}
				});

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// Each task row is followed by a full-width divider 1 pixel high, so n tasks add
				// 2n children to vip_item_linearlayout.
				View view = mInflater.inflate(R.layout.line_hor, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				vip_item_linearlayout.addView(layout, layoutParams);
				vip_item_linearlayout.addView(view, params);
			}
		}
	}

	/**
	 * 加载图片，成功后显示到指定的ImageView
	 * 
	 * @param url
	 * @param imagview
	 */
	private void getauth(String url, final ImageView imagview) {
		// Loads the bitmap without a target view. The given ImageView is filled and made visible
		// only when a non-null bitmap arrives, so a failure or cancel leaves the view as it was.
		ImageLoaderHelper.getInstance().loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(loadedImage != null){
					
					imagview.setImageBitmap(loadedImage);
					imagview.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		
	}

	/**
	 * 展示数据
	 */
	final void showView() {
		// Reads userInfo, vipInfo and scoreInfo directly, so it expects all three to be present in
		// the parsed bean.
		linearlayout_member.setVisibility(View.VISIBLE);
		member_center_name.setText(memberCenterBean.userInfo.userName);
		ImageLoaderHelper.getInstance().showImage(member_center_head, memberCenterBean.userInfo.userPicture, R.drawable.usercenter_icon, R.drawable.usercenter_icon);
		// 是否开启抢单
		if (memberCenterBean.vipInfo.vipRob) {
			member_center_grab.setText(memberCenterBean.vipInfo.vipRobTip);
		} else {
			// INVISIBLE rather than GONE, so the button keeps its space in the layout.
			member_center_grab.setVisibility(View.INVISIBLE);
		}

		// 会员相关信息
		member_center_vip_message.setText(memberCenterBean.vipInfo.vipRemain);

		// 任务列表
		showMissionList(memberCenterBean.scoreInfo.scoreTaskList);

		// 显示对话框
		if (!TextUtils.isEmpty(memberCenterBean.backlistMessage)) {
			// The blacklist message uses isFinish true: the dialog cannot be cancelled, and
			// pressing its button closes this screen.
			showVipDialog(memberCenterBean.backlistMessage, true);
		}

		if(!TextUtils.isEmpty(memberCenterBean.authUrl)){
			getauth(memberCenterBean.authUrl, auth_head_icon);
		}
		
		if(!TextUtils.isEmpty(memberCenterBean.levelUrl)){
			getauth(memberCenterBean.levelUrl, member_center_vip_icon);
		}
		
		// 权限层级列表
		if (memberCenterBean.tabList != null && memberCenterBean.tabList.size() > 0) {
			jumi_framelayout.setVisibility(View.VISIBLE);
			vip_title_message.setVisibility(View.VISIBLE);
		
			// index counts tabs from 0 so it can be compared with selectTabIndex below.
			int index = 0;
			for (final VipPermissionBean tab : memberCenterBean.tabList) {
				final View view = mInflater.inflate(R.layout.vip_title_item, null);
				// The tag is the tab name, which the click handler below uses to find the pressed
				// tab among vip_tab's children.
				view.setTag(tab.name);

				ImageView vip_icon_imageview = (ImageView) view.findViewById(R.id.vip_icon_imageview);
				TextView vip_message_title = (TextView) view.findViewById(R.id.vip_message_title);
				vip_message_title.setText(tab.name);

				view.setOnClickListener(this);
				ImageLoaderHelper.getInstance().showImage(vip_icon_imageview, tab.icon, R.mipmap.vip_default_icon, R.mipmap.vip_default_icon);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				params.rightMargin = getResources().getDimensionPixelSize(R.dimen.size_10dp);
				params.height = getResources().getDimensionPixelSize(R.dimen.size_45dp);
				// Every tab gets the same weight value, taken from a dimension in pixels.
				params.weight = getResources().getDimensionPixelSize(R.dimen.size_77dp);
				params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				vip_tab.addView(view, params);

				// 点击监听
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 遍历view
						for (int i = 0; i < vip_tab.getChildCount(); i++) {
							// Compares each child's tag with the clicked view's tag. Example: with
							// tabs "A", "B" and "C", clicking "B" sets the pressed background on
							// "B" and the normal one on "A" and "C". Two tabs with the same name
							// would both be pressed and both be reported.
							if (vip_tab.getChildAt(i).getTag().equals(v.getTag())) {
								vip_tab.getChildAt(i).setBackgroundResource(R.mipmap.vip_tab_icon_press);
								// 展示权限区域视图
								if (!TextUtils.isEmpty(tab.remind)) {
									vip_title_message.setText(tab.remind);
									vip_title_message.setTag(tab.url);
									vip_title_message.setVisibility(View.VISIBLE);
								} else {
									// A tab with no remind hides the message line, and the next
									// tab that has one shows it again.
									vip_title_message.setVisibility(View.GONE);
								}
								
								// Redraws the privilege grid with this tab's permissions.
								showVipPermission(tab.allPermissionList);
								
								// 我的--会员中心--（各模块点击）
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("name", vip_tab.getChildAt(i).getTag().toString());
								mobClickEventMap("MY_HYZX", map);
								draderaClickEventMap("MY_HYZX", map);
							}
							else {
								vip_tab.getChildAt(i).setBackgroundResource(R.mipmap.vip_tab_icon_normal);
							}
						}
					}
				});

				// Sets the initial selection. If selectTabIndex matches no position, no tab is
				// pressed and the grid is not drawn until a tab is clicked.
				if (memberCenterBean.selectTabIndex == index) {
					view.setBackgroundResource(R.mipmap.vip_tab_icon_press);
					showVipPermission(tab.allPermissionList);
					// 展示权限区域视图
					if (!TextUtils.isEmpty(tab.remind)) {
						vip_title_message.setText(tab.remind);
						vip_title_message.setTag(tab.url);
					} else {
						// On this initial path a tab without remind hides the message that was
						// made visible before the loop.
						vip_title_message.setVisibility(View.GONE);
					}
				} 
				index++;
			}
		}
	}

	/**
	 * 展示提示对话框
	 * 
	 * @param message
	 * @param isFinish 点击确认后是否关闭页面
	 */
	final void showVipDialog(final String message, final boolean isFinish) {

		final NoticeDialog dialog = new NoticeDialog(mContext);
		// The dialog cannot be cancelled, so the user must press its single button, which also
		// decides whether the screen closes.
		dialog.setCancelable(false);
		dialog.getRightButton().setTextColor(
				getResources().getColor(R.color.font_blue));
		dialog.showNotice("提示", message, "我知道了", null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (isFinish) {
					finish();
				}
			}
		}, null);

	}

	/**
	 * 
	 * 重新绘制特权履历
	 */
	final void showVipPermission(ArrayList<VipPermissionList> list) {

		// The grid is cleared before the list is checked, so a null or empty list leaves it empty
		// without changing its visibility.
		jumi_gridview.removeAllViews();
		if (list != null && list.size() > 0) {
			jumi_gridview.setVisibility(View.VISIBLE);
			int index = 0;
			for (final VipPermissionList location : list) {
				View child = mInflater.inflate(R.layout.item_member_center, null);
				child.setTag(location.name);

				TextView remark_text = (TextView) child.findViewById(R.id.remark_text);
				TextView vip_message_title = (TextView) child.findViewById(R.id.vip_message_title);
				ImageView vip_icon_imageview = (ImageView) child.findViewById(R.id.vip_icon_imageview);
				LinearLayout view = (LinearLayout) child.findViewById(R.id.vip_item_linearlayout);

				if(!TextUtils.isEmpty(location.remark)){
					remark_text.setText(location.remark);
				}
				vip_message_title.setText(location.name);
				ImageLoaderHelper.getInstance().showImage(vip_icon_imageview, location.icon, R.drawable.ic_empty, R.drawable.ic_empty);
				// 每项占一行宽度的四分之一
				FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// A flex basis of 25% places four items on each line.
				params.flexBasisPercent = 0.25f;

				if (!location.hightLight) {
					vip_message_title.setTextColor(getResources().getColor(R.color.font_gray));
					// setAlpha(int) works on a 0 to 255 scale, so 50 draws the icon at about 20%
					// opacity to mark a privilege that is not highlighted.
					vip_icon_imageview.setAlpha(50);
				}

				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LocalUrlBean bean = new LocalUrlBean();
						bean.Url = location.url;
						bean.PageTitle = "特权中心";
						bean.isJoin = true;
						putExtra("data", bean);
						startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);

						// 特权点击埋点
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", location.name);
						mobClickEventMap("MY_HYZX", map);
						draderaClickEventMap("MY_HYZX", map);
					}
				});

				jumi_gridview.addView(child, params);

				// 设置间距
				if ((list.size() - index) > 4) {
					view.setPadding(0, 1, 1, 0);
				} else {
					view.setPadding(0, 1, 1, 1);
				}
				index++;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
