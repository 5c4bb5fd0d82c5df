/*
 * Base activity that the app's screens extend. It adds each instance to the application's task and
 * name stacks on create and removes it on destroy, reports page start and end to StatisticsAgent,
 * and hosts a custom title view in the support action bar that subclasses fill through the
 * addLeft/Middle/Right helpers. onResume re-enables a registered pay button from isSuccessPay,
 * runs a login gate for some screens, and starts a HomeWatcher that onPause stops. A Home press
 * followed by onRestart posts a login-info request when a user is logged in. callPhone and sendSMS
 * keep their arguments in fields so onRequestPermissionsResult can finish the action after a
 * runtime permission grant.
 */
package com.belsavex.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.response.Callback;
import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_Splash;
import com.belsavex.callbacks.BaseCallback;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.dialog.NoticeDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.receive.HomePressedListener;
import com.belsavex.receive.HomeWatcher;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.StatusBarTintHelper;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.JumiTitleView;

import java.util.HashMap;
import java.util.List;

public abstract class JumiBaseActivity extends YunActivity implements
        View.OnClickListener {
    /**
     * Custom title bar set by initTitle or setTitleView. Every title helper checks it for null, so
     * calls made before it is set return null or do nothing.
     */
    protected JumiTitleView mTitleView;

    /**
     * Empty-state view that setNoDataView looks up from getPullNoDataViewId. The no-data helpers
     * skip their work while it is null.
     */
    protected DefaultView mDefaultView;

    public String payWay;

    public ThirdPayHelper payment;

    /**
     * Optional pay button registered through setPayBtnView. Each onResume enables it only while
     * isSuccessPay is true.
     */
    private View payBtnView;

    private String tag;

    /**
     * A new watcher is created in each onResume and stopped in onPause, so onPause relies on
     * onResume having run first.
     */
    private HomeWatcher mHomeWatcher;

    private boolean recoveryActivity;

    /**
     * While true, onResume runs the login gate for screens that implement both BaseCallback and
     * ReportOrderCallback.
     */
    public boolean isInitData = true;

    /**
     * Set to true in onResume when the login gate is skipped, or when it finds the user logged in.
     * Nothing here sets it back to false.
     */
    protected boolean isPass;

    /**
     * Set by the Home-press listener and read in onRestart. It is cleared only there, and only
     * once a logged-in user returns.
     */
    boolean isPressHome = false;

    public boolean isSuccessPay = true;

    /**
     * Records that the login screen was already opened once. A later resume while still logged out
     * then finishes this screen instead of opening login again.
     */
    private boolean isPermission;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both registrations happen before super.onCreate. onDestroy removes this activity from
        // the same two stacks.
        GlobalException.getInstance().init(this);
        JumiApplication.AddTastStack(this);
        super.onCreate(savedInstanceState);
        setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void onBackPressedListener() {
                if (curNetBean != null) {
                }

            }
        });
        JumiApplication.addActivityNameStack(getComponentName()
                .getShortClassName());
        initSystemBar(JumiBaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(mContext);
        mHomeWatcher.setHomeListener(null);
        mHomeWatcher.stopWatching();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug("关闭-->" + toString());
        // Dismisses a progress dialog that is still showing so it does not outlive the activity,
        // and drops the reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        JumiApplication.removeTaskStack(this);
        JumiApplication.removeActivityNameStack(getComponentName()
                .getShortClassName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the right-out animation. Menu is swallowed because handled stays
        // true. Every other key goes to the superclass.
        boolean handled = true;
        AppLogger.logInfo("onKeyDown");
        if (KeyEvent.KEYCODE_BACK == keyCode)
            finishActivity();
        else if (keyCode != KeyEvent.KEYCODE_MENU)
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(mContext);

        if (payBtnView != null)
            payBtnView.setEnabled(isSuccessPay);

        // For example, a screen implementing both BaseCallback and ReportOrderCallback with
        // isInitData true goes through permissionLogin. A screen implementing only BaseCallback
        // gets neither the gate nor isPass. Any other screen, or isInitData false, gets isPass set
        // to true directly.
        if (this instanceof BaseCallback && isInitData) {
            AppLogger.logInfo("Permission");
            if (this instanceof ReportOrderCallback) {
                AppLogger.logInfo("PermissionLogin");
                permissionLogin();
            }
        } else
            isPass = true;

        // A fresh watcher is needed each resume because onPause cleared the listener and stopped
        // the previous one.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setHomeListener(new HomePressedListener() {
            @Override
            public void onHomePressed() {
                AppLogger.logDebug("setOnHomePressedListener------->"
                        + isPressHome);
                isPressHome = true;
            }
        });

        mHomeWatcher.startWatching();
    }

    /**
     * Login gate. The first pass while logged out opens the login screen and sets isPermission. If
     * the user comes back still logged out, the next pass finishes this screen. A logged-in user
     * only sets isPass.
     */
    private void permissionLogin() {
        if (!AppPreferences.getInstance().isLoggedIn()) {
            if (isPermission)
                finish();
            else {
                isPermission = true;
                startActivity(ACE_Login.class, YunActivity.ANIM_TYPE.RIGHT_IN);
            }
        } else
            isPass = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLogger.logDebug("isPressHome---onRestart->" + isPressHome);

        // Runs only after a Home press. A logged-in user clears the flag and posts
        // channel.AddLoginInfo, and failures are ignored. While logged out the flag stays true, so
        // the check repeats on the next restart.
        if (isPressHome) {
            if (AppPreferences.getInstance().isLoggedIn()) {
                isPressHome = false;
                RequestParams params = new RequestParams();
                params.setMethod("channel.AddLoginInfo");
                VolleyHelper.execute(params, new ProgressCallback(this) {
                    @Override
                    public void onFailed(NetResponseBean bean) {

                    }
                });
            }
        }
    }

    public LinearLayout getMiddleLayout() {
        return mTitleView.getMiddletLayout();
    }

    /**
     * 添加左边文本控件
     */
    public TextView addLeftTextView(Object text, View.OnClickListener listener) {
        // Returns null when there is no title view. The listener is attached only when it is
        // non-null.
        TextView textView = null;
        if (mTitleView != null) {
            textView = mTitleView.addLeftText(text);
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
        }
        return textView;
    }

    /**
     * 添加左边图片控件
     */
    public ImageView addLeftImageView(int resId,
                                      View.OnClickListener onClickListener) {
        ImageView imageView = null;
        if (mTitleView != null) {
            imageView = mTitleView.addLeftImage(resId);
            if (onClickListener != null) {
                imageView.setOnClickListener(onClickListener);
            }
        }
        return imageView;
    }

    /**
     * 添加左边带margin图片控件
     */
    public ImageView addLeftImageView(int resId, boolean bWithMargin,
                                      View.OnClickListener onClickListener) {
        ImageView leftImageView = null;
        if (mTitleView != null) {
            leftImageView = mTitleView.addLeftImageWithMargin(resId,
                    bWithMargin);
            if (onClickListener != null) {
                leftImageView.setOnClickListener(onClickListener);
            }
        }
        return leftImageView;
    }

    /**
     * 添加左边自定义View
     */
    public void addLeftView(View view) {
        if (mTitleView != null) {
            mTitleView.addLeftView(view);
        }
    }

    public TextView addMiddleTextView(Object text, View.OnClickListener listener) {
        TextView textView = null;
        if (mTitleView != null) {
            textView = mTitleView.addMiddleText(text);
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
        }
        return textView;
    }

    /**
     * 添加中间自定义View
     */
    public void addMiddleView(View view) {
        if (mTitleView != null) {
            mTitleView.addMiddleView(view);
        }
    }

    /**
     * 添加右边文本控件
     */
    public TextView addRightTextView(Object text, View.OnClickListener listener) {
        TextView textView = null;
        if (mTitleView != null) {
            textView = mTitleView.addRightText(text);
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
        }
        return textView;
    }

    /**
     * 添加右边图片控件
     */
    public ImageView addRightImageView(int res_id,
                                       View.OnClickListener listener) {
        // addRightImage returns the wrapping layout, and the listener is set on it as well. The
        // returned ImageView is the layout's R.id.image_view child, or null when there is no title
        // view.
        LinearLayout right_layout = null;
        if (mTitleView != null) {
            right_layout = mTitleView.addRightImage(
                    res_id, listener);

            // 添加图片点击串件
            if (listener != null) {
                right_layout.setOnClickListener(listener);
            }
        }
        return right_layout != null
                ? (ImageView) right_layout.findViewById(R.id.image_view) : null;
    }

    /**
     * 添加右边自定义View
     */
    public void addRightView(View view) {
        if (mTitleView != null) {
            mTitleView.addRightView(view);
        }
    }

    public void showNoDataView(NetResponseBean response) {
        if (mDefaultView != null) {
            mDefaultView.setVisibility(View.VISIBLE);
            if (response != null) {
                switch (response.getErrCode()) {
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 是否由推送通知打开(带有推送消息)
     */
    public boolean isFromPush(Intent intent) {
        // True only when the intent carries a non-null serializable "message_bean" extra. The
        // intent itself must not be null.
        return intent.getSerializableExtra("message_bean") != null;
    }

    public void hideNoDataView() {
        if (mDefaultView != null)
            mDefaultView.setVisibility(View.GONE);
    }

    public JumiTitleView getTitleView() {
        return mTitleView;
    }

    /**
     * Adds a left back arrow whose click finishes with the given animation type. Returns null when
     * there is no title view.
     */
    public ImageView showBackBtn(final YunActivity.ANIM_TYPE type) {
        View.OnClickListener onBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(type);
            }
        };

        return addLeftImageView(R.drawable.ico_title_back,
                onBackClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    public void finishActivity() {
        // The exit animation is chosen before finish so the closing transition uses it.
        finishFromRightOutAnim();
        finish();
    }

    /**
     * Subclasses return the id of their DefaultView here, and setNoDataView looks that id up. The
     * base returns 0.
     */
    public int getPullNoDataViewId() {
        return 0;
    }

    /**
     * 设置无数据页面 OnClickListener
     */
    public void setNoDataViewOnClickListener(Object text,
                                             View.OnClickListener onClickListener) {
        if (mDefaultView != null)
            mDefaultView.setButtonClickListener(text, onClickListener);
    }

    public void setNoDataViewText(Object text) {
        if (mDefaultView != null)
            mDefaultView.setText(text);
    }

    public void setNoDataView() {
        mDefaultView = (DefaultView) findViewById(getPullNoDataViewId());
    }

    public void setNoDataButtonVisible(int visibility) {
        if (mDefaultView != null)
            mDefaultView.setButtonVisible(visibility);
    }

    /**
     * Returns the short class name of the top activity in the current task, or null when the
     * returned list is null or empty.
     */
    public String getCurrentActivity() {
        // Asks for at most one running task. The result is the short class name of that task's top
        // activity.
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);

        if (rti != null && !rti.isEmpty()) {
            return rti.get(0).topActivity.getShortClassName();
        }
        return null;

    }

    /**
     * Held only while a network progress message is shown. toCloseProgressMsg clears it together
     * with curNetListener.
     */
    BaseResponse curNetBean;

    private Callback curNetListener;

    public void toShowNetProgressMsg(Callback lNetListener, BaseResponse bean) {
        curNetBean = bean;
        curNetListener = lNetListener;
        toShowProgressMsg("数据加载中……");
    }

    @Override
    public void toCloseProgressMsg() {
        // Both references are cleared before the superclass closes the dialog, so nothing keeps
        // the finished request or its callback.
        curNetBean = null;
        curNetListener = null;
        super.toCloseProgressMsg();
    }

    public void toShowProgressMsg() {
        toShowProgressMsg("数据加载中……");
    }

    public void cleanTitleAllView() {
        if (mTitleView != null) {
            mTitleView.clearAllViews();
        }
    }

    public void setMiddleTitleStyle(boolean bool) {
        if (mTitleView != null) {
            mTitleView.setStyle(bool);
        }
    }

    public void setPayBtnView(View payBtnView) {
        this.payBtnView = payBtnView;
    }

    /**
     * 系统栏设置
     */
    public void initSystemBar(Activity activity) {

        // Only the tab main screen gets a translucent status bar with a transparent tint. Other
        // activities keep the default system bars.
        if (activity instanceof ACT_JumiTabMain) {

            // FLAG_TRANSLUCENT_STATUS exists from KitKat on. Older versions skip it but still get
            // the tint helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(activity, true);
            }

            StatusBarTintHelper mTintManager = new StatusBarTintHelper(activity);
            // 激活状态栏设置
            mTintManager.setTintEnabled(true);
            mTintManager.setTintResource(R.color.transparent);

        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // With on true the flag is ORed in; with on false it is masked out with its complement.
        // Other window flags are left unchanged, and the attributes take effect only once written
        // back with setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void initTitle() {

        // If getSupportActionBar returns null, the NullPointerException is caught and printed.
        // mTitleView is then created but not attached to any bar.
        try {

            ActionBar actionBar = getSupportActionBar();
            mTitleView = new JumiTitleView(mContext);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // Lays the title view over the whole bar width and height, centered horizontally.
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Shows only the custom view, hiding the home icon and the default title so the title
            // view fills the bar.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setElevation(0);
            actionBar.setCustomView(mTitleView, lp);
            ((Toolbar) mTitleView.getParent()).setContentInsetsAbsolute(0, 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * mTitleView is replaced even when there is no action bar; in that case the
     * NullPointerException is dropped silently.
     */
    public void setTitleView(JumiTitleView view) {
        mTitleView = view;
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setCustomView(view);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void init() {
        // Clears the title first so the back button is not added twice when init runs again.
        cleanTitleAllView();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }

    /**
     * 拨打电话
     */
    private String phone;

    /**
     * The number is kept so onRequestPermissionsResult can dial it after a grant. If the
     * permission is already held it dials now. If a rationale should be shown it explains and then
     * requests. Otherwise it points the user to the app settings page.
     */
    public void callPhone(String phoneNum) {
        phone = phoneNum;
        if (CommonUtils.hasPermission(this, Manifest.permission.CALL_PHONE))
            CommonUtils.dialPhone(mContext, phone);
        else {
            if (CommonUtils.shouldShowPermissionRationale(this,
                    Manifest.permission.CALL_PHONE))
                showPermissionDialog(R.string.permission_call_phone_tip,
                        Manifest.permission.CALL_PHONE);
            else
                showSettingsDialog(this,
                        R.string.permission_call_phone_decline);
        }
    }

    /**
     * 发送短信
     */
    private String smsPhone;
    private String smsMessage;

    /**
     * Works like callPhone, but for SEND_SMS. Number and body are kept in fields for the
     * permission callback.
     */
    public void sendSMS(String phoneNum, String message) {
        smsMessage = message;
        smsPhone = phoneNum;
        if (CommonUtils.hasPermission(this, Manifest.permission.SEND_SMS))
            CommonUtils.sendSmsWithBody(this, smsPhone, smsMessage);
        else {
            if (CommonUtils.shouldShowPermissionRationale(this,
                    Manifest.permission.SEND_SMS))
                showPermissionDialog(R.string.permission_send_sms_tip,
                        Manifest.permission.SEND_SMS);
            else
                showSettingsDialog(this, R.string.permission_send_sms_decline);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first loop reports each permission name with its numeric grant result under the same
        // event key to both event helpers. i keeps grantResults aligned with permissions.
        int i = 0;
        for (String permission : permissions) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", permission);
            hashMap.put("state", grantResults[i] + "");
            mobClickEventMap("QXSZ", hashMap);
            draderaClickEventMap("QXSZ", hashMap);
            i++;
        }
        // The second loop acts on the first granted CALL_PHONE or SEND_SMS entry and returns at
        // once, so at most one action runs. For example, permissions {CALL_PHONE} with results
        // {PERMISSION_GRANTED} dials the stored phone.
        int index = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.dialPhone(mContext, phone);
                    return;
                }
            } else if (permission.equals(Manifest.permission.SEND_SMS)
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.sendSmsWithBody(this, smsPhone, smsMessage);
                return;
            }
            index++;
        }
    }

    /**
     * Non-cancelable dialog. Cancel closes it and also finishes a splash screen. Confirm requests
     * the given permissions with request code 0, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void showPermissionDialog(@StringRes int resId, final String... s) {
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setCancelable(false);
        dialog.showNotice(null, getString(resId), getString(R.string.cancel),
                getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (JumiBaseActivity.this instanceof ACT_Splash)
                            finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(JumiBaseActivity.this, s, 0);
                    }
                });
    }

    /**
     * Confirm opens the system app-details settings page for the given activity's package, using
     * request code 99. Cancel finishes this activity when the passed activity is the splash
     * screen.
     */
    public void showSettingsDialog(final Activity activity, @StringRes int resId) {
        final NoticeDialog dialog = new NoticeDialog(this);
        dialog.setCancelable(false);
        dialog.showNotice(null, getString(resId), getString(R.string.cancel),
                getString(R.string.settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (activity instanceof ACT_Splash)
                            finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivityForResult(intent, 99);
                    }
                });
    }

    public void draderaClickEvent(String event, String key) {
        StatisticsAgent.onEvent(mContext, event, key);
    }

    public void draderaClickEventMap(String event, HashMap<String, String> map) {
        // Adds the area code under "city" only when it is non-empty. The caller's map is changed
        // in place.
        if (!TextUtils.isEmpty(getAreaCode()))
            map.put("city", getAreaCode());
        StatisticsAgent.onEventWithParams(mContext, event, map);
    }

    /**
     * Returns the second colon-separated field of the last stored location, or "" when none is
     * stored. For example "a:b:c" gives "b". The limit of -1 keeps trailing empty fields, so "a:"
     * gives "".
     */
    public String getAreaCode() {
        String lastLocation = AppPreferences.getInstance().getLastLocation();
        String areaCode = "";
        if (!TextUtils.isEmpty(lastLocation))
            areaCode = lastLocation.split(":", -1)[1];

        return areaCode;
    }
}
