/*
 * Builds the user-centre tab as a header placed above a pull-to-refresh list, and shows either a
 * login prompt or the logged-in user's funds, orders, VIP section and shortcuts. initView creates
 * a list adapter whose rows draw nothing and adds the inflated header. Every header entry routes
 * through onClick, which opens other screens; entries that need a login first open the login
 * screen with a request code, and onActivityResult then resumes the original target. Data arrives
 * from several independent requests (user info, pending counts, insurance text, VIP state, VIP
 * permissions), each writing its own field and views, with no fixed order among them. onResume
 * checks the session and calls changState, and local broadcasts trigger the same fetches.
 * rightImageview and shake_text are assigned only in initTitle, so setRedPoint and showShake
 * depend on initTitle having run first.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.CommonAdapter;
import com.dradera.mobile.core.adapter.ViewHolder;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.pull.ILoadingLayout.State;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.widget.FlexboxLayout;
import com.belsavex.R;
import com.belsavex.activities.ACE_AllOrderV4;
import com.belsavex.activities.ACE_CardDetail;
import com.belsavex.activities.ACE_CashBonus;
import com.belsavex.activities.ACE_CollectOrInsurance;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACE_MemberCenter;
import com.belsavex.activities.ACE_MessageList;
import com.belsavex.activities.ACE_MyBalance;
import com.belsavex.activities.ACE_MyServiceFee;
import com.belsavex.activities.ACE_MyUserBaseInfo;
import com.belsavex.activities.ACE_MyUserBaseInfo.UserBaseInfoResult;
import com.belsavex.activities.ACE_MyUserInfo;
import com.belsavex.activities.ACE_MyWeiShop;
import com.belsavex.activities.ACE_RecommendRegist;
import com.belsavex.activities.ACE_Settins;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACP_Shake_Customer;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.pro.HotProductBean;
import com.belsavex.bean.user.GetPendingCountsBean;
import com.belsavex.bean.user.IncentiveBean;
import com.belsavex.bean.user.VipMemberMessageBean;
import com.belsavex.bean.user.VipPermissionListBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.MainPopType;
import com.belsavex.pop.MainPopup;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * List fragment for the user-centre tab; it also acts as the click listener for every header entry
 * and as a TabClickListener.
 */
