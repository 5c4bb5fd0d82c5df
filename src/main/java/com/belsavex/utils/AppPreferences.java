/*
 * Stores the app's settings and cached data in one private SharedPreferences file named "config",
 * through a shared instance tied to AppBaseApplication.CONTEXT. Each value has a setter that
 * writes with commit() and a getter that supplies a default when the key is absent, so callers
 * never see a missing key. A few readers do more than read. The sync-client and download-app flags
 * expire after a time window and reset themselves. Login state is derived from a default session
 * value. Some flags are scoped per user by appending the stored usertag. Search histories are kept
 * as pipe-joined strings that are trimmed on read.
 */
package com.belsavex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.CityList;

import java.util.ArrayList;
import java.util.List;

/**
 * 存取本地数据工具类
 *
 */
public class AppPreferences {

    /**
     * These key names are where the data lives on the device, so renaming one orphans the values
     * already stored under it. Several methods below write the same names as string literals, so a
     * constant and its matching literal must change together.
     */
    private final String apkLocationKey = "save_apkLocation";
    private final String apkDownLoadTimeKey = "apkDownLoadTime";
    private final String customerDownLoadTimeKey = "customerDownLoadTime";
    private final String firstOpenKey = "isFirstOpenApp";
    private final String gettuiClientIdKey = "gettuiClientId";
    private final String shoppingKey = "shopping";
    private final String configSettingKey = "config_setting";
    private final String mainAdvKey = "main_adv";
    private final String shakeCustomerKey = "shake_customer";
    private final String currentKey = "current";
    private final String currentFindKey = "current_find";
    private final String businessAdsKey = "businessads";
    private final String navigationKey = "navigation";
    private final String updateDialogKey = "update_dialog";
    private final String showProVipKey = "show_pro_vip";
    private final String vipPermissionKey = "vip_permission";

    private final String bannerAdsKey = "banner_ads";
    private final String showPromotionFeeKey = "show_promotion_fee";
    private final String adShowTimeKey = "ad_show_time";
    private final String adShowHoursKey = "ad_show_hours";
    private final String vipUpdateKey = "vip_update";

    /**
     * Public, unlike the other keys; showCityListKey is read through isBooleanSet in showCitylist,
     * and myCenterDialogKey backs the my-center dialog flag.
     */
    public final String myCenterDialogKey = "my_center_dialog";
    public final String showCityListKey = "show_city_list";

    /**
     * getInstance compares this reference with AppBaseApplication.CONTEXT to decide whether the
     * instance must be rebuilt.
     */
    private Context context;
    private SharedPreferences preferences;
    private static volatile AppPreferences instance = null;

