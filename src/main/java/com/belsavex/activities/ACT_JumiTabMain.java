/*
 * Hosts the app's four-tab main screen and coordinates what happens around it at startup:
 * statistics calls, global and config settings, update checks, location, city popups, the home
 * advert and the monthly paper badge. Tab views map to fragments created by FragmentFactory, and
 * each fragment is tagged with its tab view id. onClick decides whether a tab switch may happen,
 * and onClickFragment shows, hides, adds or recreates the fragment. Location results, login
 * changes and city choices all lead to getPartnerArea or startLoadFragmentNetData. Those calls in
 * turn send the main location-change action that mLoginChangeReceiver listens for, so the order of
 * these calls decides which popups appear.
 */
package com.belsavex.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.HomeAdvertisingBean;
import com.belsavex.bean.CityList;
import com.belsavex.bean.JumpBean;
import com.belsavex.bean.VIPMessageBean;
import com.belsavex.bean.pro.AreaBean;
import com.belsavex.bean.recommend.LocatedAreaBean;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.GlobalBean;
import com.belsavex.network.netBean.UpdateInfo;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.push.bean.PushBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.UpdateManager;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConfigSettings;
import com.belsavex.utils.UrlIntentHelper;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.fragments.FMC_TabMainV4;
import com.belsavex.fragments.FMP_FindTab;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.fragments.FMT_ShareTab;

import java.util.HashMap;

/**
 * Works as the click listener for its own tab views (set up in init). Network replies arrive
 * through ProgressCallback subclasses that write straight into this activity's fields.
 */
public class ACT_JumiTabMain extends JumiBaseActivity {

    /**
     * Request code for ACE_CityLocation. Its RESULT_OK reply runs initLoad, and its replies are
     * never forwarded to the current fragment.
     */
    private static final int LOCADCITY = 101;
    /**
     * Excluded from the forwarding to fragments in onActivityResult, like LOCADCITY.
     */
    private static final int LOCADCITYNORESULT = 102;

    /**
     * Values of the RL_MODULE extra that enterViewModule accepts. Only Tab_main_index (0) is ever
     * stored in curFragmentIndex, and only as its starting value.
     */
    public static final int Tab_main_index = 0;
    public static final int Tab_find_index = 1;
    public static final int Tab_share_index = 2;
    public static final int Tab_me_index = 3;
    /**
     * Intent extra key holding a tab index from 0 to 3. Any other value makes initLoad fall back
     * to the saved tab.
     */
    public static String RL_MODULE = "rl_module";

    @ViewInject(id = R.id.llayout_container_body)
    private FrameLayout llayout_container_body;   //框架容器
    @ViewInject(id = R.id.rl_jumi_module)
    private RelativeLayout rl_jumi_module;

    @ViewInject(id = R.id.rl_find_module)
    private RelativeLayout rl_find_module;

    @ViewInject(id = R.id.rl_share_module)
    private RelativeLayout rl_share_module;

    @ViewInject(id = R.id.rl_me_module)
    private RelativeLayout rl_me_module;
    @ViewInject(id = R.id.tv_me_red)
    private ImageView tv_me_red;

    @ViewInject(id = R.id.tv_find_red)
    private ImageView tv_find_red;

    @ViewInject(id = R.id.month_pager_text)
    public TextView month_pager_text;
    @ViewInject(id = R.id.title)
    View title;
    /**
     * Text for month_pager_text, built from the VIP message's Month followed by its VipName.
     * showPaper is reset when getVipDialog is called with type 5.
     */
    public String paperMonth;
    public boolean showPaper = false;

    /**
     * Holds Tab_main_index until the first tab switch, then the view id of the selected tab. That
     * id is also the fragment tag, so getFragmentByTag(curFragmentIndex) finds nothing while the
     * value is still 0.
     */
    private int curFragmentIndex = Tab_main_index;
    private FragmentManager fragmentManager;

    /**
     * Receives afterInit() each time startLoadFragmentNetData runs.
     */
    private AppInit initListener;
    /**
     * Last parsed home advert. isLoaddAd stops getMainAdv from being requested again once a reply
     * has been handled.
     */
    HomeAdvertisingBean mainAdvBean;
    boolean isLoaddAd = false;
    private boolean isShowedAd = false;

    /**
     * Set to false on every tab switch in onClick.
     */
    private boolean isFrist = true;
    private boolean isShow = false;


