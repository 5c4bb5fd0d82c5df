/*
 * Runs the "me" tab: it fills the profile, asset, order, VIP and incentive areas from several
 * network requests and sends each tap to the matching screen or web page. In onActivityCreated it
 * sets up pull-to-refresh, shows cached VIP privileges, registers a local broadcast receiver and
 * starts the first requests. onStart attaches the click listeners, and onResume passes the session
 * state to changState, which either refetches or resets the views. The callbacks store userInfo,
 * incentiveBean, vipMemberMessageBean and DirectSalesUrl in fields, and onClick reads them later.
 * Entries that need a login start the login screen with their own request code, and
 * onActivityResult uses that code to resume the action the user asked for.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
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
import com.belsavex.activities.ACE_MyUserInfo;
import com.belsavex.activities.ACE_RecommendRegist;
import com.belsavex.activities.ACE_Settins;
import com.belsavex.activities.ACP_Shake_Customer;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.user.GetPendingCountsBean;
import com.belsavex.bean.user.IncentiveBean;
import com.belsavex.bean.user.VipMemberMessageBean;
import com.belsavex.bean.user.VipPermissionListBean;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.api.netBean.GetUserInfoBean.UserInfo;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.widget.JumiTitleView;
import com.belsavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的面板 主页面
 */
public class FMT_MeTab extends JumiBaseFragment implements OnClickListener, TabClickListener
{

    //   订单状态
    @ViewInject(id = R.id.mytab_order_need_pay_fl)
    private FrameLayout mytab_order_need_pay_fl;
    @ViewInject(id = R.id.mytab_order_paid_fl)
    private FrameLayout mytab_order_paid_fl;
    @ViewInject(id = R.id.mytab_order_car_consult_fl)
    FrameLayout mytab_order_car_consult_fl;//车险订单
    @ViewInject(id = R.id.mytab_order_imi_fl)
    FrameLayout mytab_order_imi_fl;
    @ViewInject(id = R.id.mytab_group_imi_fl)
    private FrameLayout mytab_group_imi_fl;

    /**
     * Shown only during a first load, while no profile is cached and no pull-to-refresh is
     * running. The onFinished callback of getUserInfo and resetViews both hide it.
     */
    @ViewInject(id = R.id.mytab_progressBar)
    ProgressBar mytab_progressBar;

    @ViewInject(id = R.id.mytab_ll_claims_center)
    private LinearLayout mytab_ll_claims_center;
    @ViewInject(id = R.id.mytab_ll_setting)
    private LinearLayout mytab_ll_setting;


    @ViewInject(id = R.id.mytab_asset_fee_fl)
    private FrameLayout mytab_asset_fee_fl;

    //  资产页面
    @ViewInject(id = R.id.mytab_asset_bonus_fl)
    private FrameLayout mytab_asset_bonus_fl;
    @ViewInject(id = R.id.mytab_asset_balance_fl)
    private FrameLayout mytab_asset_balance_fl;

    //    个人数据
    @ViewInject(id = R.id.metab_rl_oklogin)
    LinearLayout metab_rl_oklogin;

    //    登录注册面板数据
    @ViewInject(id = R.id.metab_ll_loginOrRegist)
    LinearLayout metab_ll_loginOrRegist;


    @ViewInject(id = R.id.mytab_customer_framelayout)
    private FrameLayout mytab_customer_framelayout;
    @ViewInject(id = R.id.mytab_customer_red)
    private ImageView mytab_customer_red;
    @ViewInject(id = R.id.mytab_asset_bonus_red)
    private ImageView mytab_asset_bonus_red;


    /**
     * Pull-to-refresh is enabled only while logged in. onActivityCreated sets this first and
     * changState keeps it up to date, and isGettingData reports whether it is refreshing.
     */
    @ViewInject(id = R.id.me_tab_refresh_layout)
    SwipeRefreshLayout me_tab_refresh_layout;
    @ViewInject(id = R.id.mytab_iv_head)
    RoundImageView mytab_iv_head;

    @ViewInject(id = R.id.metab_bt_login)
    private Button metab_bt_login;
    @ViewInject(id = R.id.auth_head_icon)
    private ImageView auth_head_icon;
    @ViewInject(id = R.id.my_recommend_regist)
    TextView my_recommend_regist;
    @ViewInject(id = R.id.my_recommend_regist_sub)
    TextView my_recommend_regist_sub;


    @ViewInject(id = R.id.insure_text)
    TextView insure_text;
    @ViewInject(id = R.id.mytab_asset_fee_tv)
    private TextView mytab_asset_fee_tv;
    @ViewInject(id = R.id.mytab_asset_balance_tv)
    private TextView mytab_asset_balance_tv;
    @ViewInject(id = R.id.mytab_asset_bonus_tv)
    private TextView mytab_asset_bonus_tv;


    /**
     * Pending-order badge. shownOrderNum sets its text and visibility from the privateInsurances
     * count, and resetViews hides it.
     */
    @ViewInject(id = R.id.mytab_order_need_pay_number)
    TextView mytab_order_need_pay_number;
    @ViewInject(id = R.id.user_name)
    private TextView user_name;
    @ViewInject(id = R.id.city_name)
    private TextView city_name;

    @ViewInject(id = R.id.metab_rl_oklogin_auth)
    RelativeLayout metab_rl_oklogin_auth;

    @ViewInject(id = R.id.auth_linearlayout)
    LinearLayout auth_linearlayout;

    /**
     * Not injected. initTitle creates it as a title-bar image each time it rebuilds the title, and
     * showShake toggles its visibility.
     */
    private ImageView shake_text;

    @ViewInject(id = R.id.my_buy_framelayout)
    private FrameLayout my_buy_framelayout;

    @ViewInject(id = R.id.my_collect_framelayout)
    private FrameLayout my_collect_framelayout;

    @ViewInject(id = R.id.my_flash_sale_framelayout)
    private FrameLayout my_flash_sale_framelayout;

    @ViewInject(id = R.id.mytab_recommend_framelayout)
    private FrameLayout mytab_recommend_framelayout;

    @ViewInject(id = R.id.mytab_shopping_framelayout)
    private FrameLayout mytab_shopping_framelayout;