    private AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns the cached instance unless AppBaseApplication.CONTEXT is a different object from the
     * one it was built with. In that case a new instance replaces it, and its preferences are
     * opened again on first use.
     */
    public static AppPreferences getInstance() {
        Context context = AppBaseApplication.CONTEXT;
        if (instance == null || instance.context != context) {
            instance = new AppPreferences(AppBaseApplication.CONTEXT);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Opened lazily on the first access and then reused; MODE_PRIVATE limits the file to this
        // app.
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Every call returns a fresh Editor, so a chain like putString(...).commit() writes exactly
     * that one value.
     */
    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public void setSession(String session) {
        // commit() writes synchronously before returning; its boolean result is not checked here
        // or in the other setters.
        getEditor().putString("session", session).commit();
    }

    public String getSession() {
        // The default "12345" doubles as the logged-out marker that isLoggedIn compares against.
        return getPreferences().getString("session", "12345");
    }

    public void setAutoLogin(boolean isAutoLogin) {
        getEditor().putBoolean("isAutoLogin", isAutoLogin).commit();
    }

    public void setPassword(String password) {
        // Null or empty passwords skip shiftChars. Passing null to putString removes the stored
        // key.
        if (!TextUtils.isEmpty(password)) {
            password = shiftChars(password);
        }
        getEditor().putString("password", password).commit();
    }

    /***
     * 字符偏移
     *
     * @param param
     */
    private String shiftChars(String param) {
        // Builds a string of the same length in which every UTF-16 code unit is raised by a fixed
        // offset.
        StringBuffer sb = new StringBuffer();
        char[] c = param.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The (char) cast keeps only the low 16 bits of the int sum, so large results wrap
            // around within the char range.
            sb.append((char) ((int) c[i] + 1404825));

        }
        return sb.toString();
    }

    /***
     * 是否登录
     * @return
     */
    public boolean isLoggedIn() {
        // Any session other than the default counts as logged in, even an empty one. Storing
        // "12345" itself therefore reads as logged out.
        if ("12345".equals(getSession())) {
            return false;
        }
        return true;
    }

    public void setUsername(String username) {
        getEditor().putString("username", username).commit();
    }

    public String getUsername() {
        return getPreferences().getString("username", "");
    }

    public void setPartnerCode(String partnercode) {
        getEditor().putString("partnercode", partnercode).commit();
    }

    public String getPartnerCode() {
        return getPreferences().getString("partnercode", "");
    }

    public void setUserTagFlag(boolean usertagFlag) {
        // The preference key is the current value of AppBaseApplication.USERTAG, not a fixed name.
        setBoolean(AppBaseApplication.USERTAG, usertagFlag);
    }


    public boolean isUserTagEnabled() {
        // Returns false when USERTAG is empty. Otherwise it reads the flag under that key, and a
        // flag that was never written reads as true.
        return TextUtils.isEmpty(AppBaseApplication.USERTAG) ? false : readBooleanDefaultTrue(AppBaseApplication.USERTAG);
    }

    public void setUsertag(String usertag) {
        getEditor().putString("usertag", usertag).commit();
    }

    public String getUsertag() {
        return getPreferences().getString("usertag", "");
    }

    public void setUserType(int type) {
        getEditor().putInt("usertype", type).commit();
    }

    public int getUserType() {
        return getPreferences().getInt("usertype", 0);
    }

    public void setGetuiClientIdValue(String clientId) {
        getEditor().putString(gettuiClientIdKey, clientId).commit();
    }

    public String getGetuiClientId() {
        return getPreferences().getString(gettuiClientIdKey, "");
    }

    private void setBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    /**
     * 读取boolean变量, 默认为true
     *
     * @param key
     * @return
     */
    private boolean readBooleanDefaultTrue(String key) {
        return getPreferences().getBoolean(key, true);
    }

    public void setFirstLaunch(boolean flag) {
        // The key embeds the current version name, so after an update there is no stored flag and
        // isFirstLaunch reports true again.
        getEditor().putBoolean("is_first_launch_" + AppInfoUtils.getVersionName(context), flag).commit();
    }

    public boolean isFirstLaunch() {
        return getPreferences().getBoolean("is_first_launch_" + AppInfoUtils.getVersionName(context), true);
    }

    public void setWelcomeAdData(String value) {
        getEditor().putString("welcome_ad_data", value).commit();
    }

    public String getWelcomeAdData() {
        return getPreferences().getString("welcome_ad_data", "");
    }

    /**
     * 同步客户标志，超过三分钟自动失效
     */
    public boolean isSyncClientActive() {
        // The flag expires 3 minutes (1000*60*3 = 180000 ms) after the time saved by
        // setCustomerDownLoadTime, and expiry clears both the time (to -1) and the flag. For
        // example, with a time saved at t and a check at t+200000, 200000 >= 180000, so the flag
        // is reset and false is returned. A true flag with no saved time (-1) gives a huge
        // difference and expires on the first check.
        if (getPreferences().getBoolean("syncClient", false)) {
            long overDueTime = System.currentTimeMillis() - getCustomerDownLoadTime();
            AppLogger.logDebug("过期时间-->" + overDueTime);
            if (overDueTime >= 1000 * 60 * 3)
            {
                setCustomerDownLoadTime(-1);
                setSyncClient(false);
            }
        }
        // The flag is read again here instead of cached, so a reset made just above is what gets
        // returned.
        return getPreferences().getBoolean("syncClient", false);
    }

    public void setSyncClient(boolean syncClient) {
        getEditor().putBoolean("syncClient", syncClient).commit();
    }

    public void setCustomerDownLoadTime(long currentTime) {
        getEditor().putLong(customerDownLoadTimeKey, currentTime).commit();
    }

    public long getCustomerDownLoadTime() {
        // -1 means no time has been recorded.
        return getPreferences().getLong(customerDownLoadTimeKey, -1);
    }

    /**
     * 是否为第一次打开app
     */
    public boolean isFirstOpenApp() {
        return getPreferences().getBoolean(firstOpenKey, true);
    }

    public void setFirstOpenApp(boolean flag) {
        getEditor().putBoolean(firstOpenKey, flag).commit();
    }

    public boolean isMyCenterDialogShown()
    {
        return getPreferences().getBoolean(myCenterDialogKey, false);
    }

    public void setMyCenterDialog(boolean flag)
    {
        getEditor().putBoolean(myCenterDialogKey,flag).commit();
    }

    public void setShopping(String json)
    {
        getEditor().putString(shoppingKey,json).commit();
    }

    public String getShopping()
    {
        // Returns null, not an empty string, when nothing is stored.
        String s=getPreferences().getString(shoppingKey,null);
        return s;
    }


    /**
     * 开始下载APP的标志，超过十分钟自动失效
     *
     * @return
     */
    public boolean isDownloadAppActive() {
        // Uses the same expiry scheme as isSyncClientActive with a 10-minute window: 1000*60*10 =
        // 600000 ms after setApkDownLoadTime.
        if (getPreferences().getBoolean("begin_downloadApp", false)) {
            long overDueTime = System.currentTimeMillis() - getApkDownLoadTime();
            AppLogger.logDebug("过期时间-->" + overDueTime);
            if (overDueTime >= 1000 * 60 * 10)
            {
                setApkDownLoadTime(-1);
                setBeginDownloadApp(false);
            }
        }
        return getPreferences().getBoolean("begin_downloadApp", false);
    }

    public void setBeginDownloadApp(boolean beginDownloadApp) {
        getEditor().putBoolean("begin_downloadApp", beginDownloadApp).commit();
    }

    public void setApkDownLoadTime(long currentTime) {
        getEditor().putLong(apkDownLoadTimeKey, currentTime).commit();
    }

    public long getApkDownLoadTime() {
        return getPreferences().getLong(apkDownLoadTimeKey, -1);
    }

    /*
  定位城市
   */
    public void setLocation(String cityId) {
        getEditor().putString("Location", cityId).commit();
    }

    public String getLocation() {
        return getPreferences().getString("Location", "");
    }
    public void setLastLocation(String cityId) {
        getEditor().putString("LastLocation", cityId).commit();
    }

    public String getLastLocation() {
        return getPreferences().getString("LastLocation", "");
    }

    public void setPhonePermission(boolean phonePermission) {
        getEditor().putBoolean("phonepermission",phonePermission).commit();
    }

    public boolean isPhonePermissionGranted() {
        return getPreferences().getBoolean("phonepermission",false);
    }
    /*
    机场的列表数据缓存
     */

    public void setAirports(String cityId) {
        getEditor().putString("Airports", cityId).commit();
    }

    public String getAirports() {
        return getPreferences().getString("Airports", "");
    }

    public void setCurrent(String cityId) {
        getEditor().putString("current", cityId).commit();
    }

    public String getCurrent() {
        return getPreferences().getString("current", "");
    }
        public void setCurrentFind(String cityId) {
        getEditor().putString("current_find", cityId).commit();
    }

    public String getCurrentFind() {
        return getPreferences().getString("current_find", "");
    }
        public void setBusinessAds(String address) {
        getEditor().putString("businessads", address).commit();
    }

    public String getBusinessAds() {
        return getPreferences().getString("businessads", "");
    }
        public void setNavigation(String navigation) {
        getEditor().putString("navigation", navigation).commit();
    }

    public String getNavigation() {
        return getPreferences().getString("navigation", "");
    }

    /**
     * 通知开关
     */
    public void setNotifySwitch(Boolean open) {
        // The boxed Boolean is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        getEditor().putBoolean("notify_switch", open).commit();
    }

    public boolean isNotifySwitchOn() {
        // Notifications count as on until they are explicitly switched off.
        return getPreferences().getBoolean("notify_switch", true);
    }

    public void setConfigSetting(String config) {
        getEditor().putString("config_setting", config).commit();

    }

    public ConfigSettings getConfigSettings() {
        // Missing or empty JSON gives a default ConfigSettings. An exception while parsing also
        // falls back to a default instance, so bad stored JSON never raises an error to the
        // caller.
        String configStr = getPreferences().getString("config_setting", null);
        ConfigSettings configSettings = null;
        if (TextUtils.isEmpty(configStr)) {
            configSettings = new ConfigSettings();
        } else {

            try {
                configSettings = new ConfigSettings();
                configSettings = GsonUtil.fromJson3(configStr, ConfigSettings.class);
            } catch (Exception ex) {
                configSettings = new ConfigSettings();
            }

        }
        return configSettings;
    }

    /**
     * 是否显示小盟分享页的说明
     */
    public boolean isMiniShareDetailIntroShown() {
        return getPreferences().getBoolean("mini_share_detail_intro4", false);
    }

    public void setMiniShareDetailIntro(boolean display) {
        getEditor().putBoolean("mini_share_detail_intro4", display).commit();
    }

    /**
     * 已登录状态下需要给每个用户的标志位单独处理
     */
    /**
     * 读取当前登录用户各boolean标志是否被修改
     *
     * @param key
     * @return
     */
    public boolean isTaggedBooleanSet(String key) {
        // The caller's key gets the current usertag appended. For example, key "guide" with
        // usertag "u7" reads "guideu7", so each user keeps a separate flag, and unset flags read
        // false. With no usertag stored, this reads the same entry as isBooleanSet(key).
        return getPreferences().getBoolean(key + getUsertag(), false);
    }

    public void setTaggedBoolean(String key, boolean value) {
        getEditor().putBoolean(key + getUsertag(), value).commit();
    }

    /**
     * Reads an untagged flag, false when never set; setBooleanTrue is its only writer in this
     * class and can only set it.
     */
    public boolean isBooleanSet(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public void setBooleanTrue(String key) {
        setBoolean(key, true);
    }


    /***
     * 首页
     * @param value rolling 滚动条消息
     */
    public void setHomeRollingList(String value) {
        getEditor().putString("HOMEROLLINGLIST", value).commit();
    }

    public String getHomeRollingList() {
        return getPreferences().getString("HOMEROLLINGLIST", "");
    }

    //搜索历史


    public void addSearchProHistory(String str) {
        // Moves the term to the front, or inserts it there; the existing copy is removed first so
        // it never appears twice. For example, stored "a|b|c|" plus "b" gives [b, a, c], saved as
        // "b|a|c|". Reads are capped at 6, so the stored string can hold 7 entries until the next
        // add rewrites it from a capped read.
        List<String> list = getSearchProHistory();
        if (list != null) {
            list.remove(str);

            list.add(0, str);
        } else {
            list = new ArrayList<String>();
            list.add(str);
        }
        // Every entry is followed by "|", including the last; String.split drops the trailing
        // empty piece when the history is read back.
        StringBuffer sb = new StringBuffer();
        for (String s : list) {
            sb.append(s);
            sb.append("|");
        }
        getEditor().putString("search_pro_history", sb.toString()).commit();
    }

    public List<String> getSearchProHistory() {
        String s = getPreferences().getString("search_pro_history", "");
        // Returns null, not an empty list, when nothing is stored; the add method relies on this
        // to start a new list.
        List<String> list = null;
        if (!TextUtils.isEmpty(s)) {
            String[] ss = s.split("\\|");
            list = new ArrayList<String>();
            // Only the first 6 entries, the most recent, are returned.
            for (int i = 0; i < ss.length && i < 6; i++) {
                list.add(ss[i]);
            }
        }
        return list;
    }

    /**
     * An empty string is treated by getSearchProHistory as no history.
     */
    public void clearSearchProHistory() {
        getEditor().putString("search_pro_history", "").commit();
    }
    /**
     * Uses the same scheme as the product history but capped at 5 on read. The key keeps the
     * spelling "search_clinet_history", and changing it would lose the history already stored.
     */
    public void addSearchClientHistory(String str) {
        List<String> list = getSearchClientHistory();
        if (list != null) {
            list.remove(str);

            list.add(0, str);
        } else {
            list = new ArrayList<String>();
            list.add(str);
        }
        StringBuffer sb = new StringBuffer();
        for (String s : list) {
            sb.append(s);
            sb.append("|");
        }
        getEditor().putString("search_clinet_history", sb.toString()).commit();
    }
    public List<String> getSearchClientHistory() {
        String s = getPreferences().getString("search_clinet_history", "");
        List<String> list = null;
        if (!TextUtils.isEmpty(s)) {
            String[] ss = s.split("\\|");
            list = new ArrayList<String>();
            for (int i = 0; i < ss.length && i < 5; i++) {
                list.add(ss[i]);
            }
        }
        return list;
    }

    public void clearSearchClientHistory() {
        getEditor().putString("search_clinet_history", "").commit();
    }

    public void setVipPermissionValue(String vipPermissionList)
    {
        getEditor().putString("vip_permission",vipPermissionList).commit();

    }
    public String getVipPermission()
    {
        // Returns null when no permission list has been stored.
        return getPreferences().getString("vip_permission",null);
    }

    /**
     * 安装包保存位置：0 sdcard，1 手机内存，没有为 -1(与 AppUpdateUtils 的 SAVE_* 一致)
     */
    public int getApkFileLocation() {
        return getPreferences().getInt(apkLocationKey, -1);
    }

    public void setApkFileLocation(int location) {
        getEditor().putInt(apkLocationKey, location).commit();
    }

    /**
     * 首页轮播广告缓存
     */
    public void setBannerAdsCache(String bannerAds) {
        getEditor().putString(bannerAdsKey, bannerAds).commit();
    }

    public String getBannerAdsCache() {
        return getPreferences().getString(bannerAdsKey, "");
    }

    /**
     * 是否展示推广费，默认展示
     */
    public boolean isShowPromotionFee() {
        return getPreferences().getBoolean(showPromotionFeeKey, true);
    }

    public void setShowPromotionFee(boolean show) {
        getEditor().putBoolean(showPromotionFeeKey, show).commit();
    }

    /**
     * 首页弹窗广告下次可以展示的时间
     */
    public long getAdShowTime() {
        // The default of 0 lies before any current time.
        return getPreferences().getLong(adShowTimeKey, 0);
    }

    public void setAdShowTime(long time) {
        getEditor().putLong(adShowTimeKey, time).commit();
    }

    /**
     * 按设定的间隔小时数(默认24小时)算出下次展示弹窗广告的时间
     */
    public long getSetAdShowHours() {
        int hours = getPreferences().getInt(adShowHoursKey, 24);
        // Adds the stored interval, 24 hours if never set, to now: 24*60*60 = 86400 as an int,
        // then *1000L makes it the long 86400000 ms.
        return System.currentTimeMillis() + hours * 60 * 60 * 1000L;
    }

    /**
     * 会员升级提示类型，0 为没有
     */
    public int getVipUpdate() {
        return getPreferences().getInt(vipUpdateKey, 0);
    }

    public void setVipUpdate(int type) {
        getEditor().putInt(vipUpdateKey, type).commit();
    }

    /**
     * 全局配置里的城市列表
     */
    public void setCityList(CityList cityList) {
        getEditor().putString("city_list", GsonUtil.toJson(cityList)).commit();
    }

    public void setTicketStatus(int ticketStatus) {
        getEditor().putInt("ticket_status", ticketStatus).commit();
    }

    public void setJmccBanner(String banner) {
        getEditor().putString("jmcc_banner", banner).commit();
    }

    /**
     * 城市已选择或切换城市的提示已回答
     */
    public boolean showCitylist() {
        // True only once showCityListKey has been set, for example through setBooleanTrue; false
        // by default.
        return isBooleanSet(showCityListKey);
    }

}