    /**
     * Registered through LocalBroadcastManager by registerLocalLoginBroadcast and removed in
     * onDestroy.
     */
    private BroadcastReceiver mLoginChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A login change re-runs initLoad(true), which skips starting location, and then
                // reloads the fragment data while announcing a location change.
                if (action.equals("action_login_status_change")) {
                    LogUtil.log(this, "接收用户登录信息改变");
                    initLoad(true);
                    startLoadFragmentNetData(true);
                } else if (action.equals("android_action_main_location_change")) {
                    if (locatedAreaBean != null) {
                        getPartnerArea(false);
                    }
                }
            }
        }
    };
    /**
     * Uptime in milliseconds of the last two back presses, oldest first. Both start at 0.
     */
    private long[] backPressTimes = new long[2];
    private long time = 0L;


    /**
     * Exits only when two back presses fall within 2000 ms. For presses at uptime 10000 and 11500,
     * the array becomes [10000, 11500], and 10000 >= 11500 - 2000 = 9500, so the app exits.
     */
    private void exit() {
        // Shifts the older press out before the current press is written into the last slot.
        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
        // On the very first press, slot 0 still holds 0. That passes only if the device uptime is
        // 2000 ms or less, so in practice the first press shows the toast.
        if (backPressTimes[0] >= (SystemClock.uptimeMillis() - 2000)) {
            cancelToast();
            StatisticsAgent.onExit(mContext);
            VolleyHelper.stop();
            finish();
            // After stopping statistics and network requests, the process itself is ended, not
            // just this activity.
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            showToast("再按一次退出程序!");
        }
    }

    /**
     * Fires 3000 ms after startLocation asks for updates. From then on, the area lookup goes ahead
     * whether or not a fix has arrived.
     */
    Handler timeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The action is sent before getPartnerArea. If locatedAreaBean is already set,
                    // mLoginChangeReceiver also calls getPartnerArea.
                    CommonUtils.sendLocalAction(mContext, "android_action_main_location_change");
                    getPartnerArea(true);
                    break;
            }
        }
    };

    /**
     * 获取全局配置
     */
    final void getGlobalConfig() {
        // Loads the global config once per initLoad and keeps it in ConstantValue.globalBean,
        // where other code reads it as static state.
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetGlobalConfig");
        VolleyHelper
                .execute(
                        params,
                        new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                                if (!TextUtils.isEmpty(data.getData())) {
                                    // The whole parsed bean replaces any earlier value. Empty data
                                    // leaves the previous global config in place.
                                    GlobalBean globalConfig = GsonUtil.fromJson3(data.getData(), GlobalBean.class);
                                    ConstantValue.globalBean = globalConfig;
                                    //城市列表
                                    if (!TextUtils.isEmpty(globalConfig.HotCities) || !TextUtils.isEmpty(globalConfig.Cities)) {
                                        CityList cityList = new CityList();
                                        cityList.HotCities = globalConfig.HotCities;
                                        cityList.Cities = globalConfig.Cities;
                                        AppPreferences.getInstance().setCityList(cityList);
                                        AppPreferences.getInstance().setTicketStatus(globalConfig.TicketStatus);
                                        AppPreferences.getInstance().setJmccBanner(globalConfig.JmccBanner);
                                    }
                                    // Also refreshes the tab red dots, because the config may have
                                    // arrived after the login state changed.
                                    ConstantValue.IM_ID = globalConfig.IM;
                                    setPersonalCenterRedPoint();
                                    ConstantValue.TICKETNO = globalConfig.TicketNo;
                                }
                            }
                        }
                );
    }

    /**
     * 获取当前位置
     */
    final void getLocateArea(BeanHashMap map) {
        // Asks the server which area the device is in; initLoad-related code passes a null map
        // here. The result replaces mPartnerArea and is saved as the location preference.
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetLocatedArea");
        params.setArgs(GsonUtil.toJson(map));
        VolleyHelper
                .execute(
                        params,
                        new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                                if (!TextUtils.isEmpty(data.getData())) {
                                    // A parse that returns null leaves preferences and popups
                                    // untouched.
                                    mPartnerArea = GsonUtil.fromJson3(data.getData(), AreaBean.class);
                                    if (mPartnerArea != null) {
                                        AppPreferences.getInstance().setLocation(mPartnerArea.getAreaString());
                                        // The first time through (the city list has not been shown
                                        // yet), the city popup opens with type 0. Otherwise the
                                        // fragments just reload their data.
                                        if (!AppPreferences.getInstance().showCitylist()) {
                                            showDialogLocatCity(0);
                                        } else {
                                            startLoadFragmentNetData(true);
                                        }
                                    }
                                }
                            }
                        }
                );
    }


    /**
     * 获取当前位置
     */
    final void getPartnerArea(boolean isLocate) {
        // Fetches the partner area, then picks the next step from two things: whether the user has
        // chosen or skipped a city locally (locatedAreaBean) and whether they are logged in.
        // Success and failure share onResponse. A failure is treated like an empty area, and the
        // isLocate argument is not read.
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetPartnerArea");
        VolleyHelper
                .execute(
                        params,
                        new ProgressCallback(this,
                                getString(R.string.load)) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                                onResponse(true, data);
                            }

                            @Override
                            public void onFailed(NetResponseBean data) {
                                onResponse(false, data);
                            }

                            public void onResponse(boolean isSucced, NetResponseBean data) {
                                // Cleared first, so a failure, or a reply that parses to null,
                                // always leaves mPartnerArea null.
                                mPartnerArea = null;
                                if (isSucced) {
                                    mPartnerArea = GsonUtil.fromJson3(data.getData(), AreaBean.class);
                                }
                                // No local choice yet. A server area is saved and offered: a
                                // logged-out user gets the region dialog, and a logged-in user
                                // gets the city popup.
                                if (locatedAreaBean == null) {
                                    if (mPartnerArea != null) {
                                        AppPreferences.getInstance().setLocation(mPartnerArea.getAreaString());
                                        // Logged-out users must choose or skip a region through
                                        // showDialogToLocation. The city popup is not shown to
                                        // them.
                                        if (!AppPreferences.getInstance().isLoggedIn()) {
                                            showDialogToLocation();
                                            return;
                                        }
                                        showDialogLocatCity(3);
                                    } else {
                                        // No server area either. A logged-in user who has not yet
                                        // seen the city list falls back to the device-location
                                        // lookup; everyone else just loads the fragments.
                                        locatedAreaBean = null;
                                        if (AppPreferences.getInstance().isLoggedIn() && !AppPreferences.getInstance().showCitylist()) {
                                            CommonUtils.sendLocalAction(mContext, "android_action_main_location_change");
                                            getLocateArea(null);
                                        } else {
                                            CommonUtils.sendLocalAction(mContext, "android_action_main_location_change");
                                            startLoadFragmentNetData(true);
                                            mPartnerArea = null;
                                        }
                                    }
                                } else {
                                    // A local choice exists. Logged-out users still get the region
                                    // dialog.
                                    if (!AppPreferences.getInstance().isLoggedIn()) {
                                        showDialogToLocation();
                                    } else {
                                        // When the activity was opened from
                                        // ACE_ClientScheduleAlert, the city popup is skipped so it
                                        // doesn't cover that screen.
                                        if (!CommonUtils.getClassSimpleName(ACE_ClientScheduleAlert.class)
                                                .equals(getIntent().getStringExtra("source"))) {
                                            showDialogLocatCity(3);
                                        }
                                    }
                                }

                            }
                        }
                );
    }

    /**
     * Runs the whole startup sequence and can run again after a login change or a city choice.
     * isClear is true on those reruns, so location is started only from onCreate. At the end,
     * popupHandler is scheduled to check for the VIP paper 4000 ms later.
     */
    private void initLoad(boolean isClear) {
        int moduleType = -1;
        if (getIntent() != null) {
            moduleType = getIntent().getIntExtra(RL_MODULE, -1);
        }
        // A valid RL_MODULE extra selects that tab. Otherwise the saved curFragmentIndex is
        // reselected, and onClick(int) maps 0 to the home tab.
        if (moduleType >= 0 && moduleType <= 3) {
            enterViewModule(getIntent());
        } else {
            onClick(curFragmentIndex);
        }
        // Copies the stored session and user tag into the static fields on AppBaseApplication
        // before any of the network calls below are queued.
        AppBaseApplication.SESSION = AppPreferences.getInstance().getSession();
        AppBaseApplication.USERTAG = AppPreferences.getInstance().getUsertag();
        // Each of these starts its own request. Only getGlobalConfig changes state that this
        // activity later reads.
        addFirstInData();
        addOpenAppData();
        getGlobalConfig();
        addLogininfo();
        BaseUtils.checkVersionFirstLaunch(mContext);
        // Registration happens again on every rerun. registerLocalLoginBroadcast unregisters
        // first, so the receiver ends up registered once.
        registerLocalLoginBroadcast();
        toSpecialPage(getIntent());
        // Must be assigned before locationPermission, since startLocation uses it and onDestroy
        // removes updates from it.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Location is started only when the permission is already held. onRequestPermissionsResult
        // starts it later if it is granted then.
        if (!isClear) {
            locationPermission();
        }
        // Channel "31" uses the BDAutoUpdateSDK flow until a fixed epoch-millisecond cutoff. Every
        // other case uses the server's version check.
        if (AppInfoUtils.getChannel(JumiApplication.CONTEXT).equals("31") && System.currentTimeMillis() < 1500110299000l) {
            updateBaidu();
        } else {
            autoCheckVersionUpdate();
        }
        //画报加载
        popupHandler.sendEmptyMessageDelayed(0, 4000);
    }

    /**
     * Does nothing while fine location is missing. onRequestPermissionsResult calls startLocation
     * once it is granted.
     */
    private void locationPermission() {
        if (CommonUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        }
    }

    /**
     * Without any enabled provider, a logged-in user gets the area lookup straight away and
     * nothing happens for a logged-out user. Otherwise updates come from the network provider, or
     * from GPS if there is no network provider, and timeoutHandler then gets message 0 after 3000
     * ms. That timeout is only posted on the branch where updates were requested.
     */
    private void startLocation() {
        // Both providers must be off for this shortcut, so if either one is enabled the code goes
        // to the permission check.
        if (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (AppPreferences.getInstance().isLoggedIn()) {
                getPartnerArea(false);
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Minimum time and distance are both 0, so every fix is delivered until onDestroy
            // removes the listener.
            if (mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            } else if (mLocationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
            //定位超时处理
            timeoutHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Listens for both the login-change and the main location-change actions on the one receiver.
     */
    private void registerLocalLoginBroadcast() {
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(mContext);
        // Removes any earlier registration, so repeated initLoad calls don't deliver each action
        // twice.
        local.unregisterReceiver(mLoginChangeReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_status_change");
        filter.addAction("android_action_main_location_change");
        local.registerReceiver(mLoginChangeReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_jumi_tab_main;
    }

    /**
     * Handles deep links, the source extra and the restored tab, and then either starts initLoad
     * or waits for the user to choose a city.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A link with the scheme dradera opens CommonWebActivity, with the link's encoded
            // query as the URL. Startup below still continues.
            Uri data = getIntent().getData();
            if (data != null && data.getScheme().equals("dradera")) {
                String query = data.getEncodedQuery();
                LocalUrlBean localUrlBean = new LocalUrlBean();
                localUrlBean.Url = query;
                localUrlBean.isJoin = true;
                putExtra("data", localUrlBean);
                startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
            }
        }

        // ConfigSetting is loaded from preferences here, before initLoad, because
        // setPersonalCenterRedPoint reads it without a null check.
        String source = getIntent().getStringExtra("source");
        ConstantValue.ConfigSetting = AppPreferences.getInstance().getConfigSettings();

        AppLogger.logDebug(ACT_JumiTabMain.class.getSimpleName() + "-->" + source);
        // A source extra naming ACE_MainView or ACE_ClientScheduleAlert reopens that screen on top
        // of the tabs.
        if (CommonUtils.getClassSimpleName(ACE_MainView.class)
                .equals(source)) {
            startActivity(ACE_MainView.class);
        } else if (CommonUtils.getClassSimpleName(ACE_ClientScheduleAlert.class)
                .equals(source)) {
            startActivity(ACE_ClientScheduleAlert.class);
        }
        closeUmeng();
        // Restores the tab id that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            curFragmentIndex = savedInstanceState.getInt("cur_fragment_index", Tab_main_index);
        }


        // Logged out with no saved area: startup waits until ACE_CityLocation returns RESULT_OK to
        // LOCADCITY, and onActivityResult then runs initLoad(true). Location is never started on
        // that path.
        if (TextUtils.isEmpty(getAreaCode()) && !AppPreferences.getInstance().isLoggedIn()) {
            //未登录 && 没有选择位置
            startActivityForResult(ACE_CityLocation.class, LOCADCITY, ANIM_TYPE.RIGHT_IN);
            JumiApplication.setJumiMain(true);
        } else {
            // false lets initLoad start location.
            initLoad(false);
        }
    }

    /**
     * Returns the part after the first colon of the last saved location, or "" if none is saved.
     * For "abc:12" it returns "12". The -1 limit keeps a trailing empty field, so "abc:" gives "".
     */
    @Override
    public String getAreaCode() {
        String areaCode = AppPreferences.getInstance().getLastLocation();
        if (!TextUtils.isEmpty(areaCode)) {
            areaCode = areaCode.split(":", -1)[1];
        } else {
            areaCode = "";
        }
        return areaCode;
    }

    /**
     * Same split as getAreaCode, but on the location saved by the area lookups rather than the
     * last chosen one.
     */
    public String getLocationCode() {
        String locationCode = AppPreferences.getInstance().getLocation();
        if (!TextUtils.isEmpty(locationCode)) {
            locationCode = locationCode.split(":")[1];
        } else {
            locationCode = "";
        }
        return locationCode;
    }

    /**
     * For a reused activity: switches to the tab requested by the new intent and follows any jump
     * or push payload it carries. getIntent() is not replaced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.log(this, "onNewIntent");
        if (intent != null) {
            enterViewModule(intent);
            toSpecialPage(intent);
        }
    }

    /**
     * Maps an index to its tab view and clicks it. -1 means no request, and any value outside 0..3
     * falls back to the home tab.
     */
    public void enterViewModule(Intent intent) {
        int moduleType = intent.getIntExtra(RL_MODULE, -1);
        LogUtil.log(this, "enterViewModule=" + moduleType);
        RelativeLayout rl_tmp;
        switch (moduleType) {
            case -1:
                return;
            case Tab_main_index:
                rl_tmp = rl_jumi_module;
                break;
            case Tab_find_index:
                rl_tmp = rl_find_module;
                break;
            case Tab_share_index:
                rl_tmp = rl_share_module;
                break;
            case Tab_me_index:
                rl_tmp = rl_me_module;
                break;
            default:
                rl_tmp = rl_jumi_module;
        }
        onClick(rl_tmp);
    }

    /**
     * The splash activity is dropped once the tabs are visible. On the home tab, whether
     * curFragmentIndex still holds 0 or the home view id, a queued main popup is launched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JumiApplication.removeActivityByTag(ACT_Splash.class.getName());
        if (getCurFragmentIndex() == R.id.rl_jumi_module || getCurFragmentIndex() == Tab_main_index) {
            Intent intent1 = JumiApplication.getMainPopTask();
            if (intent1 != null) {
                intent1.putExtra("show", true);
                startActivity(intent1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Starts the BDAutoUpdateSDK update UI. Its completion callback does nothing.
     */
    public void updateBaidu() {
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
    }

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
        }
    }

    /**
     * 添加首次打开app时的统计信息
     */
    public void addFirstInData() {
        // The flag is cleared before the request is sent, so activation info goes out at most
        // once, even if that request fails.
        if (AppPreferences.getInstance().isFirstOpenApp()) {
            AppPreferences.getInstance().setFirstOpenApp(false);
            BeanHashMap map = new BeanHashMap();
            map.put("OSVersion", AppInfoUtils.getOsVersion());
            map.put("PhoneModel", AppInfoUtils.getPhoneModel());
            RequestParams params = new RequestParams();
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("channel.AddAppActivateInfo");
            VolleyHelper.execute(params,
                    new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {

                        }
                    });
        }
    }

    /**
     * 添加登录信息
     */
    public void addLogininfo() {
        // Sent only for a logged-in user. The reply is ignored.
        if (AppPreferences.getInstance().isLoggedIn()) {
            RequestParams params = new RequestParams();
            params.setMethod("channel.AddLoginInfo");
            VolleyHelper.execute(params,
                    new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                        }
                    });
        }
    }


    /**
     * 添加打开app时的统计信息
     */
    public void addOpenAppData() {
        // Sent on every initLoad, with an empty argument map. The reply is ignored.
        BeanHashMap map = new BeanHashMap();
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("channel.AddAppOpenNumberInfo");
        VolleyHelper.execute(params,
                new ProgressCallback(this,
                        false) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                    }
                });
    }

    /**
     * 检查app版本更新
     */
    public void autoCheckVersionUpdate() {
        // Skips the check while an app download is marked active, so a second update prompt can't
        // start during a download.
        final boolean isBeginDownLoadApp = AppPreferences.getInstance().isDownloadAppActive();
        AppLogger.logDebug("isBeginDownLoadApp-->" + isBeginDownLoadApp);
        if (!isBeginDownLoadApp) {
            AppLogger.logDebug("去检查版本更新了");
            BeanHashMap map = new BeanHashMap();
            RequestParams params = new RequestParams();
            params.setArgs(GsonUtil.toJson(map));
            params.setMethod("channel.GetJumiAppVersionInfo");
            VolleyHelper.execute(params,
                    new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                            // An empty reply means there is no update information to pass on.
                            if (!TextUtils.isEmpty(data.getData()))
                                UpdateManager.newInstance(ACT_JumiTabMain.this).checkUpdate(GsonUtil.fromJson(data.getData(), UpdateInfo.class));
                        }
                    });
        } else {
            AppLogger.logDebug("正在下载中，不在去检查版本更新了");
        }
    }

    /**
     * Asks for the VIP update message and shows or hides the paper badge. Type 5 first clears
     * paperClick, so a badge the user dismissed can appear again. Any other type keeps the
     * dismissal.
     */
    public void getVipDialog(final int type) {
        if (type == 5) {
            paperClick = false;
            showPaper = false;
            month_pager_text.setVisibility(View.GONE);
        }
        // Logged-out users get no request, and the badge stays as it is.
        if (AppPreferences.getInstance().isLoggedIn()) {

            RequestParams params = new RequestParams();
            params.setMethod("vip/getVipUpdateMessage");
            VolleyHelper
                    .executeWithParams(
                            params,
                            new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                                    if (!TextUtils.isEmpty(data.getData())) {
                                        // An empty bean hides the badge. Otherwise the month text
                                        // and redirect URL are stored and the badge is shown
                                        // without skipping its animation.
                                        VIPMessageBean bean = VIPMessageBean.parser(data.getData());
                                        if (bean.isEmpty) {
                                            hidePaper();
                                        } else {
                                            //画报设置
                                            paperMonth = bean.Data.Month + bean.Data.VipName;
                                            paperUrl = bean.Data.RedirectUrl;
                                            showPaper(bean.Data.IsShow, false);
                                        }
                                    }
                                }
                            }
                    );
        }
    }

    public void hidePaper() {
        month_pager_text.setVisibility(View.GONE);
    }

    /**
     * Set when the user taps the badge. While it is true, showPaper always hides the badge.
     */
    boolean paperClick = false;

    /**
     * Shows month_pager_text when canshow is true and the user hasn't dismissed it. The enter
     * animation runs only when the badge is becoming visible, the home tab is selected and
     * isAnimated is false. The tap handler is attached on every call.
     */
    public void showPaper(boolean canshow, boolean isAnimated) {
        if (paperClick) {
            hidePaper();
            return;
        }
        if (!canshow) {
            hidePaper();
        } else {
            //显示画报
            month_pager_text.setText(paperMonth);
            // If the badge is already visible only its text changes; it is not animated a second
            // time. It never appears over another tab.
            if (month_pager_text.getVisibility() != View.VISIBLE && rl_jumi_module.isSelected()) {
                if (!isAnimated) {
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.month_paper_enter);
                    month_pager_text.startAnimation(hyperspaceJumpAnimation);
                }
                month_pager_text.setVisibility(View.VISIBLE);
            }
        }
        month_pager_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paperClick = true;
                hidePaper();
            }
        });
    }

    /**
     * Redirect URL from the last VIP message. It is stored here but not read in this class.
     */
    String paperUrl;


    /**
     * Reloads the shared data the tab fragments depend on and then tells initListener. true also
     * announces a location change, which mLoginChangeReceiver turns into getPartnerArea once
     * locatedAreaBean is set.
     */
    final void startLoadFragmentNetData(boolean isLocationChanged) {
        if (isLocationChanged) {
            CommonUtils.sendLocalAction(mContext, "android_action_main_location_change");
        }
        // The advert is requested only until one reply has been handled.
        if (!isLoaddAd) {
            getMainAdv();
        }
        getConfigSetting();
        if (initListener != null) {
            initListener.afterInit();
        }
    }

    /**
     * On API 19 and above, the title view shows on every tab except home. On older versions it is
     * left unchanged.
     */
    private void setTitlebar(boolean isStatusBarLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isStatusBarLight) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Undoes the registrations made in initLoad and startLocation. mLocationManager is null when
     * startup stopped at the city screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLocalLoginBroadcast();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
        }
    }

    private void unRegisterLocalLoginBroadcast() {
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(mContext);
        local.unregisterReceiver(mLoginChangeReceiver);
    }

    /**
     * Saves the current tab id under the key that onCreate and onRestoreInstanceState read.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log(this, "onSaveInstanceState=" + curFragmentIndex);
        outState.putInt("cur_fragment_index", curFragmentIndex);
    }

    /**
     * With no saved value this gives 0, which onClick(int) treats as the home tab.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        curFragmentIndex = savedInstanceState.getInt("cur_fragment_index");
        LogUtil.log(this, "onRestoreInstanceState=" + curFragmentIndex);
    }

    /**
     * Returns either Tab_main_index or a tab view id, so callers compare it with both; onResume
     * does.
     */
    public int getCurFragmentIndex() {
        return curFragmentIndex;
    }

    /**
     * The listener is kept until it is replaced. Only the latest one receives afterInit.
     */
    public void setInitListener(AppInit initListener) {
        this.initListener = initListener;
    }

    /**
     * 获取配置信息
     */
    public void getConfigSetting() {
        // Replaces ConfigSetting with the server copy, saves the raw JSON, announces the change
        // and updates the red dots. Empty data keeps the earlier setting loaded in onCreate.
        BeanHashMap map = new BeanHashMap();
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("jm.GetConfigSettings");
        VolleyHelper.execute(params,
                new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                        if (!TextUtils.isEmpty(data.getData())) {
                            ConstantValue.ConfigSetting = GsonUtil.fromJson3(data.getData(), ConfigSettings.class);
                            AppPreferences.getInstance().setConfigSetting(data.getData());
                            CommonUtils.sendLocalAction(mContext, "android_action_config_setting");
                            setPersonalCenterRedPoint();
                        }
                    }
                });
    }

    /**
     * Red dots appear only for a logged-in user and follow the isMyInfo and getDiscover flags.
     * Logging out hides both.
     */
    public void setPersonalCenterRedPoint() {
        if (AppPreferences.getInstance().isLoggedIn()) {
            if (ConstantValue.ConfigSetting.isMyInfo()) {
                tv_me_red.setVisibility(View.VISIBLE);
            } else {
                tv_me_red.setVisibility(View.GONE);
            }
            if (ConstantValue.ConfigSetting.getDiscover()) {
                tv_find_red.setVisibility(View.VISIBLE);
            } else {
                tv_find_red.setVisibility(View.GONE);
            }
        } else {
            tv_me_red.setVisibility(View.GONE);
            tv_find_red.setVisibility(View.GONE);
        }
    }

    /**
     * Routes all four tab clicks to onClick(View).
     */
    @Override
    public void init() {
        rl_jumi_module.setOnClickListener(this);
        rl_find_module.setOnClickListener(this);
        rl_share_module.setOnClickListener(this);
        rl_me_module.setOnClickListener(this);
    }

    /**
     * 获取首页头条信息
     */
    public void getMainAdv() {
        // Fetches the home advert and shows it at most once per activity. It is skipped for a new
        // registration or a push launch, and only shown after the stored show time has passed.
        RequestParams params = new RequestParams();
        params.setMethod("advert/list");
        BeanHashMap map = new BeanHashMap();
        map.put("position", "3");
        params.setArgs(GsonUtil.toJson(map));
        VolleyHelper
                .executeWithParams(
                        params,
                        new ProgressCallback(this) {
                            @Override
                            public void onSucceed(NetResponseBean data) {
                                if (!TextUtils.isEmpty(data.getData())) {
                                    // Stored before the guard, so a later reply still refreshes
                                    // mainAdvBean even when it isn't shown.
                                    mainAdvBean = GsonUtil.fromJson3(data.getData(), HomeAdvertisingBean.class);
                                    if (isLoaddAd || isShowedAd) return;
                                    isLoaddAd = true;
                                    // Launches from a new registration or a push notification
                                    // don't show the advert.
                                    if (!getIntent().getBooleanExtra("new_Register", false) && !isFromPush(getIntent())) {
                                        if (System.currentTimeMillis() > AppPreferences.getInstance().getAdShowTime()) {
                                            if (mainAdvBean != null) {
                                                // The next show time is set to getSetAdShowHours()
                                                // before the advert opens, so the delay starts now.
                                                AppPreferences.getInstance().setAdShowTime(AppPreferences.getInstance().getSetAdShowHours());
                                                showMainAv();
                                                return;

                                            }
                                        }
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Marks the advert as shown and queues ACP_MainAdv through the main popup task. The advert
     * opens now only if it is queued and popups are allowed; otherwise onResume or a tab click can
     * launch it later through getMainPopTask.
     */
    public void showMainAv() {
        isShowedAd = true;
        Intent intent = new Intent(mContext, ACP_MainAdv.class);
        intent.putExtra("data", mainAdvBean);
        intent.putExtra("type", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent mIntent = JumiApplication.addMainPopTask(intent);
        if (mIntent == null || !JumiApplication.showDialog()) {
            return;
        }
        mIntent.putExtra("show", true);
        startActivity(mIntent);
    }

    /**
     * Clicks a tab by its view id. 0, the starting curFragmentIndex, stands for the home tab.
     */
    public void onClick(int id) {
        if (id != 0) {
            onClick(findViewById(id));
        } else {
            onClick(rl_jumi_module);
        }
    }

    /**
     * Switches tabs unless the current fragment reports it is still fetching data; in that case
     * the click is ignored. It resets the selection, updates the VIP badge and statistics, sets
     * the title bar, launches any queued popup and then swaps the fragment.
     */
    @Override
    public void onClick(View v) {
        JumiBaseFragment fragment = (JumiBaseFragment) getFragmentByTag(curFragmentIndex);
        // On first start no fragment is tagged "0", so the switch always goes ahead.
        if (getFragmentByTag(curFragmentIndex) == null || !(fragment instanceof JumiBaseFragment) || !fragment.isGettingData()) {
            rl_jumi_module.setSelected(false);
            rl_find_module.setSelected(false);
            rl_share_module.setSelected(false);
            rl_me_module.setSelected(false);
            v.setSelected(true);
            // Opening the me tab while logged in refreshes the VIP message with type 4.
            if (rl_me_module.isSelected() && AppPreferences.getInstance().isLoggedIn()) {
                getVipDialog(4);
            }
            // Leaving the home tab sends the menu-change action.
            if (!rl_jumi_module.isSelected()) {
                CommonUtils.sendLocalAction(mContext, "android_jumi_main_menu_change");
            }
            // Cleared for every tab and set again only in the home case.
            JumiApplication.setJumiMain(false);
            isFrist = false;
            switch (v.getId()) {
                case R.id.rl_jumi_module:
                    JumiApplication.setJumiMain(true);
                    mobClickEvent("SY_SY", null);
                    draderaClickEvent("SY_SY", null);
                    setTitlebar(false);
                    break;
                case R.id.rl_find_module:
                    mobClickEvent("SY_FX", null);
                    draderaClickEvent("SY_FX", null);
                    setTitlebar(true);
                    break;
                case R.id.rl_share_module:
                    mobClickEvent("SY_MY", null);
                    draderaClickEvent("SY_MY", null);
                    setTitlebar(true);
                    break;
                case R.id.rl_me_module:
                    mobClickEvent("SY_WFX", null);
                    draderaClickEvent("SY_WFX", null);
                    setTitlebar(true);
                    break;
            }
            // isFrist has just been set to false, so every switch offers the queued popup.
            if (!isFrist) {
                Intent intent = JumiApplication.getMainPopTask();
                if (intent != null && JumiApplication.showDialog()) {
                    intent.putExtra("show", true);
                    startActivity(intent);
                }
            }
            // Must run after the selection, because the paper badge check in showPaper reads
            // rl_jumi_module.isSelected().
            onClickFragment(v.getId());
            // Hides the paper badge on every tab switch.
            showPaper(false, false);
        }
    }

    /**
     * Shows the fragment tagged with id and hides the current one. The fragment is created the
     * first time its tab is opened, and the me fragment is recreated each time it is reached from
     * another tab. Clicking the active tab calls onCurrentTabClick, so every tab fragment must
     * implement TabClickListener.
     */
    public void onClickFragment(int id) {
        LogUtil.log(this, "onClickFragment id=" + id + " curFragmentIndex=" + curFragmentIndex);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = getFragmentByTag(id);
        Fragment curFragment = getFragmentByTag(curFragmentIndex);
        // Removing the me fragment here makes the add branch below build a fresh one, so its
        // content is rebuilt on each visit.
        if (fragment != null && id == R.id.rl_me_module && fragment != curFragment) {
            transaction.remove(fragment);
            fragment = null;
        }
        if (fragment != null) {
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved. If it is lost, the switch is simply not restored.
            if (curFragmentIndex != id) {
                if (curFragment != null) {
                    transaction.hide(curFragment);
                }
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            } else {
                // The same tab was clicked again. The transaction is left uncommitted.
                TabClickListener tabListener = (TabClickListener) fragment;
                //再次点击Tab
                tabListener.onCurrentTabClick();
            }
        } else {
            if (curFragment != null) {
                transaction.hide(curFragment);
            }
            // The tag is the decimal form of the tab view id, which is what getFragmentByTag looks
            // up.
            transaction.add(R.id.llayout_container_body,
                    FragmentFactory.getInstanceByIndex(id), "" + id);
            transaction.commitAllowingStateLoss();
        }
        // Updated even for a repeat click, where it already equals id.
        curFragmentIndex = id;
    }

    /**
     * Fragment tag=id
     */
    public Fragment getFragmentByTag(int id) {
        // Fetches the support FragmentManager lazily, the same way onClickFragment does, so either
        // can be called first.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Tags are the decimal form of the tab view ids; 0 matches no fragment.
        Fragment fragment = fragmentManager.findFragmentByTag("" + id);
        return fragment;
    }

    /**
     * 主界面显示-->注册首次登陆-->定位结果
     */
    LocatedAreaBean locatedAreaBean;

    /**
     * Set in initLoad. It stays null while startup waits for the city screen.
     */
    LocationManager mLocationManager;
    /**
     * Keeps the newest fix in JumiApplication.LOCATION and announces it. The provider status
     * callbacks do nothing.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            JumiApplication.LOCATION = location;
            // The announcement is sent only for fixes that name a provider.
            if (!TextUtils.isEmpty(location.getProvider())) {
                CommonUtils.sendLocalAction(JumiApplication.CONTEXT, "android_put_out_location_listener");
            }

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
    /**
     * 当前的选择城市
     */
    AreaBean mPartnerArea;

    /**
     * 运营城市弹屏
     */
    final void showDialogLocatCity(int type) {
        // Opens ACE_DialogLocatCity with mPartnerArea through the main popup task. The type extra
        // is always 3, whatever argument is passed. If popups are not allowed right now, the
        // intent stays queued.
        Intent intent = new Intent(mContext, ACE_DialogLocatCity.class);
        intent.putExtra("type", 3);
        intent.putExtra("data", mPartnerArea);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent mIntent = JumiApplication.addMainPopTask(intent);
        if (mIntent != null && JumiApplication.showDialog()) {
            mIntent.putExtra("show", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.none, R.anim.from_right_in);
        }
    }

    /**
     * Handles the city screen's reply. Any other request code is passed to the current tab's
     * fragment, so one must be attached when such a result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCADCITY:
                    // The first city chosen is kept, and any later result does not replace it.
                    // That means the location-change action now triggers getPartnerArea.
                    if (locatedAreaBean == null && data.getStringExtra("resultData") != null) {
                        locatedAreaBean = new LocatedAreaBean();
                        locatedAreaBean.areaCode = data.getStringExtra("resultData");
                    }
                    // Reruns startup without starting location. false keeps the fragment reload
                    // from announcing a location change.
                    initLoad(true);
                    startLoadFragmentNetData(false);
                    break;
            }
        }
        if (requestCode != LOCADCITY && requestCode != LOCADCITYNORESULT) {
            getFragmentByTag(curFragmentIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the user to choose a region. Choosing opens ACE_CityLocation for LOCADCITY. Declining
     * stores a fixed default area code and continues startup just as after a city result.
     */
    private void showDialogToLocation() {
        final NoticeDialog dialog = new NoticeDialog(getActivity());
        dialog.showNotice("提示", "为了更好的为您服务，请先选择您的地区", "选择地区", "暂不选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(ACE_CityLocation.class, LOCADCITY, ANIM_TYPE.RIGHT_IN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Setting locatedAreaBean here means later location-change actions trigger
                // getPartnerArea.
                if (locatedAreaBean == null) {
                    locatedAreaBean = new LocatedAreaBean();
                    locatedAreaBean.areaCode = "0101";
                }
                initLoad(true);
                startLoadFragmentNetData(false);
            }
        });
    }

    /**
     * Starts location once fine location is granted. permissions and grantResults are parallel
     * arrays, so i tracks the index of each permission.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
                break;
            }
            i++;
        }
    }

    /**
     * Follows a navigation payload carried by the intent. A JumpBean opens its target class.
     * Otherwise a PushBean is counted in statistics and then opens its target page or its app URL.
     * Either target is skipped when it is this activity.
     */
    public void toSpecialPage(Intent intent) {
        //简单的跳转bean
        JumpBean bean = (JumpBean) intent.getSerializableExtra("JumpBean");
        // A JumpBean pointing back at this activity falls through to the push check.
        if (bean != null && !bean.targetClass.equals(ACT_JumiTabMain.class)) {
            startActivity(bean.targetClass);
        } else {
            //通知的复杂bean
            PushBean pushBean = (PushBean) intent.getSerializableExtra("message_bean");
            if (pushBean != null) {
                HashMap<String, String> map = new HashMap<>();
                // The statistics name joins StatisticsType and Type with no separator.
                map.put("name", pushBean.StatisticsType + pushBean.Type);
                mobClickEventMap("TZLTS", map);
                draderaClickEventMap("TZLTS", map);
                // Without an ActionUrl the push bean itself is passed to the target page, under
                // the key named in putExtraKey.
                if (TextUtils.isEmpty(pushBean.ActionUrl)) {
                    if (!pushBean.targetPage.equals(ACT_JumiTabMain.class)) {
                        putExtra(pushBean.putExtraKey, pushBean);
                        startActivity(pushBean.targetPage);
                    }
                } else {
                    // Only URLs that contain "dradera" and that UrlIntentHelper accepts are
                    // followed. Their parameters are copied into getmIntent() before the target
                    // starts.
                    if (pushBean.ActionUrl.contains("dradera")) {
                        UrlIntentHelper helper = new UrlIntentHelper(pushBean.ActionUrl);
                        if (helper.isDraderaUrl()) {
                            helper.putUrlParamsInto(getmIntent());
                            startActivity(helper.getTargetClass());
                        }
                    }
                }
            }
        }

    }

    /**
     * Callback for a tab fragment that needs to know when startLoadFragmentNetData has run; set
     * with setInitListener.
     */
    public interface AppInit {
        void afterInit();
    }

    /**
     * Runs 4000 ms after initLoad. A stored VIP update type other than 0 is passed to
     * getVipDialog; 0 is replaced by 5 in preferences, so the next check clears the badge
     * dismissal.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int type = AppPreferences.getInstance().getVipUpdate();
                    if (type != 0) {
                        getVipDialog(type);
                    } else {
                        AppPreferences.getInstance().setVipUpdate(5);
                    }
                    break;
            }
        }
    };

    NoticeDialog noticeDialog = null;

    /**
     * Back always goes to the double-press exit check and is consumed, whatever tab is showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (curFragmentIndex == R.id.rl_find_module) {

                exit();
            } else {
                exit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 主界面四个Tab的Fragment工厂, 以底部按钮的id为索引
     */
    public static class FragmentFactory {

        /**
         * Builds a new fragment for a tab view id. Any unknown id, including 0, gives the home
         * fragment.
         */
        public static Fragment getInstanceByIndex(int id) {
            Fragment fragment;
            switch (id) {
                case R.id.rl_find_module: // 发现
                    fragment = new FMP_FindTab();
                    break;
                case R.id.rl_share_module: // 分享
                    fragment = new FMT_ShareTab();
                    break;
                case R.id.rl_me_module: // 我的
                    fragment = new FMT_MeTab();
                    break;
                case R.id.rl_jumi_module: // 首页
                default:
                    fragment = new FMC_TabMainV4();
                    break;
            }
            return fragment;
        }
    }

}
