/*
 * Presents the customer tab: six entries that open the report, claims, birthday, expiring-policy,
 * all-customer and schedule screens, three of which show counts fetched from the server.
 * requestData fetches the counts, and showView writes them into the three labels. A fetch happens
 * on onResume when the user is logged in and the static isGetClientInfo flag allows it, and again
 * whenever the local login broadcast reports a login; a logout broadcast clears the labels. The
 * birthday, all-customer and schedule entries open only after isClientSynchronoused confirms that
 * no client sync is running and a local user record exists.
 */
package com.belsavex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_AccidentReportOrder;
import com.belsavex.activities.ACE_ExpireClient;
import com.belsavex.activities.ACP_ClaimsInsurancePolicy;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientBirthAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.net.ClientManagerAbsApi;
import com.belsavex.clientManagerModule.net.netBean.GetCustomerData;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.interfaces.OnCurrentTabClickListener;
import com.belsavex.utils.AppPreferences;

/**
 * 客户的tab栏
 */
public class FMT_CustomerTab extends JumiBaseFragment implements View.OnClickListener,
        OnCurrentTabClickListener {

    @ViewInject(R.id.customer_tab_case_report)
    private RelativeLayout customer_tab_case_report;
    @ViewInject(R.id.customer_tab_case_query)
    private RelativeLayout customer_tab_case_query;
    @ViewInject(R.id.customer_tab_birthday_to_have)
    private RelativeLayout customer_tab_birthday_to_have;
    @ViewInject(R.id.customer_tab_insurance_to_expire)
    private RelativeLayout customer_tab_insurance_to_expire;
    @ViewInject(R.id.customer_tab_all_customer)
    private RelativeLayout customer_tab_all_customer;
    @ViewInject(R.id.customer_tab_today_schedule)
    private RelativeLayout customer_tab_today_schedule;
    @ViewInject(R.id.customer_tab_birthday_to_have_number)
    private TextView customer_tab_birthday_to_have_number;
    @ViewInject(R.id.customer_tab_insurance_to_expire_number)
    private TextView customer_tab_insurance_to_expire_number;
    @ViewInject(R.id.customer_tab_insurance_schedule_number)
    private TextView customer_tab_insurance_schedule_number;

    /**
     * 返回后是否重新请求网络获取数据
     */
    public static boolean isGetClientInfo = true;

    @Override
    public void initTitle() {
        // Clears the current title views before adding the tab's own title, so repeated calls from
        // onHiddenChanged leave a single title.
        cleanTitleAllView();
        addMiddleTextView(getResources().getString(R.string.customer), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customer_tab_case_report.setOnClickListener(this);
        customer_tab_case_query.setOnClickListener(this);
        customer_tab_birthday_to_have.setOnClickListener(this);
        customer_tab_insurance_to_expire.setOnClickListener(this);
        customer_tab_all_customer.setOnClickListener(this);
        customer_tab_today_schedule.setOnClickListener(this);
        // 注册登录事件
        registerLoginListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 修改标题
        initTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isGetClientInfo is static, so it is shared by every instance of this tab. It is cleared
        // before the request so later resumes skip fetching.
        if (AppPreferences.getInstance().isLoggedIn() && isGetClientInfo) {
            isGetClientInfo = false;
            // 请求网络
            requestData();
        }
    }

    @Override
    public boolean isCopyParentTitle() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_customer_tab_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The report, claims and expiring-policy entries open directly; only the three
            // client-data entries below go through the sync check.
            case R.id.customer_tab_case_report:// 车险报案
                startActivity(ACE_AccidentReportOrder.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.customer_tab_case_query:// 车险理赔
                startActivity(ACP_ClaimsInsurancePolicy.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.customer_tab_birthday_to_have:// 生日有关
                // The screen opens only when isClientSynchronoused returns true; otherwise it has
                // already shown a toast or dialog and nothing opens.
                if (isClientSynchronoused()) {
                    startActivity(ACE_ClientBirthAlert.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                }
                break;
            case R.id.customer_tab_insurance_to_expire:// 保险即将到期
                startActivity(ACE_ExpireClient.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.customer_tab_all_customer:// 所有客户
                if (isClientSynchronoused()) {
                    startActivity(ACE_MainView.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                }

                break;
            case R.id.customer_tab_today_schedule:// 今日日程
                if (isClientSynchronoused()) {
                    startActivity(ACE_ClientScheduleAlert.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                }
                break;
        }
    }

    /**
     * 是否同步过客户
     */
    private boolean isClientSynchronoused() {
        // Returns true only when no client sync is running and a local user record exists. A
        // running sync shows a toast, and a missing record shows the sync warning dialog.
        boolean result = false;
        if (AppPreferences.getInstance().isSyncClientActive()) {
            showToast(R.string.beginSyncClient);
        } else if (UserJumi18Dao.findByUser() == null) {
            new ConfirmDialog(mContext).showWranSyncClientDialog();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 展示页面<br>
     * @param data 接口数据
     */
    private void showView(GetCustomerData data) {
        // A count of 0 clears the label. Any other count is formatted into a string resource and
        // passed through Html.fromHtml so markup in that resource is rendered, e.g. BirthdayCount
        // 3 fills the birthday label and 0 leaves it blank.
        if (data.BirthdayCount != 0) {
            customer_tab_birthday_to_have_number.setText(Html
                    .fromHtml(getResources().getString(R.string.customer_tab_birthday_to_have_number,
                            data.BirthdayCount)));
        } else {
            customer_tab_birthday_to_have_number.setText("");
        }

        if (data.InsureOutDateCount != 0) {
            customer_tab_insurance_to_expire_number.setText(Html.fromHtml(getResources()
                    .getString(R.string.customer_tab_insurance_to_expire_number,
                            data.InsureOutDateCount)));
        } else {
            customer_tab_insurance_to_expire_number.setText("");
        }

        // The schedule label shows ContactRemindedCount under the same rule: zero leaves it blank.
        if (data.ContactRemindedCount != 0) {
            customer_tab_insurance_schedule_number.setText(Html.fromHtml(getResources().getString(
                    R.string.customer_tab_insurance_contact_remind, data.ContactRemindedCount)));
        } else {
            customer_tab_insurance_schedule_number.setText("");
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        ClientManagerAbsApi.getInstance().getCustomerTabData(new RequestPostListener() {

            @Override
            public void onSuccess(ResponseBaseBean bean, String methodName) {
                // Parsing runs here in onSuccess because onAsyncParse below is empty.
                GetCustomerData data = GsonUtil.fromJson(bean.Data, GetCustomerData.class);
                showView(data);
            }

            @Override
            public void onPreExecute(String methodName) {
                // A progress message is shown for the length of the request and closed in
                // onFinished.
                toShowProgressMsg("数据加载中……");
            }

            @Override
            public void onFinished(String methodName) {
                toCloseProgressMsg();
            }

            @Override
            public void onFailed(ResponseBaseBean bean, String methodName) {
                showToastShort(bean.ErrMsg);
                // Error code 1006 shows a dialog with the server message and leaves
                // isGetClientInfo false, so resuming will not retry. Any other failure sets the
                // flag, so the next onResume requests again.
                if ("1006".equals(bean.ErrCode)) {
                    new ConfirmDialog(mContext).showInsertingDialog(bean.ErrMsg);
                } else {
                    // 失败后，再次回来时重新获取信息
                    isGetClientInfo = true;
                    showToast(bean.ErrMsg);
                }
            }

            @Override
            public void onAsyncParse(ResponseBaseBean bean, String methodName) {

            }
        });
    }

    /**
     * Tapping this tab while it is already selected does nothing.
     */
    @Override
    public void onCurrentTabClick() {

    }

    /********************************************************注册登录退出监听**************************************************************************/
    /**
     * 注册登录退出监听
     */
    private void registerLoginListener() {
        // Registered from onActivityCreated and removed in onDestroy on the same manager.
        // mLoginChangeListener is an instance field, so it already exists when this runs.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
        // 注册监听器
        lbm.registerReceiver(mLoginChangeListener, new IntentFilter("action_login_status_change"));

    }

    /**
     * 登陆状态变化监听 <br>
     * @Description:登录/退出登录成功，数据处理;
     */
    private BroadcastReceiver mLoginChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login state is read from AppPreferences rather than from the intent, so one receiver
            // handles both login and logout. A login refetches the counts without checking or
            // changing isGetClientInfo.
            if (AppPreferences.getInstance().isLoggedIn()) {
                // 请求网络
                requestData();
            } else {
                // 清空数据
                customer_tab_birthday_to_have_number.setText("");
                customer_tab_insurance_to_expire_number.setText("");
                customer_tab_insurance_schedule_number.setText("");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 监听器注册在LocalBroadcastManager上，需从同一处注销
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginChangeListener);
    }

}