    @ViewInject(id = R.id.metab_rl_oklogin_userinfo)
    private LinearLayout metab_rl_oklogin_userinfo;


    @ViewInject(id = R.id.title_linearlayout)
    JumiTitleView title_linearlayout;

    @ViewInject(id = R.id.vip_imageview)
    ImageView vip_imageview;
    @ViewInject(id = R.id.vip_message)
    TextView vip_message;
    @ViewInject(id = R.id.mytab_raffle)
    TextView mytab_raffle;

    @ViewInject(id = R.id.me_tips_center)
    TextView me_tips_center;

    @ViewInject(id = R.id.vip_linearlayout)
    private FrameLayout vip_linearlayout;

    @ViewInject(id = R.id.vip_center_linearlayout)
    LinearLayout vip_center_linearlayout;
    @ViewInject(id = R.id.flexbox_layout_vip)
    private FlexboxLayout flexbox_layout_vip;

    /**
     * Created by initTitle as the message icon in the title bar. setRedPoint swaps its image
     * between the plain icon and the icon with a dot.
     */
    private ImageView rightImageview;

    /**
     * Host activity, assigned in onAttach. The broadcast receiver calls getVipDialog(5) on it when
     * the login status changes.
     */
    ACT_JumiTabMain jumiTabMain;

    /**
     * Session state read in onResume and passed straight to changState.
     */
    private boolean isLogin;
    /**
     * Static, so one value is shared by every instance of this fragment for the life of the
     * process. Once the customer entry is tapped while the customer config flag is set, it becomes
     * false and setRedPoint keeps the customer red dot hidden from then on.
     */
    private static boolean isCilckCustomer = true;

    //------------------------数据------------------------
    /**
     * 是否强制刷新数据
     */
    public static boolean isForceRefresh = false;

    /**
     * Public flag. The code shown here never reads it.
     */
    public boolean isShowVipDialog = true;

    /**
     * Wrapper for the parsed profile. Null means no profile is loaded, and getUserInfo's onRequest
     * uses that to decide whether to show the progress bar. A successful response replaces it, and
     * resetViews sets it back to null.
     */
    GetUserInfoBean userInfo;
    /**
     * Set by getInsure on any successful parse, whatever its State. loginToDetail does nothing
     * while it is null, and toDetail reads its Url.
     */
    IncentiveBean incentiveBean;
    /**
     * Last parsed pending-counts response. Only getPendingCounts writes it.
     */
    GetPendingCountsBean getPendingCountsBean;
    /**
     * Last VIP centre response. The onClick handlers for vip_message, mytab_raffle and
     * me_tips_center read its url and tip fields.
     */
    VipMemberMessageBean vipMemberMessageBean;

    /**
     * Each login-gated entry has its own request code so onActivityResult can tell which action to
     * resume after login. 1003 is used for the profile screens, so these values must stay
     * different from it.
     */
    private int loginRequestCode = 1001;
    private int activityRequestCode = 1002;
    private int claimsRequestCode = 1103;
    private int shopRequestCode = 1104;
    /**
     * Copied from the profile and passed as the "data" extra when the recommend entry falls back
     * to ACE_RecommendRegist.
     */
    boolean anonymousRecommend;


    /**
     * Taken from the profile on each successful load, and cleared when the login status changes.
     * The recommend entry opens it in a web page only while it is non-empty and the user is logged
     * in.
     */
    String DirectSalesUrl;

    /**
     * Replaced whenever cached or fresh privilege JSON is parsed. showVipPermission rebuilds the
     * flexbox panel from it.
     */
    List<VipPermissionListBean> vipPermissionListBeen = new ArrayList<>();

    /**
     * Registered for five local actions in onActivityCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver mUserInfoListener = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The config-setting action only refreshes the red dots. Every other registered action
            // goes on to refetch the data below.
            if (action.equals("android_action_config_setting"))
            {
                setRedPoint();
            }else{
                // Only a login status change clears the cached direct-sales link and asks the host
                // to show its VIP dialog.
                if (action.equals("action_login_status_change")){
                    DirectSalesUrl = null;
                    jumiTabMain.getVipDialog(5);
                }
                // getUserInfo returns at once when logged out, so this branch restores the default
                // recommend texts, the default head icon and a hidden auth badge in its place.
                if (AppPreferences.getInstance().isLoggedIn())
                {
                    getUserInfo();
                } else
                {
                    my_recommend_regist.setText(getString(R.string.recommend_regist));
                    my_recommend_regist_sub.setText(getString(R.string.recommend_regist_subtitle));
                    mytab_iv_head.setImageResource(R.drawable.usercenter_icon);
                    metab_rl_oklogin_auth.setVisibility(View.INVISIBLE);
                }
                // These four fetches run for every action except config-setting. The getUserInfo
                // call here sends a request only while logged in.
                getUserInfo();
                getVipStateMessage();
                getVipPermissionList();
                getInsure();
            }
        }
    };

    /**
     * Called from onResume with the session state. On true it enables pull-to-refresh and fetches
     * the profile, pending counts and VIP state. On false it disables refresh, hides the
     * card-order entry and clears the views through resetViews. Both branches ask for a config
     * update and refetch the incentive text.
     */
    private void changState(boolean success)
    {
        if (success)
        {
            me_tab_refresh_layout.setEnabled(true);
        } else
        {
            me_tab_refresh_layout.setEnabled(false);
            mytab_order_imi_fl.setVisibility(View.GONE);
        }
        // Broadcast in both states before the branch-specific work, so the red dots are updated
        // even after a logout.
        CommonUtils.sendLocalAction(mContext, "android_action_update_config_setting");
        // 获取周保险状态
        getInsure();

        if (success)
        {
            getUserInfo();
            getPendingCounts();
            getVipStateMessage();

        } else
        {
            resetViews();
        }
    }


