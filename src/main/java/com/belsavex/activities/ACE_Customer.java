/*
 * Shows the customer-management hub: six tiles that open related screens, and three badge counts
 * (birthdays, expiring policies, contact reminders) fetched from the server. Badge data is
 * requested in onResume while the static isGetClientInfo flag allows it, and again whenever a
 * local login-status broadcast arrives while the user is logged in. A logout broadcast clears the
 * badges. init wires the click handlers and registers that receiver, and onDestroy unregisters it
 * and re-arms the flag. Each tile click starts its screen and records an analytics event keyed
 * MY_KHGL with the tile's title, except that the all-customers tile first checks the client sync
 * state.
 */
package com.belsavex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.callbacks.TabClickListener;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.activityes.ACE_ClientBirthAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.GetCustomerData;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.DesUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ACE_Customer extends JumiBaseActivity implements View.OnClickListener, TabClickListener, ReportOrderCallback {

    /**
     * Registered in init and removed in onDestroy. When logged in, it refetches the badges
     * regardless of isGetClientInfo. When logged out, it blanks all three badges so counts from
     * the previous session do not stay on screen.
     */
    private BroadcastReceiver mLoginChangeListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (AppPreferences.getInstance().isLoggedIn()) {
                requestData();
            } else {
                customer_tab_birthday_to_have_number.setText("");
                customer_tab_insurance_to_expire_number.setText("");
                customer_tab_insurance_schedule_number.setText("");
            }
        }
    };

    @ViewInject(id = R.id.customer_tab_case_report)
    private RelativeLayout customer_tab_case_report;
    @ViewInject(id = R.id.customer_tab_case_query)
    private RelativeLayout customer_tab_case_query;
    @ViewInject(id = R.id.customer_tab_birthday_to_have)
    private RelativeLayout customer_tab_birthday_to_have;
    @ViewInject(id = R.id.customer_tab_insurance_to_expire)
    private RelativeLayout customer_tab_insurance_to_expire;
    @ViewInject(id = R.id.customer_tab_all_customer)
    private RelativeLayout customer_tab_all_customer;
    @ViewInject(id = R.id.customer_tab_today_schedule)
    private RelativeLayout customer_tab_today_schedule;
    /**
     * Badge labels filled by showView; empty text means either a zero count or a logged-out user.
     */
    @ViewInject(id = R.id.customer_tab_birthday_to_have_number)
    TextView customer_tab_birthday_to_have_number;
    @ViewInject(id = R.id.customer_tab_insurance_schedule_number)
    TextView customer_tab_insurance_schedule_number;
    @ViewInject(id = R.id.customer_tab_insurance_to_expire_number)
    TextView customer_tab_insurance_to_expire_number;

    /**
     * 是否需要请求 用户角标数据
     */
    public static boolean isGetClientInfo = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-arming the static flag lets the next instance of this screen fetch badges on its
        // first resume, and unregistering keeps the receiver from outliving the activity. Any
        // exception is printed, so teardown continues.
        try {
            //给刚进来的时候做个标示
            isGetClientInfo = true;
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是不是已经同步过
     */
    private boolean isClientSynchronoused() {
        // Three outcomes. If a sync is in progress, it shows a toast and returns false. If
        // UserJumi18Dao has no user record, it shows the sync prompt dialog and returns false.
        // Otherwise it returns true. Only the all-customers branch of onClick calls it.
        boolean isSynch = false;
        if (AppPreferences.getInstance().isSyncClientActive()) {
            showToast(R.string.beginSyncClient);
        } else if (UserJumi18Dao.findByUser() == null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
            confirmDialog.showSyncClientAlert();
        } else {
            isSynch = true;
        }
        return isSynch;
    }


    @Override
    public void init() {
        customer_tab_case_report.setOnClickListener(this);
        customer_tab_case_query.setOnClickListener(this);
        customer_tab_birthday_to_have.setOnClickListener(this);
        customer_tab_insurance_to_expire.setOnClickListener(this);
        customer_tab_all_customer.setOnClickListener(this);
        customer_tab_today_schedule.setOnClickListener(this);

        // Counterpart of the unregister call in onDestroy; registration happens once per init.
        registerLoginListener();
    }

    private void registerLoginListener() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginChangeListener, new IntentFilter("action_login_status_change"));
    }

    /**
     * Posts jm.GetCustomerData while showing a progress dialog. On success the payload is parsed
     * into GetCustomerData and handed to showView. On failure, error code 1006 shows a change
     * alert with the server message and leaves isGetClientInfo false, so later resumes do not
     * refetch. Any other error restores the flag so the next onResume retries, and toasts the
     * message.
     */
    final void requestData() {
        RequestParams params = new RequestParams(this);
        params.setMethod("jm.GetCustomerData");

        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onSucceed(NetResponseBean response) {
                //数据显示
                GetCustomerData data = GsonUtil.fromJson3(response.getData(), GetCustomerData.class);
                showView(data);
            }

            @Override
            public void onFailed(NetResponseBean err) {

                if ("1006".equals(err.getErrCode())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                    confirmDialog.showAlertIfChanged(err.getErrMsg());
                } else {
                    isGetClientInfo = true;//请求失败 还原 下次可以再次
                    showToast(err.getErrMsg());
                }
            }
        });
    }

    /**
     * Each count is shown through a formatted HTML string resource only when it is non-zero; zero
     * blanks the label. For example, BirthdayCount 3 formats the birthday resource with 3 and
     * renders it via Html.fromHtml, while InsureOutDateCount 0 sets empty text.
     */
    final void showView(GetCustomerData data) {
        //生日提醒 数字
        if (data.BirthdayCount != 0) {
            customer_tab_birthday_to_have_number.setText(Html.fromHtml(getResources().getString(
                    R.string.customer_tab_birthday_to_have_number, data.BirthdayCount)));
        } else {
            customer_tab_birthday_to_have_number.setText("");
        }
        //保险到期提醒 数字
        if (data.InsureOutDateCount != 0) {
            customer_tab_insurance_to_expire_number.setText(Html.fromHtml(getResources().getString(
                    R.string.customer_tab_insurance_to_expire_number, data.InsureOutDateCount)));
        } else {
            customer_tab_insurance_to_expire_number.setText("");
        }
        //日程提醒
        if (data.ContactRemindedCount != 0) {
            customer_tab_insurance_schedule_number.setText(Html.fromHtml(getResources().getString(
                    R.string.customer_tab_insurance_contact_remind, data.ContactRemindedCount)));
        } else {
            customer_tab_insurance_schedule_number.setText("");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_customer_tab_layout;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        cleanTitleAllView();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getResources().getString(R.string.customer), null);
    }

    @Override
    public void onClick(View view) {
        // typeMap carries the analytics title for whichever tile was hit; url and urlBean are used
        // only by the claim-query branch.
        HashMap<String, String> typeMap = new HashMap<String, String>();
        String url = null;
        LocalUrlBean urlBean = null;
        switch (view.getId()) {
            case R.id.customer_tab_case_report:
                startActivity(ACE_AccidentReportOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_accident_report));
                mobClickEventMap("MY_KHGL", typeMap);
                draderaClickEventMap("MY_KHGL", typeMap);
                break;
            case R.id.customer_tab_case_query:
                // The user tag is encrypted with DesUtils and then URL-encoded as UTF-8, so the
                // ciphertext can be carried as a query parameter.
                try {
                    url = "http://www.portal.example/myClaim?customerId=" + URLEncoder.encode(DesUtils.encryptToString(AppBaseApplication.USERTAG), "UTF-8") + "&bindingSource=2&caseSource=24";
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urlBean = new LocalUrlBean();
                urlBean.Url = url;
                urlBean.PageTitle = getString(R.string.customer_tab_payment_person);
                // isJoin is set true here, whereas the FAQ detail pages set it false.
                urlBean.isJoin = true;
                putExtra("data", urlBean);
                startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);

                typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_payment_person));
                mobClickEventMap("MY_KHGL", typeMap);
                draderaClickEventMap("MY_KHGL", typeMap);
                break;
            case R.id.customer_tab_birthday_to_have:
                startActivity(ACE_ClientBirthAlert.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_birthday_to_have));
                mobClickEventMap("MY_KHGL", typeMap);
                draderaClickEventMap("MY_KHGL", typeMap);
                break;
            case R.id.customer_tab_insurance_to_expire:
                startActivity(ACE_ExpireClient.class, YunActivity.ANIM_TYPE.RIGHT_IN);

                typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_insurance_to_expire));
                mobClickEventMap("MY_KHGL", typeMap);
                draderaClickEventMap("MY_KHGL", typeMap);

                break;
            case R.id.customer_tab_all_customer:
                // Navigation and analytics happen only when isClientSynchronoused returns true;
                // otherwise that method has already shown a toast or the sync prompt.
                if (isClientSynchronoused()) {
                    startActivity(ACE_MainView.class, YunActivity.ANIM_TYPE.RIGHT_IN);

                    typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_all_customer));
                    mobClickEventMap("MY_KHGL", typeMap);
                    draderaClickEventMap("MY_KHGL", typeMap);
                }
                break;
            case R.id.customer_tab_today_schedule:
                startActivity(ACE_ClientScheduleAlert.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                typeMap.put("title", JumiApplication.getContext().getResources().getString(R.string.customer_tab_today_schedule));
                mobClickEventMap("MY_KHGL", typeMap);
                draderaClickEventMap("MY_KHGL", typeMap);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已登录时请求红点
        if (AppPreferences.getInstance().isLoggedIn() && isGetClientInfo) {
            // The flag is cleared before the request so repeated resumes do not stack requests; a
            // failure other than 1006, or onDestroy, sets it back. Because the flag is static, all
            // instances of this activity share it.
            isGetClientInfo = false;
            requestData();
        }
    }

    /**
     * Required by TabClickListener; tapping the current tab again does nothing.
     */
    @Override
    public void onCurrentTabClick() {

    }

}