@Deprecated
public class FMT_MeTab_v4 extends JumiYunBaseListFragment<HotProductBean> implements
        OnClickListener, TabClickListener {

    /**
     * The view fields from here on are bound in addHeadView from the header layout and stay null
     * until it runs; rightImageview and shake_text are the exception, since they belong to the
     * title bar and are set in initTitle.
     */
    RoundImageView mytab_iv_head;
    // 登录区域
    LinearLayout metab_ll_loginOrRegist;
    private Button metab_bt_login;
    // 已登录
    LinearLayout metab_rl_oklogin;
    private TextView user_name;
    private TextView city_name;
    LinearLayout auth_linearlayout;
    private ImageView auth_head_icon;
    TextView insure_text;
    TextView mytab_order_need_pay_number;

    private TextView mytab_asset_fee_tv;
    TextView vip_message;
    LinearLayout vip_center_linearlayout;
    private FlexboxLayout flexbox_layout_vip;
    /**
     * Copied from the parsed user info and passed as the "data" extra to the recommend page; it
     * stays false until user info has been parsed.
     */
    boolean anonymousRecommend;

    private TextView mytab_asset_balance_tv;

    private TextView mytab_asset_bonus_tv;
    private ImageView mytab_asset_bonus_red;
    private ImageView mytab_customer_red;
    private ImageView vip_imageview;
    private FrameLayout vip_linearlayout;
    private LinearLayout metab_rl_oklogin_userinfo;


    TextView mytab_raffle;

    /**
     * Last parsed pending-count response; only its privateInsurances count is read, to fill the
     * need-pay badge.
     */
    GetPendingCountsBean getPendingCountsBean;
    /**
     * Set by getInsure on every successful response; loginToDetail does nothing while it is null,
     * and toDetail reads its Url.
     */
    IncentiveBean incentiveBean;
    /**
     * Its convert does nothing, so list rows show no item content; the header carries the whole
     * page.
     */
    CommonAdapter<HotProductBean> mQuickAdapter;
    /**
     * Title-bar message icon, replaced by a new view on each initTitle; setRedPoint switches it
     * between the plain and the dotted drawable.
     */
    private ImageView rightImageview;
    /**
     * Title-bar customer-service icon, replaced on each initTitle; showShake sets its visibility
     * from the global setting.
     */
    private ImageView shake_text;
    private FrameLayout my_buy_framelayout;// 买过的产品
    private FrameLayout my_collect_framelayout;// 我收藏的
    private FrameLayout mytab_order_paid_fl;// 已付款的订单大类
    FrameLayout mytab_order_car_consult_fl;// 车险询价订单
    private FrameLayout mytab_order_need_pay_fl;// 待付款订单(寿险)
    private FrameLayout mytab_order_imi_fl;// IMi卡
    private FrameLayout mytab_asset_fee_fl;// 账号资金中的服务费
    private FrameLayout mytab_asset_balance_fl;// 账号资金中的余额
    private FrameLayout mytab_asset_bonus_fl;// 账号资金中的红包
    private FrameLayout my_flash_sale_framelayout;// 清仓特卖
    private FrameLayout mytab_shopping_framelayout;// 我的微店
    private FrameLayout mytab_customer_framelayout;// 我的客服
    private FrameLayout mytab_recommend_framelayout;// 我的推荐
    private LinearLayout mytab_ll_online;
    /**
     * Null after resetViews and before the first load; getUserInfo builds a new object on each
     * success, and getUserInfo's onRequest checks for null to decide whether to show the spinner.
     */
    GetUserInfoBean userInfo;
    /**
     * Holds the session check made in onResume, which decides the state changState applies.
     */
    private boolean isLogin;// 默认未登录
    public boolean isShowVipDialog = true;

    /**
     * Request codes for the login screen: onActivityResult matches each one and reopens the
     * car-order, weekly-detail or claims page once the user is logged in. Code 1003 is used
     * directly for the user-info page.
     */
    private int loginRequestCode = 1001;
    private int activityRequestCode = 1002;
    private int claimsRequestCode = 1103;
    /**
     * @des:是否执行刷新操作
     */
    public static boolean isForceRefresh = false;
    /**
     * Set in onAttach. ShowTipPop and showGuide ask it for the current tab, so the host activity
     * must be an ACT_JumiTabMain.
     */
    private ACT_JumiTabMain jumiTabMain;
    ProgressBar mytab_progressBar;
    /**
     * Replaced as a whole by each parse, whether from the cached preference or from the network,
     * and showVipPermission rebuilds the chips from it.
     */
    List<VipPermissionListBean> vipPermissionListBeen = new ArrayList<VipPermissionListBean>();
    /**
     * Only the latest guide popup is kept here, so ShowTipPop can dismiss it before creating the
     * next one.
     */
    MainPopup jumiMainPop = null;
    /**
     * Static, so it lasts across fragment instances: once the customer entry is clicked while the
     * customer flag is set, setRedPoint keeps that red dot hidden for the rest of the process.
     */
    private static boolean isCilckCustomer = true;
    /**
     * @描述:理赔中心
     */
    private LinearLayout mytab_ll_claims_center;


    /**
     * The cast throws ClassCastException when the fragment is attached to any other activity type.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            jumiTabMain = (ACT_JumiTabMain) activity;
        }
    }

    /**
     * Dismisses any popup that is still showing before creating a new one. The new popup is shown
     * below the title line only when this tab is current; otherwise it is created and kept, but
     * not shown.
     */
    private void ShowTipPop(MainPopType type) {
        if (jumiMainPop != null && jumiMainPop.isShowing()) {
            jumiMainPop.dismiss();
        }
        jumiMainPop = new MainPopup(mContext, type);
        if (jumiTabMain.getCurFragmentIndex() == R.id.rl_me_module) {
            jumiMainPop.showAsDropDown(getJumiActivity().getTitleView()
                    .getLineView());
        }
    }

    /**
     * Inflates the header layout, binds the view fields and makes this fragment the click listener
     * for each entry. Every view field used elsewhere is null until this runs from initView.
     */
    private void addHeadView() {
        View view = mInflater.inflate(R.layout.fmt_me_tab_v4, null);
        // 头像
        mytab_iv_head = (RoundImageView) view.findViewById(R.id.mytab_iv_head);

        // 未登录区域
        metab_ll_loginOrRegist = (LinearLayout) view
                .findViewById(R.id.metab_ll_loginOrRegist);
        metab_bt_login = (Button) view.findViewById(R.id.metab_bt_login);

        // 已登录区域
        metab_rl_oklogin = (LinearLayout) view
                .findViewById(R.id.metab_rl_oklogin);
        user_name = (TextView) view.findViewById(R.id.user_name);
        city_name = (TextView) view.findViewById(R.id.city_name);

        auth_linearlayout = (LinearLayout) view
                .findViewById(R.id.auth_linearlayout);
        auth_head_icon = (ImageView) view.findViewById(R.id.auth_head_icon);
        mytab_raffle = (TextView) view.findViewById(R.id.mytab_raffle);
        vip_message = (TextView) view.findViewById(R.id.vip_message);
        mytab_progressBar = (ProgressBar) view
                .findViewById(R.id.mytab_progressBar);
        vip_center_linearlayout = (LinearLayout) view
                .findViewById(R.id.vip_center_linearlayout);
        flexbox_layout_vip = (FlexboxLayout) view
                .findViewById(R.id.flexbox_layout_vip);
        // 已付款订单大类
        mytab_order_paid_fl = (FrameLayout) view
                .findViewById(R.id.mytab_order_paid_fl);
        // 车险询价订单
        mytab_order_car_consult_fl = (FrameLayout) view
                .findViewById(R.id.mytab_order_car_consult_fl);
        // 待付款订单(寿险)
        mytab_order_need_pay_fl = (FrameLayout) view
                .findViewById(R.id.mytab_order_need_pay_fl);
        // IMi卡
        mytab_order_imi_fl = (FrameLayout) view
                .findViewById(R.id.mytab_order_imi_fl);
        insure_text = (TextView) view.findViewById(R.id.insure_text);
        // 服务费
        mytab_asset_fee_fl = (FrameLayout) view
                .findViewById(R.id.mytab_asset_fee_fl);
        mytab_asset_fee_tv = (TextView) view
                .findViewById(R.id.mytab_asset_fee_tv);
        // 余额
        mytab_asset_balance_fl = (FrameLayout) view
                .findViewById(R.id.mytab_asset_balance_fl);
        mytab_asset_balance_tv = (TextView) view
                .findViewById(R.id.mytab_asset_balance_tv);
        // 红包
        mytab_asset_bonus_fl = (FrameLayout) view
                .findViewById(R.id.mytab_asset_bonus_fl);
        mytab_asset_bonus_tv = (TextView) view
                .findViewById(R.id.mytab_asset_bonus_tv);
        mytab_asset_bonus_red = (ImageView) view
                .findViewById(R.id.mytab_asset_bonus_red);
        // 买过的产品
        my_buy_framelayout = (FrameLayout) view
                .findViewById(R.id.my_buy_framelayout);
        // 我收藏的
        my_collect_framelayout = (FrameLayout) view
                .findViewById(R.id.my_collect_framelayout);

        // 清仓特卖
        my_flash_sale_framelayout = (FrameLayout) view
                .findViewById(R.id.my_flash_sale_framelayout);

        // 我的推荐
        mytab_recommend_framelayout = (FrameLayout) view
                .findViewById(R.id.mytab_recommend_framelayout);

        // 我的微店
        mytab_shopping_framelayout = (FrameLayout) view
                .findViewById(R.id.mytab_shopping_framelayout);
        // 我的客服
        mytab_customer_framelayout = (FrameLayout) view
                .findViewById(R.id.mytab_customer_framelayout);
        mytab_customer_red = (ImageView) view
                .findViewById(R.id.mytab_customer_red);

        // 理赔中心
        mytab_ll_claims_center = (LinearLayout) view
                .findViewById(R.id.mytab_ll_claims_center);
        mytab_order_need_pay_number = (TextView) view
                .findViewById(R.id.mytab_order_need_pay_number);
        vip_imageview = (ImageView) view.findViewById(R.id.vip_imageview);
        vip_linearlayout = (FrameLayout) view
                .findViewById(R.id.vip_linearlayout);
        metab_rl_oklogin_userinfo = (LinearLayout) view
                .findViewById(R.id.metab_rl_oklogin_userinfo);

        metab_rl_oklogin_auth = (RelativeLayout) view
                .findViewById(R.id.metab_rl_oklogin_auth);
        // 设置
        mytab_ll_online = (LinearLayout) view
                .findViewById(R.id.mytab_ll_online);

        // Each view registered here must have a matching case in onClick, or a tap on it falls
        // through to default and does nothing.
        metab_bt_login.setOnClickListener(this);
        metab_rl_oklogin.setOnClickListener(this);
        mytab_order_paid_fl.setOnClickListener(this);
        mytab_order_car_consult_fl.setOnClickListener(this);
        mytab_order_need_pay_fl.setOnClickListener(this);
        mytab_order_imi_fl.setOnClickListener(this);
        mytab_asset_fee_fl.setOnClickListener(this);
        mytab_asset_bonus_fl.setOnClickListener(this);
        mytab_asset_balance_fl.setOnClickListener(this);
        insure_text.setOnClickListener(this);
        // 签到
        mytab_raffle.setOnClickListener(this);
        my_buy_framelayout.setOnClickListener(this);
        my_collect_framelayout.setOnClickListener(this);
        my_flash_sale_framelayout.setOnClickListener(this);
        mytab_recommend_framelayout.setOnClickListener(this);
        mytab_shopping_framelayout.setOnClickListener(this);
        mytab_customer_framelayout.setOnClickListener(this);
        // 理赔中心
        mytab_ll_claims_center.setOnClickListener(this);
        vip_linearlayout.setOnClickListener(this);
        metab_rl_oklogin_auth.setOnClickListener(this);
        metab_rl_oklogin_userinfo.setOnClickListener(this);
        mytab_iv_head.setOnClickListener(this);
        mytab_ll_online.setOnClickListener(this);

        // Added as a list header, so it scrolls together with the list rows.
        getListView().addHeaderView(view);
    }

    /**
     * Message 0 runs showGuide; onResume posts it with a 200 ms delay, and any other message value
     * is ignored.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showGuide();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Pull-to-refresh is enabled only for a logged-in user. The config-update broadcast and the
     * insurance-text fetch run in both states; after that, a logged-in user gets user info and
     * pending counts, and a logged-out user gets the reset views.
     */
    private void changState(boolean isLogined) {
        if (isLogined) {
            mPullListView.setPullRefreshEnabled(true);
        } else {
            mPullListView.setPullRefreshEnabled(false);
        }
        CommonUtils.sendLocalAction(mContext,
                "android_action_update_config_setting");
        getInsure();
        if (isLogined) {
            getUserInfo();
            getPendingCounts();
        } else {
            resetViews();
        }

    }

    /**
     * Requests the weekly insurance text with Type "2". On success it shows insure_text only when
     * State is true; failures do nothing, and parse exceptions are printed and swallowed.
     */
    final void getInsure() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetTextByWeekInsureState");
        params.putBean("Type", "2");
        VolleyHelper.execute(params, new ProgressCallback(getJumiActivity()) {

            @Override
            public void onFailed(NetResponseBean bean) {

            }

            @Override
            public void onSucceed(NetResponseBean bean) {
                try {
                    incentiveBean = GsonUtil.fromJson(bean.getData(),
                            IncentiveBean.class);

                    if (incentiveBean != null) {
                        // When State is false the text keeps whatever visibility it had before,
                        // because nothing here hides it.
                        if (incentiveBean.State) {
                            insure_text.setVisibility(View.VISIBLE);
                            insure_text.setText(incentiveBean.Infomation);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * @des://加载vip特权
     */
    private void getLoadVipPermission() {
        // Reads the permission JSON that getVipPermissionList cached, so the VIP chips can appear
        // before the network answers. An empty cache leaves the section untouched.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getVipPermission())) {
            vip_center_linearlayout.setVisibility(View.VISIBLE);
            vipPermissionListBeen = GsonUtil
                    .fromJson(AppPreferences.getInstance().getVipPermission(),
                            new TypeToken<ArrayList<VipPermissionListBean>>() {
                            });
            if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0) {
                showVipPermission();
            }
        }
    }

    /**
     * Fetches the pending order counts and shows privateInsurances on the need-pay badge through
     * shownOrderNum; the failure path leaves the badge as it was.
     */
    private void getPendingCounts() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetPendingCounts");
        VolleyHelper.execute(params, new ProgressCallback(getJumiActivity()) {

            @Override
            public void onSucceed(NetResponseBean bean) {
                getPendingCountsBean = GsonUtil.fromJson(bean.getData(),
                        GetPendingCountsBean.class);
                if (getPendingCountsBean != null) {
                    shownOrderNum(getPendingCountsBean.privateInsurances,
                            mytab_order_need_pay_number);
                    // Rebuilds the title bar only while the fragment is visible, so a hidden tab
                    // does not add icons.
                    if (isVisible()) {
                        initTitle();
                    }
                }
            }

            @Override
            public void onFailed(NetResponseBean bean) {

            }

            @Override
            public void onFinished(NetResponseBean bean) {
                // Runs after success and after failure alike, so the car-consult entry is enabled
                // again whatever the outcome; onActivityResult checks isEnabled before it resumes
                // the car-order page.
                mytab_order_car_consult_fl.setEnabled(true);
            }

        });
    }

    /**
     * @des://获取用户信息
     */
    final void getUserInfo() {
        // Loads the logged-in user's profile with the method name below. On success it fills the
        // header through getUserInfoSuccess; on failure it switches back to the login area.
        RequestParams params = new RequestParams(this);
        params.setMethod("channel.GetPartnerSiteLogo");
        VolleyHelper.execute(params, new ProgressCallback(getJumiActivity()) {

            @Override
            public void onSucceed(NetResponseBean bean) {
                try {
                    // A new bean is built on every success. If parsing throws, the logged-in block
                    // is hidden, and getUserInfoSuccess runs afterwards only when a user object
                    // was parsed.
                    userInfo = new GetUserInfoBean();
                    userInfo.userInfo = (GetUserInfoBean.UserInfo.parser(new JSONObject(bean
                            .getData())));
                    anonymousRecommend = userInfo.userInfo.AnonymousRecommend;
                } catch (Exception e) {
                    e.printStackTrace();
                    metab_rl_oklogin.setVisibility(View.GONE);
                }
                if (userInfo.userInfo != null) {
                    getUserInfoSuccess();
                }
            }

            @Override
            public void onFailed(NetResponseBean bean) {
                // Shows the login area and sets isForceRefresh; getUserInfoSuccess clears the flag
                // again after a later successful load.
                metab_rl_oklogin.setVisibility(View.GONE);
                metab_ll_loginOrRegist.setVisibility(View.VISIBLE);
                isForceRefresh = true;

            }

            @Override
            public void onFinished(NetResponseBean bean) {
                super.onFinished(bean);
                // Always hides the spinner, replaces the list with one blank item (the adapter's
                // convert draws nothing) and reapplies the customer-service icon visibility.
                mytab_progressBar.setVisibility(View.GONE);
                // 清除人气套餐
                ArrayList<HotProductBean> list = new ArrayList<HotProductBean>();
                list.add(new HotProductBean());
                notifyDataSetChanged(list, list.size());
                showShake();
            }

            @Override
            public void onRequest(ParamsSource params) {

                super.onRequest(params);
                // Hides both header areas and shows the spinner only on a first load (userInfo is
                // null) while the footer is idle, so a reload after a success keeps the current
                // header on screen.
                if (mPullListView.getFooterLoadingLayout().getState() == State.NONE
                        && userInfo == null) {
                    mytab_progressBar.setVisibility(View.VISIBLE);
                    metab_rl_oklogin.setVisibility(View.GONE);
                    metab_ll_loginOrRegist.setVisibility(View.GONE);
                }

            }

        });

    }

    /**
     * @des://获取VIP特权列表
     */
    final void getVipPermissionList() {
        // Fetches the VIP permission list. On non-empty data it shows the VIP section, parses the
        // list, stores the raw JSON in preferences and rebuilds the chips; empty data leaves the
        // previous chips in place.
        RequestParams params = new RequestParams(this);
        params.setMethod("vip/getVipPermissionList");
        VolleyHelper.executeWithParams(params, new ProgressCallback(
                getJumiActivity()) {

            @Override
            public void onSucceed(NetResponseBean bean) {
                if (!TextUtils.isEmpty(bean.getData())) {
                    vip_center_linearlayout.setVisibility(View.VISIBLE);
                    vipPermissionListBeen = GsonUtil
                            .fromJson(
                                    bean.getData(),
                                    new TypeToken<ArrayList<VipPermissionListBean>>() {
                                    });
                    // The raw string is cached even when the parse yields null or an empty list,
                    // so a later getLoadVipPermission reads the same text.
                    AppPreferences.getInstance().setVipPermissionValue(
                            bean.getData());
                    if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0) {
                        showVipPermission();
                    }
                }

            }

        });

    }

    /**
     * @des://获取VIP状态信息
     */

    final void getVipStateMessage() {
        // Fetches VIP state text and the sign-in entry. The sign-in entry is only ever made
        // visible here, never hidden, so it keeps its last state when display turns false.
        RequestParams params = new RequestParams(this);
        params.setMethod("vip/personalCenter");
        VolleyHelper.executeWithParams(params, new ProgressCallback(
                getJumiActivity()) {

            @Override
            public void onSucceed(NetResponseBean bean) {
                // The bean created first is replaced at once by the parse result. Nothing is
                // shown when the response data is missing, and the sign-in entry needs a checkIn
                // object.
                vipMemberMessageBean = new VipMemberMessageBean();
                vipMemberMessageBean = GsonUtil.fromJson(bean.getData(),
                        VipMemberMessageBean.class);
                if (vipMemberMessageBean == null) {
                    return;
                }
                vip_center_linearlayout.setVisibility(View.VISIBLE);
                vip_message.setText(vipMemberMessageBean.vipMessage);
                if (vipMemberMessageBean.checkIn != null
                        && vipMemberMessageBean.checkIn.display) {
                    mytab_raffle.setVisibility(View.VISIBLE);
                    mytab_raffle.setText(vipMemberMessageBean.checkIn.tip);
                }

            }

        });

    }

    /**
     * Read by the sign-in click handler, which takes the url and tip from its checkIn object;
     * getVipStateMessage makes that entry visible only when checkIn is non-null.
     */
    VipMemberMessageBean vipMemberMessageBean;

    RelativeLayout metab_rl_oklogin_auth;

    /**
     * @描述:加载AUTH的图片信息
     * @param url
     * @param imageView
     */
    private void getauth(String url, final ImageView imageView) {
        // Loads the bitmap through the image loader without binding it to a view. The container
        // and the image appear only when a non-null bitmap arrives, and a failed or cancelled load
        // leaves them as they were.
        ImageLoaderHelper.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                if (loadedImage != null) {
                    auth_linearlayout.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(loadedImage);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case matches a header view id registered in addHeadView. The head image, the auth
        // row and the user-info row all open the same user-info page with request code 1003, and
        // both the paid and the need-pay entries open the all-orders page.
        switch (v.getId()) {
            // 头像区域
            case R.id.mytab_iv_head:
                Intent intent = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null) {
                    // The user object is attached only after a load; before that the page opens
                    // with no "data" extra.
                    intent.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(intent, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in,
                        R.anim.none);
                break;
            // 点击AUTH进入到个人页面
            case R.id.metab_rl_oklogin_auth:
                Intent intent1 = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null) {
                    intent1.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(intent1, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in,
                        R.anim.none);
                break;
            // 登录按钮
            case R.id.metab_bt_login:
                startActivity(ACE_Login.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;


            case R.id.metab_rl_oklogin_userinfo:
                Intent intent2 = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null) {
                    intent2.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(intent2, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in,
                        R.anim.none);
                break;
            case R.id.insure_text:
                loginToDetail();
                break;
            case R.id.mytab_raffle:
                if (vipMemberMessageBean != null) {
                    LocalUrlBean bean = new LocalUrlBean();
                    // Builds a web-page request from the sign-in url and tip, taken from the most
                    // recent VIP state response.
                    bean.Url = vipMemberMessageBean.checkIn.url;
                    bean.PageTitle = vipMemberMessageBean.checkIn.tip;
                    bean.isJoin = true;
                    putExtra("data", bean);
                    startActivity(CommonWebActivity.class,
                            YunActivity.ANIM_TYPE.RIGHT_IN);

                }

                break;
            // 进入到推荐页面
            case R.id.mytab_recommend_framelayout:
                Intent intentRecome = new Intent(mContext,
                        ACE_RecommendRegist.class);
                // Passes false when user info has not been parsed yet.
                intentRecome.putExtra("data", anonymousRecommend);
                mActivity.startActivity(intentRecome);
                mActivity.overridePendingTransition(R.anim.from_right_in,
                        R.anim.none);
                break;
            case R.id.vip_linearlayout:
                startActivity(ACE_MemberCenter.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 订单区域
            // 已付款订单大类

            case R.id.mytab_order_paid_fl:
                startActivity(ACE_AllOrderV4.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 待付款订单(寿险)
            case R.id.mytab_order_need_pay_fl:
                startActivity(ACE_AllOrderV4.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 车险询价订单
            case R.id.mytab_order_car_consult_fl:
                toCarOrder();
                break;
            // IMI
            case R.id.mytab_order_imi_fl:
                startActivity(ACE_CardDetail.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 点击我的资金的我的服务费
            case R.id.mytab_asset_fee_fl:
                // A jump type of 1 opens the native service-fee page and 2 opens the
                // service-income web page; any other value makes the tap do nothing.
                if (ConstantValue.globalBean.MyIncomeViewJumpType == 1) {
                    startActivity(ACE_MyServiceFee.class,
                            YunActivity.ANIM_TYPE.RIGHT_IN);
                } else if (ConstantValue.globalBean.MyIncomeViewJumpType == 2) {
                    LocalUrlBean bean = new LocalUrlBean();
                    bean.Url = ConstantValue.MYSERVICEINCOME;
                    bean.PageTitle = getString(R.string.myservice);
                    bean.isJoin = true;
                    putExtra("data", bean);
                    startActivity(CommonWebActivity.class,
                            YunActivity.ANIM_TYPE.RIGHT_IN);
                }
                break;
            // 点击我的资金--余额
            case R.id.mytab_asset_balance_fl:
                // The balance page gets "intent_data" set to true as an extra.
                putExtra("intent_data", true);
                startActivity(ACE_MyBalance.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 点击我的资金--红包
            case R.id.mytab_asset_bonus_fl:
                startActivity(ACE_CashBonus.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 买过的产品
            case R.id.my_buy_framelayout:
                toBoughtProduct();
                break;
            // 我收藏的产品
            case R.id.my_collect_framelayout:
                toCollect();
                break;
            // 清仓特卖
            case R.id.my_flash_sale_framelayout:
                // Opens the flash-sale web page with the app's string resource as its title.
                LocalUrlBean bean = new LocalUrlBean();
                bean.Url = ConstantValue.FLASHSALEURL;
                bean.PageTitle = getString(R.string.my_flash_sale);
                bean.isJoin = true;
                putExtra("data", bean);
                startActivity(CommonWebActivity.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 我的微店
            case R.id.mytab_shopping_framelayout:
                startActivity(ACE_MyWeiShop.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            // 我的客服
            case R.id.mytab_customer_framelayout:
                // When the customer flag is set, the static flag is cleared so later setRedPoint
                // calls keep the dot hidden; the dot is also hidden at once if it is showing.
                if (ConstantValue.ConfigSetting.isCustomer()) {
                    isCilckCustomer = false;
                }
                if (mytab_customer_red.getVisibility() == View.VISIBLE) {
                    mytab_customer_red.setVisibility(View.GONE);
                }
                Intent intent00 = new Intent(mContext, ACE_Customer.class);
                mActivity.startActivity(intent00);
                mActivity.overridePendingTransition(R.anim.from_right_in,
                        R.anim.none);
                break;
            // 理赔中心
            case R.id.mytab_ll_claims_center:
                toClaimsCenter();
                break;
            case R.id.mytab_ll_online:
                startActivity(ACE_Settins.class,
                        YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing until the insurance text has loaded. A logged-out user is sent to login with
     * activityRequestCode, and onActivityResult calls toDetail after a successful login.
     */
    private void loginToDetail() {
        if (incentiveBean != null) {
            if (!AppPreferences.getInstance().isLoggedIn()) {
                startActivityForResult(ACE_Login.class, activityRequestCode);
            } else {
                toDetail();
            }
        }

    }

    /**
     * @描述:点击我的消息
     */
    final void myMsgClick() {
        startActivity(ACE_MessageList.class, ANIM_TYPE.RIGHT_IN);
    }

    // 注册登录广播
    private void registerLocalLoginBroadcast() {
        // Registered in onActivityCreated and removed in onDestroyView, so the receiver lives as
        // long as the fragment's view. Five actions are listened for.
        LocalBroadcastManager instance = LocalBroadcastManager
                .getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WebUserDataChange");
        intentFilter.addAction("action_user_info_change");
        intentFilter.addAction("android_action_config_setting");
        intentFilter.addAction("android_action_main_location_change");
        intentFilter.addAction("action_login_status_change");
        // 注册接收登录状态改变广播
        instance.registerReceiver(mUserInfoListener, intentFilter);
    }

    private BroadcastReceiver mUserInfoListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The config-setting action only refreshes the red dots. Every other action reloads
            // user info, or resets the head image and hides the auth row when logged out, and then
            // reloads VIP state, VIP permissions and the insurance text.
            if (intent.getAction().equals("android_action_config_setting")) {
                // 红点
                setRedPoint();
            } else {
                if (AppPreferences.getInstance().isLoggedIn()) {
                    getUserInfo();
                } else {
                    mytab_iv_head.setImageResource(R.drawable.usercenter_icon);
                    metab_rl_oklogin_auth.setVisibility(View.INVISIBLE);
                }
                getVipStateMessage();
                getVipPermissionList();
                getInsure();
            }
        }

    };

    /**
     * @描述:清空所有的未登录信息
     */
    private void resetViews() {
        // Clearing userInfo makes the next getUserInfo request show the spinner again. The amounts
        // go back to zero with their unit suffixes, the badge is hidden and the title bar is
        // rebuilt.
        userInfo = null;
        metab_rl_oklogin.setVisibility(View.GONE);
        mytab_progressBar.setVisibility(View.GONE);
        metab_ll_loginOrRegist.setVisibility(View.VISIBLE);
        mytab_asset_fee_tv.setText("0元");
        mytab_asset_balance_tv.setText("0元");
        mytab_asset_bonus_tv.setText("0个");
        mytab_order_need_pay_number.setVisibility(View.GONE);
        initTitle();
    }

    /**
     * @des://红点
     */
    final void setRedPoint() {
        // While logged in, each indicator follows its config flag: the bonus dot, the message icon
        // drawable and the customer dot (which also needs the static click flag still true).
        // Logged out, all three are cleared.
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (ConstantValue.ConfigSetting.isRedPacket()) {
                mytab_asset_bonus_red.setVisibility(View.VISIBLE);
            } else {
                mytab_asset_bonus_red.setVisibility(View.GONE);
            }
            if (ConstantValue.ConfigSetting.isMsg()) {
                rightImageview.setImageResource(R.mipmap.dradera_icon_message_dot);
            } else {
                rightImageview.setImageResource(R.mipmap.dradera_icon_message);
            }
            if (ConstantValue.ConfigSetting.isCustomer() && isCilckCustomer) {
                mytab_customer_red.setVisibility(View.VISIBLE);
            } else {
                mytab_customer_red.setVisibility(View.GONE);
            }
        } else {
            mytab_customer_red.setVisibility(View.GONE);
            mytab_asset_bonus_red.setVisibility(View.GONE);
            rightImageview.setImageResource(R.mipmap.dradera_icon_message);
        }
    }

    /**
     * @描述:创建用户引导函数
     */
    final void showGuide() {
        // Acts only while this tab is current; a logged-out user sees the fourth guide popup
        // unless its preference flag is already set.
        if (jumiTabMain.getCurFragmentIndex() == R.id.rl_me_module) {
            if (!AppPreferences.getInstance().isLoggedIn()) {
                if (!AppPreferences.getInstance().isBooleanSet(
                        "MAIN_POP_TYPE_FOURTH")) {
                    ShowTipPop(MainPopType.MAIN_POP_TYPE_FOURTH);
                }
            } else {
                if (!AppPreferences.getInstance().isBooleanSet(
                        "MAIN_POP_TYPE_THIRD")) {
                }
            }
        }

    }

    @Override
    public void onCurrentTabClick() {

    }

    /**
     * These overrides give the base list fragment the page layout, the pull list id and the
     * empty-state view id, and they keep the parent title from being copied.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fmp_me_tab;
    }

    @Override
    public int getPullListViewId() {
        return R.id.fmp_me_list;
    }

    @Override
    public int getPullNoDataViewId() {
        return R.id.default_view;
    }

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    /**
     * Clears the title bar and adds the message and customer-service icons again, so
     * rightImageview and shake_text point to new views. The message icon starts with the plain
     * drawable until setRedPoint runs again.
     */
    @Override
    public void initTitle() {
        cleanTitleAllView();
        rightImageview = addRightImageView(R.mipmap.dradera_icon_message,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMsgClick();
                    }
                });
        shake_text = addRightImageView(R.mipmap.dradera_nav_icon_kefu,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ACP_Shake_Customer.class,
                                ANIM_TYPE.RIGHT_IN);
                    }
                });

        showShake();

    }

    /**
     * The adapter must exist before the header is added; the header then carries all the visible
     * content, because convert draws nothing.
     */
    @Override
    public void initView() {
        mQuickAdapter = new CommonAdapter<HotProductBean>(mContext,
                R.layout.item_tab_main_recommend_layout) {
            @Override
            protected void convert(ViewHolder holder, HotProductBean item) {

            }
        };
        setAdapter(mQuickAdapter);
        addHeadView();
    }

    /**
     * Reports loading only while the footer layout is in the REFRESHING state.
     */
    @Override
    public boolean isGettingData() {
        return mPullListView.getFooterLoadingLayout().getState() == State.REFRESHING;
    }

    /**
     * Pull-load is turned off for good. Cached VIP permissions are shown before the receiver is
     * registered and the network fetches start, and the red dots are applied last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppPreferences.getInstance().isLoggedIn()) {
            mPullListView.setPullRefreshEnabled(false);
        } else {
            mPullListView.setPullRefreshEnabled(true);
        }
        mPullListView.setPullLoadEnabled(false);
        getLoadVipPermission();
        registerLocalLoginBroadcast();
        getVipPermissionList();
        getVipStateMessage();
        // 红点
        setRedPoint();

    }

    /**
     * Reloads every header section at once and asks for a config update; the requests run
     * independently, so their callbacks can finish in any order.
     */
    @Override
    public void requestNetData() {
        getUserInfo();
        getVipStateMessage();
        getInsure();
        getPendingCounts();
        getVipPermissionList();
        CommonUtils.sendLocalAction(mContext,
                "android_action_update_config_setting");
    }

    /**
     * @描述:展示获取到用户信息
     */
    protected void getUserInfoSuccess() {
        // This assumes userInfo.userInfo is non-null. It is reached after a successful response
        // only when the parse inside it produced a user object.
        GetUserInfoBean.UserInfo userInfo_ = userInfo.userInfo;

        // Amounts pass through normalizeAmount and get the "元" suffix; the red-packet count is
        // shown raw with "个".
        mytab_asset_fee_tv.setText(CommonUtils
                .normalizeAmount(userInfo_.Payment)
                + "元");

        mytab_asset_balance_tv.setText(CommonUtils
                .normalizeAmount(userInfo_.AccountMoney)
                + "元");
        mytab_asset_bonus_tv.setText(userInfo_.RedPacketCount
                + "个");
        user_name.setText(userInfo_.Name);
        try {
            // "A-B" shows "B". "A-" splits into one element, so areaName[1] throws and is caught,
            // leaving the old city text; a null Area is caught the same way.
            if (userInfo_.Area.contains("-")) {
                String[] areaName = userInfo_.Area.split("-");
                city_name.setText(areaName[1]);
            } else {
                city_name.setText(userInfo_.Area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 显示头像
        if (!TextUtils.isEmpty(userInfo_.SiteLogoUrl)) {
            AppLogger.logDebug("图片URL-->" + userInfo_.SiteLogoUrl);
            ImageLoaderHelper.getInstance().showImage(mytab_iv_head,
                    userInfo_.SiteLogoUrl, R.drawable.usercenter_icon,
                    R.drawable.usercenter_icon);
        } else {
            mytab_iv_head.setImageResource(R.drawable.usercenter_icon);
        }

        if (userInfo_.IsVIP) {
            vip_imageview.setVisibility(View.VISIBLE);
        } else {
            vip_imageview.setVisibility(View.GONE);
        }
        // Clearing the flag records that the user info loaded; onFailed in getUserInfo sets it
        // again.
        isForceRefresh = false;
        metab_rl_oklogin.setVisibility(View.VISIBLE);
        metab_ll_loginOrRegist.setVisibility(View.GONE);
        // 显示AUTH
        if (userInfo_.WhetherDisplayAuthenticationState) {
            metab_rl_oklogin_auth.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo_.AuthenticationStateIcon)) {
                getauth(userInfo_.AuthenticationStateIcon, auth_head_icon);
            }
        } else {
            metab_rl_oklogin_auth.setVisibility(View.INVISIBLE);
            auth_linearlayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Called from initTitle and after every getUserInfo request, so the icon follows the global
     * customer-service switch each time the title bar is rebuilt or user info reloads.
     */
    final void showShake() {
        if (ConstantValue.globalBean.IsOpenCustomerService) {
            shake_text.setVisibility(View.VISIBLE);
        } else {
            shake_text.setVisibility(View.GONE);
        }

    }

    /**
     * @描述:显示VIP升级说明对话框
     */
    private void showVipDialog(String message) {
        // Shows at most until the user taps the button, which stores the preference flag. The
        // dialog cannot be cancelled, so that button is the only way to close it.
        if (!AppPreferences.getInstance().isMyCenterDialogShown()) {
            final NoticeDialog dialog = new NoticeDialog(mContext);
            dialog.setCancelable(false);
            dialog.getRightButton().setTextColor(
                    getResources().getColor(R.color.font_blue));
            dialog.showNotice("如何升级乐享VIP?", message, "我知道了", null,
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            AppPreferences.getInstance().setMyCenterDialog(
                                    true);
                        }
                    }, null);
        }
    }

    /**
     * @描述:显示VIP特权列表
     */

    final void showVipPermission() {
        // Clearing first keeps repeated calls from adding duplicate chips. An empty list leaves
        // the layout empty but does not change its visibility.
        flexbox_layout_vip.removeAllViews();

        if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0) {
            flexbox_layout_vip.setVisibility(View.VISIBLE);
            for (final VipPermissionListBean bean : vipPermissionListBeen) {
                // Each chip is tagged with the permission name and opens that permission's url as
                // a web page.
                View layout = mInflater.inflate(R.layout.item_member_vip, null);
                layout.setTag(bean.name);
                ImageView iv_item_user = (ImageView) layout
                        .findViewById(R.id.iv_item_nav);
                TextView tv_item_user = (TextView) layout
                        .findViewById(R.id.tv_item_nav);
                tv_item_user.setText(bean.name);
                ImageLoaderHelper.getInstance().showImage(iv_item_user, bean.icon,
                        R.drawable.ic_empty, R.drawable.ic_empty);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        LocalUrlBean bean_ = new LocalUrlBean();
                        // bean is the final loop variable, so each listener keeps its own
                        // permission's url.
                        bean_.Url = bean.url;
                        bean_.PageTitle = "特权中心";
                        bean_.isJoin = true;
                        putExtra("data", bean_);
                        startActivity(CommonWebActivity.class,
                                ANIM_TYPE.RIGHT_IN);
                    }
                });
                flexbox_layout_vip.addView(layout, layoutParams);
            }
        }
    }

    /**
     * @描述:处理订单数量显示
     * @param number
     * @param view
     */
    final void shownOrderNum(int number, TextView view) {
        // 0 hides the badge, 7 shows "7", 150 shows "···"; a negative value such as -1 is shown as
        // "-1", because only 0 and values above 99 are special-cased.
        view.setVisibility(View.VISIBLE);
        if (number == 0) {
            view.setVisibility(View.GONE);
        } else if (number > 99) {
            view.setText("···");
        } else {
            view.setText(number + "");
        }
    }

    public void toDetail() {
        LocalUrlBean bean = new LocalUrlBean();
        // Reads incentiveBean without a null check; its callers reach this point only after seeing
        // a non-null incentiveBean.
        bean.Url = incentiveBean.Url;
        bean.PageTitle = getString(R.string.week_icon_text);
        bean.isJoin = true;
        putExtra("data", bean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }

    // 点击汽车咨询订单跳转到我的车险
    private void toActivityWeb() {
        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = ConstantValue.CARORDERURL;
        bean.isJoin = true;
        bean.PageTitle = "车险订单";
        putExtra("data", bean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }

    // 点击我的车险
    private void toCarOrder() {
        // A logged-out user goes to login with loginRequestCode; onActivityResult resumes here
        // only if the car-consult entry is enabled.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivityForResult(ACE_Login.class, loginRequestCode);
        } else {
            toActivityWeb();
        }
    }

    private void toClaimsCenter() {
        // Same login-then-resume pattern as toCarOrder, using claimsRequestCode.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            startActivityForResult(ACE_Login.class, claimsRequestCode);
        } else {
            LocalUrlBean bean = new LocalUrlBean();
            bean.Url = ConstantValue.DINGDONGURL;
            bean.PageTitle = "理赔中心";
            bean.isJoin = true;
            putExtra("data", bean);
            startActivity(CommonWebActivity.class,
                    YunActivity.ANIM_TYPE.RIGHT_IN);
        }
    }

    private void toCollect() {
        // Bought products and collected products open the same activity; only the isCollect extra
        // tells them apart.
        putExtra("isCollect", true);
        startActivity(ACE_CollectOrInsurance.class, ANIM_TYPE.RIGHT_IN);
    }

    private void toBoughtProduct() {
        putExtra("isCollect", false);
        startActivity(ACE_CollectOrInsurance.class, ANIM_TYPE.RIGHT_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isStartActivity = false;
        // Name and location are written back into the cached user info so that later launches pass
        // the edited values, when user info has been loaded.
        if (data != null && 1003 == requestCode) {
            // The user-info page is expected to return a UserBaseInfoResult under "data" for
            // request 1003.
            UserBaseInfoResult u = (ACE_MyUserBaseInfo.UserBaseInfoResult) data
                    .getSerializableExtra("data");
            if (u.name != null && u.name != "") {
                user_name.setText(u.name);
            }
            if (u.location != null && u.location != "") {
                city_name.setText(u.location);
            }
            if (userInfo != null && userInfo.userInfo != null) {
                userInfo.userInfo.Name = u.name;
                userInfo.userInfo.Area = u.location;
            }
        }
        // Each login request code resumes its target only when the user is logged in after the
        // login screen returns; resultCode is not checked.
        if (requestCode == loginRequestCode
                && AppPreferences.getInstance().isLoggedIn()) {
            if (mytab_order_car_consult_fl.isEnabled()) {
                toCarOrder();
            }
        } else if (requestCode == activityRequestCode
                && AppPreferences.getInstance().isLoggedIn()) {
            toDetail();
        } else if (requestCode == claimsRequestCode
                && AppPreferences.getInstance().isLoggedIn()) {
            toClaimsCenter();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the guide check 200 ms later through popupHandler, after resume finishes.
        popupHandler.sendEmptyMessageDelayed(0, 200);
        // A hidden tab skips the session check and state refresh; onHiddenChanged rebuilds only
        // the title bar when the tab is shown again.
        if (isVisible()) {
            isLogin = CommonUtils.isSessionActive();
            changState(isLogin);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration done in onActivityCreated.
        unRegisterLocalLoginBroadcast();
    }

    @Override
    public String getAreaCode() {
        // Expects the stored location in "a:b" form and returns "b"; an empty value returns "". A
        // non-empty value with no colon makes the [1] index throw.
        String location = AppPreferences.getInstance().getLastLocation();
        if (!TextUtils.isEmpty(location))
            return location.split(":")[1];
        else
            return "";
    }

    private void unRegisterLocalLoginBroadcast() {
        LocalBroadcastManager instance = LocalBroadcastManager
                .getInstance(mContext);
        instance.unregisterReceiver(mUserInfoListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the title icons each time the tab is shown again.
        if (!hidden) {
            initTitle();
        }
    }

}