    /**
     * 获取激励接口
     */
    final void getInsure()
    {
        // Asks for the weekly incentive text with Type "2".
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetTextByWeekInsureState");
        params.putBean("Type", "2");
        VolleyHelper.execute(params, new ProgressCallback(getJumiActivity())
        {
            @Override
            public void onFailed(NetResponseBean data)
            {
            }

            @Override
            public void onSucceed(NetResponseBean bean)
            {
                try
                {
                    // The parsed bean is stored even when State is false, so loginToDetail can
                    // still open the detail page. Only a true State makes insure_text visible with
                    // its Infomation; otherwise the view keeps its current state. Any parse
                    // exception is printed and ignored.
                    incentiveBean = GsonUtil.fromJson3(bean.getData(), IncentiveBean.class);
                    if (incentiveBean != null)
                    {
                        if (incentiveBean.State)
                        {
                            insure_text.setVisibility(View.VISIBLE);
                            insure_text.setText(incentiveBean.Infomation);
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows privileges saved by an earlier getVipPermissionList so the panel is filled before the
     * network answers. With nothing cached it returns and leaves the VIP panel untouched.
     */
    private void getLoadVipPermission()
    {
        if (TextUtils.isEmpty(AppPreferences.getInstance().getVipPermission()))
        {
            return;
        } else
        {
            vip_center_linearlayout.setVisibility(View.VISIBLE);
            vipPermissionListBeen = GsonUtil.fromJson2(AppPreferences.getInstance().getVipPermission(), new TypeToken<ArrayList<VipPermissionListBean>>()
            {
            });
            if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0)
            {
                showVipPermission();
            }
        }
    }

    /**
     * 获取待处理数
     */
    final void getPendingCounts()
    {
        // The request carries no parameters other than the method name.
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetPendingCounts");
        VolleyHelper.execute(params, new ProgressCallback(getJumiActivity())
        {
            @Override
            public void onFailed(NetResponseBean data)
            {
            }

            @Override
            public void onFinished(NetResponseBean bean)
            {
                // Re-enables the car-order entry after each counts request. After a login,
                // onActivityResult opens the car order only while this entry is enabled.
                mytab_order_car_consult_fl.setEnabled(true);
            }

            @Override
            public void onSucceed(NetResponseBean bean)
            {
                // A null parse changes nothing. Otherwise the badge shows privateInsurances, and
                // isShowCardCenter decides whether the card-order entry is visible.
                getPendingCountsBean = GsonUtil.fromJson3(bean.getData(), GetPendingCountsBean.class);
                if (getPendingCountsBean != null)
                {
                    shownOrderNum(getPendingCountsBean.privateInsurances, mytab_order_need_pay_number);
                    // The title is rebuilt only while the fragment is visible. initTitle recreates
                    // the title icons and re-applies the red dots and the shake icon.
                    if (isVisible())
                    {
                        initTitle();
                    }
                    if (getPendingCountsBean.isShowCardCenter)
                    {
                        mytab_order_imi_fl.setVisibility(View.VISIBLE);
                    } else
                    {
                        mytab_order_imi_fl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取个人信息接口
     */
    final void getUserInfo()
    {
        // Returns without any request when logged out, so callers can call it in either state.
        if (AppPreferences.getInstance().isLoggedIn())
        {
            RequestParams params = new RequestParams(this);
            params.setMethod("channel.GetPartnerSiteLogo");
            VolleyHelper.execute(params, new ProgressCallback(getJumiActivity())
            {
                @Override
                public void onFailed(NetResponseBean data)
                {
                    // On failure the login/register panel replaces the profile panel, and
                    // isForceRefresh is set. getUserInfoSuccess clears it again.
                    metab_rl_oklogin.setVisibility(View.GONE);
                    mytab_raffle.setVisibility(View.GONE);
                    metab_ll_loginOrRegist.setVisibility(View.VISIBLE);

                    isForceRefresh = true;
                }

                @Override
                public void onFinished(NetResponseBean bean)
                {
                    // Stops both loading indicators and re-applies the shake icon visibility from
                    // the global config.
                    super.onFinished(bean);
                    mytab_progressBar.setVisibility(View.GONE);
                    me_tab_refresh_layout.setRefreshing(false);

                    showShake();
                }

                @Override
                public void onRequest(ParamsSource request)
                {
                    super.onRequest(request);
                    // The loading state is shown only for a first load. During pull-to-refresh, or
                    // when a profile is already cached, the old data stays on screen until the
                    // response arrives.
                    if (!me_tab_refresh_layout.isRefreshing())
                    {
                        if (userInfo == null)
                        {
                            mytab_progressBar.setVisibility(View.VISIBLE);
                            metab_rl_oklogin.setVisibility(View.GONE);
                            mytab_raffle.setVisibility(View.GONE);
                            metab_ll_loginOrRegist.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSucceed(NetResponseBean bean)
                {
                    try
                    {
                        // userInfo is replaced before parsing. If parsing throws,
                        // userInfo.userInfo may be left unset, and getUserInfoSuccess is then
                        // skipped.
                        userInfo = new GetUserInfoBean();
                        userInfo.userInfo = UserInfo.parser(new JSONObject(bean.getData()));
                        anonymousRecommend = userInfo.userInfo.AnonymousRecommend;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        // A parse error hides the profile panel and the raffle text. The login
                        // panel is not shown here.
                        metab_rl_oklogin.setVisibility(View.GONE);
                        mytab_raffle.setVisibility(View.GONE);
                    }
                    // 获取用户信息成功
                    if (userInfo.userInfo != null)
                    {
                        // Fills every profile view from the parsed bean.
                        getUserInfoSuccess();
                    }
                }
            });
        }
    }

    /**
     * 获取特权列表
     */
    final void getVipPermissionList()
    {
        // Sent with executeWithParams rather than execute, like getVipStateMessage.
        RequestParams params = new RequestParams(this);
        params.setMethod("vip/getVipPermissionList");
        VolleyHelper.executeWithParams(params, new ProgressCallback(getJumiActivity())
        {

            @Override
            public void onSucceed(NetResponseBean bean)
            {
                //        保存特权到本地
                if (!TextUtils.isEmpty(bean.getData()))
                {
                    // An empty response leaves both the panel and the cached value unchanged.
                    vip_center_linearlayout.setVisibility(View.VISIBLE);
                    vipPermissionListBeen = GsonUtil.fromJson2(bean.getData(), new TypeToken<ArrayList<VipPermissionListBean>>()
                    {
                    });
                    // The raw JSON is saved even if it parses to an empty list, and
                    // getLoadVipPermission reads it on the next start.
                    AppPreferences.getInstance().setVipPermissionValue(bean.getData());
                    if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0)
                    {
                        showVipPermission();
                    }
                }
            }
        });
    }


    // 会员中心接口
    final void getVipStateMessage()
    {
        // Fetches the VIP centre summary. A null parse returns before any view is touched.
        RequestParams params = new RequestParams(this);
        params.setMethod("vip/personalCenter");
        VolleyHelper.executeWithParams(params, new ProgressCallback(getJumiActivity())
        {
            @Override
            public void onSucceed(NetResponseBean bean)
            {
                // The new bean created here is overwritten by the parse on the next line. The
                // fields below are read only when the parsed result is not null.
                vipMemberMessageBean = new VipMemberMessageBean();
                vipMemberMessageBean = GsonUtil.fromJson3(bean.getData(), VipMemberMessageBean.class);
                if (vipMemberMessageBean == null)
                {
                    return;
                }
                // The raffle text is only ever made visible here, when checkIn.display is true and
                // the user is logged in. resetViews and the profile error paths are what hide it
                // again.
                vip_center_linearlayout.setVisibility(View.VISIBLE);
                vip_message.setText(vipMemberMessageBean.vipMessage);
                if (vipMemberMessageBean.checkIn != null)
                {
                    if (vipMemberMessageBean.checkIn.display)
                    {
                        if (AppPreferences.getInstance().isLoggedIn())
                        {
                            mytab_raffle.setVisibility(View.VISIBLE);
                            mytab_raffle.setText(vipMemberMessageBean.checkIn.tip);
                        }
                    }
                }
                // fightVip switches between VISIBLE and INVISIBLE, so the tip keeps its layout
                // space when hidden. A missing fightVip leaves the tip as it was.
                if (vipMemberMessageBean.fightVip != null)
                {
                    if (vipMemberMessageBean.fightVip.display)
                    {
                        me_tips_center.setVisibility(View.VISIBLE);
                        me_tips_center.setText(vipMemberMessageBean.fightVip.tip);
                    } else
                    {
                        me_tips_center.setVisibility(View.INVISIBLE);
                    }
                }
                // An empty icon URL hides the VIP badge. Otherwise the image loader shows the URL,
                // using the default VIP icon as the placeholder and on failure.
                if (!TextUtils.isEmpty(vipMemberMessageBean.icon))
                {
                    vip_imageview.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().showImage(vip_imageview, vipMemberMessageBean.icon, R.mipmap.vip_default_icon, R.mipmap.vip_default_icon);
                } else
                {
                    vip_imageview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the bitmap without a target view. Only a completed, non-null load makes
     * auth_linearlayout and the given image visible, so a failed or cancelled load leaves them as
     * they were.
     */
    private void getauth(String auth, final ImageView authimageview)
    {
        ImageLoaderHelper.getInstance().loadImage(auth, new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                if (loadedImage != null)
                {
                    auth_linearlayout.setVisibility(View.VISIBLE);
                    authimageview.setImageBitmap(loadedImage);
                    authimageview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {

            }
        });
    }

    private void loginToDetail()
    {
        // Does nothing until getInsure has stored a bean. When logged out it starts login with
        // activityRequestCode, and onActivityResult then calls toDetail.
        if (incentiveBean != null)
        {
            if (!AppPreferences.getInstance().isLoggedIn())
            {
                startActivityForResult(ACE_Login.class, activityRequestCode);
            } else
            {
                toDetail();
            }
        }
    }

    /**
     * 我的消息
     */
    final void myMsgClick()
    {
        startActivity(ACE_MessageList.class, ANIM_TYPE.RIGHT_IN);
    }


    /**
     * 点击统计事件
     */
    final void onClickEvent(String title)
    {
        // Reports the same title map under the "MY_GRZX" event to both analytics hooks of the base
        // activity. Nothing is sent when the context is not a JumiBaseActivity.
        if (mContext != null && mContext instanceof JumiBaseActivity)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", title);
            ((JumiBaseActivity) mContext).mobClickEventMap("MY_GRZX", map);
            // 上传数据统计
            ((JumiBaseActivity) mContext).draderaClickEventMap("MY_GRZX", map);
        }
    }


    private void registerLocalLoginBroadcast()
    {
        // The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
        // inside this app process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WebUserDataChange");
        intentFilter.addAction("action_user_info_change");
        intentFilter.addAction("android_action_config_setting");
        intentFilter.addAction("android_action_main_location_change");
        intentFilter.addAction("action_login_status_change");
        localBroadcastManager.registerReceiver(mUserInfoListener, intentFilter);
    }


    private void resetViews()
    {
        // Clearing userInfo makes the next getUserInfo show the progress bar again. The amounts
        // reset to "0元", "0元" and "0个", and initTitle re-applies the logged-out icons.
        userInfo = null;
        mytab_raffle.setVisibility(View.GONE);
        metab_rl_oklogin.setVisibility(View.GONE);
        mytab_progressBar.setVisibility(View.GONE);
        metab_ll_loginOrRegist.setVisibility(View.VISIBLE);
        mytab_asset_fee_tv.setText("0元");
        mytab_asset_balance_tv.setText("0元");
        mytab_asset_bonus_tv.setText("0个");
        mytab_order_need_pay_number.setVisibility(View.GONE);
        mytab_order_imi_fl.setVisibility(View.GONE);

        initTitle();
    }

    /**
     * 设置小红点
     */
    final void setRedPoint()
    {
        // Depends on rightImageview from initTitle. When logged out, every dot is hidden and the
        // plain message icon is used, whatever the config flags say.
        if (AppPreferences.getInstance().isLoggedIn())
        {
            if (ConstantValue.ConfigSetting.isRedPacket())
            {
                mytab_asset_bonus_red.setVisibility(View.VISIBLE);
            } else
            {
                mytab_asset_bonus_red.setVisibility(View.GONE);
            }
            if (ConstantValue.ConfigSetting.isMsg())
            {
                rightImageview.setImageResource(R.mipmap.dradera_icon_message_dot);
            } else
            {
                rightImageview.setImageResource(R.mipmap.dradera_icon_message);
            }
            // The customer dot needs both the config flag and the static isCilckCustomer. For
            // example, once the customer entry has been tapped, the dot stays hidden even while
            // the flag is still set.
            if (ConstantValue.ConfigSetting.isCustomer() && isCilckCustomer)
            {
                mytab_customer_red.setVisibility(View.VISIBLE);
            } else
            {
                mytab_customer_red.setVisibility(View.GONE);
            }
        } else
        {
            mytab_customer_red.setVisibility(View.GONE);
            mytab_asset_bonus_red.setVisibility(View.GONE);
            rightImageview.setImageResource(R.mipmap.dradera_icon_message);
        }
    }

    /**
     * 显示客服摇一摇
     */
    final void showShake()
    {
        // Visibility follows only the global IsOpenCustomerService flag. Login state plays no
        // part.
        if (ConstantValue.globalBean.IsOpenCustomerService)
        {
            shake_text.setVisibility(View.VISIBLE);
        } else
        {
            shake_text.setVisibility(View.GONE);
        }
    }

    private void showVipDialog(String info)
    {

        // The preference is written only when the dialog button is tapped. Because the dialog
        // cannot be cancelled, it keeps reappearing on later calls until the user confirms it
        // once.
        if (!AppPreferences.getInstance().isMyCenterDialogShown())
        {
            final NoticeDialog dialog = new NoticeDialog(mContext);
            dialog.setCancelable(false);
            dialog.getRightButton().setTextColor(getResources().getColor(R.color.font_blue));
            dialog.showNotice("如何升级聚米VIP?", info, "我知道了", null,
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            AppPreferences.getInstance().setMyCenterDialog(true);
                        }
                    }, null);
        }
    }

    /**
     * 显示会员特权
     */
    final void showVipPermission()
    {
        // Old items are removed first, so repeated calls replace the panel instead of adding to
        // it. An empty or null list leaves the panel empty and its visibility unchanged.
        flexbox_layout_vip.removeAllViews();
        if (vipPermissionListBeen != null && vipPermissionListBeen.size() > 0)
        {
            flexbox_layout_vip.setVisibility(View.VISIBLE);
            for (final VipPermissionListBean bean : vipPermissionListBeen)
            {
                View view = mInflater.inflate(R.layout.item_member_vip, null);
                // Each item is tagged with its privilege name. Its click opens the item's url in a
                // web page titled "特权中心" and records the name as the event title.
                view.setTag(bean.name);
                ImageView iv_item_nav = (ImageView) view.findViewById(R.id.iv_item_nav);
                TextView tv_item_nav = (TextView) view.findViewById(R.id.tv_item_nav);
                tv_item_nav.setText(bean.name);
                ImageLoaderHelper.getInstance().showImage(iv_item_nav, bean.icon, R.drawable.ic_empty, R.drawable.ic_empty);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LocalUrlBean urlBean = new LocalUrlBean();
                        urlBean.Url = bean.url;
                        urlBean.PageTitle = "特权中心";
                        urlBean.isJoin = true;
                        putExtra("data", urlBean);
                        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                        onClickEvent(bean.name);
                    }
                });
                flexbox_layout_vip.addView(view, params);
            }
        }
    }

    /**
     * 显示订单数目
     */
    final void shownOrderNum(int count, TextView textView)
    {
        // Made visible first, then hidden again only for zero. Examples: 0 hides the badge, 7
        // shows "7", 99 shows "99", and 100 or 150 shows "···".
        textView.setVisibility(View.VISIBLE);
        if (count == 0)
        {
            textView.setVisibility(View.GONE);
        } else if (count > 99)
        {
            textView.setText("···");
        } else
        {
            textView.setText(count + "");
        }
    }

    private void toActivityWeb()
    {
        // Opens the car-order web page. The same activity is used for every in-app web page,
        // reading a LocalUrlBean from the "data" extra.
        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = ConstantValue.CARORDERURL;
        bean.isJoin = true;
        bean.PageTitle = "车险订单";
        putExtra("data", bean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }

    /**
     * 已买到的产品
     */
    private void toBoughtProduct()
    {
        // ACE_CollectOrInsurance is shared with toCollect. The isCollect extra picks the list:
        // false for bought products, true for collected ones.
        putExtra("isCollect", false);
        startActivity(ACE_CollectOrInsurance.class, ANIM_TYPE.RIGHT_IN);

    }

    private void toCarOrder()
    {
        // A logged-out tap goes to login with loginRequestCode, and onActivityResult calls this
        // method again once logged in.
        if (!AppPreferences.getInstance().isLoggedIn())
        {
            startActivityForResult(ACE_Login.class, loginRequestCode);
        } else
        {
            toActivityWeb();
        }
    }

    /**
     * When logged out, it goes through login with claimsRequestCode and comes back here after
     * login. The shopping entry uses its own code, so after that login the shop page opens.
     */
    private void toClaimsCenter()
    {
        if (!AppPreferences.getInstance().isLoggedIn())
        {
            startActivityForResult(ACE_Login.class, claimsRequestCode);
        } else
        {
            // Logged-in path: opens the claims web page and records the claims title.
            LocalUrlBean bean = new LocalUrlBean();
            bean.Url = ConstantValue.DINGDONGURL;
            bean.PageTitle = getString(R.string.my_lpzx);
            bean.isJoin = true;
            putExtra("data", bean);
            startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
            onClickEvent(getString(R.string.my_lpzx));
        }
    }

    /**
     * 收藏的产品
     */
    private void toCollect()
    {
        putExtra("isCollect", true);
        startActivity(ACE_CollectOrInsurance.class, ANIM_TYPE.RIGHT_IN);
    }

    private void unRegisterLocalLoginBroadcast()
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Pairs with registerLocalLoginBroadcast. onDestroyView calls it so the receiver stops
        // touching views that no longer exist.
        localBroadcastManager.unregisterReceiver(mUserInfoListener);
    }

    @Override
    public String getAreaCode()
    {
        // The last location is stored as colon-separated fields, and the second field is returned.
        // For example, "x:y:z" gives "y" and "x:" gives "", because the limit -1 keeps the
        // trailing empty field. An empty stored value gives "".
        String location = AppPreferences.getInstance().getLastLocation();
        String areaCode = "";
        if (!TextUtils.isEmpty(location))
        {
            String[] split = location.split(":", -1);
            areaCode = split[1];
        }
        return areaCode;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fmt_me_tab;
    }


    protected void getUserInfoSuccess()
    {
        // The local UserInfo shadows the field of the same name, so this.userInfo is the wrapper
        // and userInfo is the parsed profile.
        UserInfo userInfo = this.userInfo.userInfo;
        // Fee and balance pass through normalizeAmount and get the "元" suffix. The red-packet
        // count gets "个".
        mytab_asset_fee_tv.setText(CommonUtils.normalizeAmount(userInfo.Payment) + "元");
        mytab_asset_balance_tv.setText(CommonUtils.normalizeAmount(userInfo.AccountMoney) + "元");
        mytab_asset_bonus_tv.setText(userInfo.RedPacketCount + "个");
        user_name.setText(userInfo.Name);
        try
        {
            // For an Area like "A-B-C", only the part after the first dash, "B", is shown. An Area
            // with no dash is shown whole. If Area is null or has nothing after the dash, the
            // exception is caught and the city text keeps its previous value.
            if (userInfo.Area.contains("-"))
            {
                String[] a = userInfo.Area.split("-");
                city_name.setText(a[1]);
            } else
            {
                city_name.setText(userInfo.Area);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(userInfo.SiteLogoUrl))
        {
            String urlString = userInfo.SiteLogoUrl;
            AppLogger.logDebug("图片URL-->" + urlString);
            ImageLoaderHelper.getInstance().showImage(mytab_iv_head, urlString, R.drawable.usercenter_icon, R.drawable.usercenter_icon);
        } else
        {
            mytab_iv_head.setImageResource(R.drawable.usercenter_icon);
        }
        // 重置强制刷新标记
        isForceRefresh = false;
        // The profile panel replaces the login/register panel only after the fields above are
        // filled.
        metab_rl_oklogin.setVisibility(View.VISIBLE);
        metab_ll_loginOrRegist.setVisibility(View.GONE);


        // When the badge is to be shown, the icon is loaded only for a non-empty URL, and getauth
        // reveals auth_linearlayout once it loads. Otherwise both views are made invisible, which
        // keeps their layout space.
        if (userInfo.WhetherDisplayAuthenticationState)
        {
            metab_rl_oklogin_auth.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.AuthenticationStateIcon))
            {
                getauth(userInfo.AuthenticationStateIcon, auth_head_icon);
            }
        } else
        {
            metab_rl_oklogin_auth.setVisibility(View.INVISIBLE);
            auth_linearlayout.setVisibility(View.INVISIBLE);
        }

        // Copied even when empty. An empty value makes the recommend entry fall back to
        // ACE_RecommendRegist.
        DirectSalesUrl = userInfo.DirectSalesUrl;

        // Server texts overwrite the recommend headings only when they are non-empty. Otherwise
        // the current texts, such as the defaults the receiver sets on logout, stay.
        if (!TextUtils.isEmpty(userInfo.RecommendBigDocuments))
        {
            my_recommend_regist.setText(userInfo.RecommendBigDocuments);
        }
        if (!TextUtils.isEmpty(userInfo.RecommendSmallDocuments))
        {
            my_recommend_regist_sub.setText(userInfo.RecommendSmallDocuments);
        }

    }

    @Override
    public void initTitle()
    {
        // Clears the title bar and adds two new image views each time, then reassigns
        // rightImageview and shake_text to them. That is why showShake and setRedPoint must run at
        // the end: the new views start with default images and visibility.
        title_linearlayout.resetTitle();

        //  消息和摇一摇
        rightImageview = title_linearlayout.addRightImage(R.mipmap.dradera_icon_message);
        rightImageview.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myMsgClick();
                onClickEvent(getString(R.string.my_xx));
            }
        });

        shake_text = title_linearlayout.addRightImage(R.mipmap.dradera_nav_icon_kefu);
        shake_text.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(ACP_Shake_Customer.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_kf));
            }
        });
        showShake();
        setRedPoint();
    }

    @Override
    public boolean isCopyParentTitle()
    {
        // False means this fragment builds its own title through initTitle instead of using the
        // parent's.
        return false;
    }

    @Override
    public boolean isGettingData()
    {
        // Reports only pull-to-refresh activity. Loads that show the progress bar are not counted.
        return me_tab_refresh_layout.isRefreshing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A pull refetches every section, including pending counts, and asks for a config update.
        // The onFinished callback of getUserInfo stops the spinner.
        me_tab_refresh_layout.setColorSchemeResources(R.color.red, R.color.font_black_light, R.color.btn_bg_green, R.color.orange);
        me_tab_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getUserInfo();
                getVipStateMessage();
                getInsure();
                getPendingCounts();
                getVipPermissionList();
                CommonUtils.sendLocalAction(mContext, "android_action_update_config_setting");
            }
        });
        // The starting enabled state comes from the stored login flag. changState updates it on
        // each resume.
        if (AppPreferences.getInstance().isLoggedIn())
        {
            me_tab_refresh_layout.setEnabled(true);
        } else
        {
            me_tab_refresh_layout.setEnabled(false);
        }
        //        加载保存的会员特权
        getLoadVipPermission();
        // 注册登录状态广播
        registerLocalLoginBroadcast();
        // 获取会员特权数据
        getVipPermissionList();
        // 获取会员中心
        getVipStateMessage();
        // 获取个人信息
        getUserInfo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears a flag kept by the base fragment.
        isStartActivity = false;
        if (data != null)
        {
            switch (requestCode)
            {
                // 1003 is the result from the profile screens opened in onClick. It writes the
                // edited name and area back into the cached profile, so that a later call to
                // getUserInfoSuccess keeps them, once userInfo has loaded. It requires the
                // result extra to be present.
                case 1003:
                    // 设置名字、地址
                    ACE_MyUserBaseInfo.UserBaseInfoResult result = (ACE_MyUserBaseInfo.UserBaseInfoResult) data.getSerializableExtra("data");
                    if (!TextUtils.isEmpty(result.name))
                    {
                        user_name.setText(result.name);
                    }
                    if (!TextUtils.isEmpty(result.location))
                    {
                        city_name.setText(result.location);
                    }
                    if (userInfo != null && userInfo.userInfo != null)
                    {
                        userInfo.userInfo.Name = result.name;
                        userInfo.userInfo.Area = result.location;
                    }
                    break;
            }
        }
        // After a login started from a gated entry, the matching action runs again. For example,
        // tapping the shopping entry while logged out starts login with 1104; on return,
        // onClick(mytab_shopping_framelayout) runs and opens the shop page. If the user comes back
        // still logged out, nothing is resumed.
        if (requestCode == loginRequestCode && AppPreferences.getInstance().isLoggedIn())
        {
            if (mytab_order_car_consult_fl.isEnabled())
            {
                toCarOrder();
            }
        } else if (requestCode == activityRequestCode && AppPreferences.getInstance().isLoggedIn())
        {
            toDetail();
        } else if (requestCode == claimsRequestCode && AppPreferences.getInstance().isLoggedIn())
        {
            toClaimsCenter();
        } else if (requestCode == shopRequestCode && AppPreferences.getInstance().isLoggedIn())
        {
            onClick(mytab_shopping_framelayout);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        if (activity != null)
        {
            // The cast expects the host to be ACT_JumiTabMain. Any other activity type throws
            // ClassCastException here.
            jumiTabMain = (ACT_JumiTabMain) activity;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id. Most branches open a native screen or a web page and record an
        // analytics event, and unknown ids fall through to default.
        switch (v.getId())
        {
            // The head image, auth badge and user-info row all open ACE_MyUserInfo from the host
            // activity with request code 1003. The current profile goes in the "data" extra when
            // one is loaded.
            case R.id.mytab_iv_head:
                //    个人信息页面
                Intent iUserData = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null)
                {
                    iUserData.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(iUserData, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                onClickEvent(getString(R.string.my_tx));
                break;
            case R.id.metab_rl_oklogin_auth:
                //     认证信息
                Intent iauth = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null)
                {
                    iauth.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(iauth, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                onClickEvent(getString(R.string.my_rzbt));
                break;
            case R.id.metab_bt_login:
                startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.login));
                break;
            case R.id.metab_rl_oklogin_userinfo:
                //     个人信息
                Intent iUserinfo = new Intent(mContext, ACE_MyUserInfo.class);
                if (userInfo != null)
                {
                    iUserinfo.putExtra("data", userInfo.userInfo);
                }
                mActivity.startActivityForResult(iUserinfo, 1003);
                mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                onClickEvent(getString(R.string.my_user_info));
                break;
            case R.id.vip_message:
                // Nothing happens until getVipStateMessage has stored a response.
                if (vipMemberMessageBean != null)
                {
                    LocalUrlBean vipbean = new LocalUrlBean();
                    vipbean.Url = vipMemberMessageBean.url;
                    vipbean.isJoin = true;
                    putExtra("data", vipbean);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                    onClickEvent(getString(R.string.my_hytsy));
                }
                break;
            case R.id.mytab_raffle:
                // The checkIn url and tip become the web page address and title, and the tip is
                // also the event title.
                if (vipMemberMessageBean != null)
                {
                    LocalUrlBean vipbean = new LocalUrlBean();
                    vipbean.Url = vipMemberMessageBean.checkIn.url;
                    vipbean.PageTitle = vipMemberMessageBean.checkIn.tip;
                    vipbean.isJoin = true;
                    putExtra("data", vipbean);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                    onClickEvent(vipMemberMessageBean.checkIn.tip);
                }
                break;
            case R.id.me_tips_center:
                // Both the response and its fightVip must be present before the link opens.
                if (vipMemberMessageBean != null && vipMemberMessageBean.fightVip != null)
                {
                    LocalUrlBean bean2 = new LocalUrlBean();
                    bean2.Url = vipMemberMessageBean.fightVip.url;
                    bean2.PageTitle = vipMemberMessageBean.fightVip.tip;
                    bean2.isJoin = true;
                    putExtra("data", bean2);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                    onClickEvent(vipMemberMessageBean.fightVip.tip);
                }
                break;
            case R.id.vip_linearlayout:
                //        会员中心
                startActivity(ACE_MemberCenter.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_hyzx));
                break;
            // 已完成
            case R.id.mytab_order_paid_fl:
                // Both the completed and the pending entry open the same order screen.
                startActivity(ACE_AllOrderV4.class, ANIM_TYPE.RIGHT_IN);
                break;
            // 待处理
            case R.id.mytab_order_need_pay_fl:
                startActivity(ACE_AllOrderV4.class, ANIM_TYPE.RIGHT_IN);
                break;
            // 车险订单
            case R.id.mytab_order_car_consult_fl:
                onClickEvent(getString(R.string.my_cxdd));
                // The event is recorded before toCarOrder, whether or not a login screen comes
                // first.
                toCarOrder();
                break;
            // 团意
            case R.id.mytab_group_imi_fl:
                LocalUrlBean group_bean = new LocalUrlBean();
                group_bean.Url = ConstantValue.GROUPURL;
                group_bean.PageTitle = getString(R.string.pro_storage_title_tuanyi);
                group_bean.isJoin = true;
                putExtra("data", group_bean);
                startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_tyx));
                break;
            // 卡单
            case R.id.mytab_order_imi_fl:
                onClickEvent(getString(R.string.my_kdd));
                startActivity(ACE_CardDetail.class, ANIM_TYPE.RIGHT_IN);
                break;
            // 周保险  激励
            case R.id.insure_text:
                loginToDetail();
                break;
            // 我的佣金
            case R.id.mytab_asset_fee_fl:
                // Type 1 opens the native fee screen and type 2 opens the income web page. Any
                // other value ignores the tap.
                if (ConstantValue.globalBean.MyIncomeViewJumpType == 1)
                {
                    startActivity(ACE_MyServiceFee.class, ANIM_TYPE.RIGHT_IN);
                } else if (ConstantValue.globalBean.MyIncomeViewJumpType == 2)
                {
                    LocalUrlBean myincome_bean = new LocalUrlBean();
                    myincome_bean.Url = ConstantValue.MYSERVICEINCOME;
                    myincome_bean.PageTitle = getString(R.string.myservice);
                    myincome_bean.isJoin = true;
                    putExtra("data", myincome_bean);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                    onClickEvent(getString(R.string.myservice));
                }
                break;
            // 我的余额
            case R.id.mytab_asset_balance_fl:
                putExtra("intent_data", true);
                startActivity(ACE_MyBalance.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_ye));
                break;
            // 我的红包
            case R.id.mytab_asset_bonus_fl:
                startActivity(ACE_CashBonus.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_hb));
                break;
            // 已买到的产品
            case R.id.my_buy_framelayout:
                onClickEvent(getString(R.string.my_yjcp));
                toBoughtProduct();
                break;
            // 收藏的产品
            case R.id.my_collect_framelayout:
                onClickEvent(getString(R.string.my_sccp));
                toCollect();
                break;
            //  限时特价
            case R.id.my_flash_sale_framelayout:
                LocalUrlBean bean = new LocalUrlBean();
                bean.Url = ConstantValue.FLASHSALEURL;
                bean.PageTitle = getString(R.string.my_flash_sale);
                bean.isJoin = true;
                putExtra("data", bean);
                startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.my_flash_sale));
                break;
            case R.id.mytab_recommend_framelayout:
                // The stored direct-sales link is used only while logged in. Otherwise the
                // register screen opens with anonymousRecommend as its "data" extra. The event is
                // recorded in both cases.
                if (!TextUtils.isEmpty(DirectSalesUrl) && AppPreferences.getInstance().isLoggedIn())
                {
                    LocalUrlBean recommend = new LocalUrlBean();
                    recommend.Url = DirectSalesUrl;
                    recommend.isJoin = true;
                    putExtra("data", recommend);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                } else
                {
                    Intent intent = new Intent(mContext, ACE_RecommendRegist.class);
                    intent.putExtra("data", anonymousRecommend);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                }
                onClickEvent(getString(R.string.recommend_regist));
                break;
            case R.id.mytab_shopping_framelayout:
                if (!AppPreferences.getInstance().isLoggedIn())
                {
                    // Login with shopRequestCode, so onActivityResult re-enters this branch once
                    // logged in.
                    startActivityForResult(ACE_Login.class, shopRequestCode);
                } else{
                    LocalUrlBean bean3 = new LocalUrlBean();
                    bean3.Url = ConstantValue.MYWEISHOP;
                    bean3.PageTitle = getString(R.string.my_wei_sell);
                    bean3.isJoin = true;
                    putExtra("data", bean3);
                    startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
                    onClickEvent(getString(R.string.my_wei_sell));
                }
                break;
            case R.id.mytab_customer_framelayout:
                // Tapping while the customer flag is set clears the static isCilckCustomer, so
                // setRedPoint stops showing this dot. The dot is also hidden at once.
                if (ConstantValue.ConfigSetting.isCustomer())
                {
                    isCilckCustomer = false;
                }
                if (mytab_customer_red.getVisibility() == View.VISIBLE)
                {
                    mytab_customer_red.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mContext, ACE_Customer.class);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
                onClickEvent(getString(R.string.my_khgl));
                break;
            // 理赔中心
            case R.id.mytab_ll_claims_center:
                // Login gating and resuming are handled inside toClaimsCenter.
                toClaimsCenter();
                break;
            // 设置
            case R.id.mytab_ll_setting:
                startActivity(ACE_Settins.class, ANIM_TYPE.RIGHT_IN);
                onClickEvent(getString(R.string.settings));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCurrentTabClick()
    {
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistering here matches the registration in onActivityCreated, so the receiver lives
        // exactly as long as the view.
        unRegisterLocalLoginBroadcast();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the title icons and red dots are rebuilt.
        if (!hidden)
        {
            this.initTitle();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A hidden tab skips the session check and refetch. onHiddenChanged only rebuilds the
        // title.
        if (isVisible())
        {
            isLogin = CommonUtils.isSessionActive();
            changState(isLogin);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are attached on every start. Setting the same listener again replaces the
        // previous one, so repeated starts add nothing extra.
        metab_bt_login.setOnClickListener(this);
        metab_rl_oklogin.setOnClickListener(this);
        mytab_order_paid_fl.setOnClickListener(this);
        mytab_order_car_consult_fl.setOnClickListener(this);
        mytab_order_need_pay_fl.setOnClickListener(this);
        mytab_order_imi_fl.setOnClickListener(this);
        mytab_group_imi_fl.setOnClickListener(this);
        mytab_asset_fee_fl.setOnClickListener(this);
        mytab_asset_bonus_fl.setOnClickListener(this);
        mytab_asset_balance_fl.setOnClickListener(this);
        insure_text.setOnClickListener(this);
        mytab_raffle.setOnClickListener(this);
        my_buy_framelayout.setOnClickListener(this);
        my_collect_framelayout.setOnClickListener(this);
        my_flash_sale_framelayout.setOnClickListener(this);
        mytab_recommend_framelayout.setOnClickListener(this);
        mytab_shopping_framelayout.setOnClickListener(this);
        mytab_customer_framelayout.setOnClickListener(this);
        mytab_ll_claims_center.setOnClickListener(this);
        mytab_ll_setting.setOnClickListener(this);
        vip_linearlayout.setOnClickListener(this);
        metab_rl_oklogin_auth.setOnClickListener(this);
        metab_rl_oklogin_userinfo.setOnClickListener(this);
        mytab_iv_head.setOnClickListener(this);
        me_tips_center.setOnClickListener(this);
        vip_message.setOnClickListener(this);
    }

    public void toDetail()
    {
        // Reads incentiveBean.Url, so it expects getInsure to have stored a bean. loginToDetail
        // checks for one before either the direct call or the login round trip that leads here.
        onClickEvent(getString(R.string.my_wdjl));
        LocalUrlBean bean = new LocalUrlBean();
        bean.Url = incentiveBean.Url;
        bean.PageTitle = getString(R.string.week_icon_text);
        bean.isJoin = true;
        putExtra("data", bean);
        startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }


}
