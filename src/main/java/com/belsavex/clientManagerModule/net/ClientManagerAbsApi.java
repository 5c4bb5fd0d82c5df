/*
 * Wraps the client-manager server calls behind one shared instance. Each method picks a remote
 * method name, pairs it with a request bean, and hands both, with the caller's listener, to the
 * inherited requestPost. Most calls use a fixed name. addClient and addOrEditFamilyMember read the
 * name from the bean instead, and updateClient sends a hand-built JSON string with extra
 * arguments. Results reach the caller only through the listener passed in.
 */
package com.belsavex.clientManagerModule.net;

import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.AbsApi;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.clientManagerModule.net.netBean.AddContactAlert;
import com.belsavex.clientManagerModule.net.netBean.AddContactRecode;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditClientBean;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditFamilyMemberBean;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;
import com.belsavex.clientManagerModule.net.netBean.DelContactAlertBean;
import com.belsavex.clientManagerModule.net.netBean.DelFamilyMember;
import com.belsavex.clientManagerModule.net.netBean.DelsCustomerBean;
import com.belsavex.clientManagerModule.net.netBean.GetClientInsuranceAutoSyncStateBean;
import com.belsavex.clientManagerModule.net.netBean.GetCustomerStatBean;
import com.belsavex.clientManagerModule.net.netBean.InputContactBean;
import com.belsavex.clientManagerModule.net.netBean.InsurancesBean;
import com.belsavex.clientManagerModule.net.netBean.ScheduleAlertContactRecodeBean;
import com.belsavex.clientManagerModule.net.netBean.SettingsAutoSyncBean;
import com.belsavex.clientManagerModule.net.netBean.StartToSyncBean;
import com.belsavex.clientManagerModule.net.netBean.UpdatedDataBean;

public class ClientManagerAbsApi extends AbsApi {
    /**
     * Kept in this static field once created and returned on every later getInstance call.
     */
    private static com.belsavex.clientManagerModule.net.ClientManagerAbsApi instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ClientManagerAbsApi() {

    }

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static ClientManagerAbsApi getInstance() {
        if (instance == null) {
            instance = new com.belsavex.clientManagerModule.net.ClientManagerAbsApi();
        }
        return instance;
    }

    // 获取客户统计
    public void GetCustomerStat(DraderaCoreNetListener l) {
        // The bean is sent fresh, with no fields set by this method.
        GetCustomerStatBean bean = new GetCustomerStatBean();
        String methodName = "channel.GetCustomerStat";
        requestPost(l, bean, methodName);
    }

    // 启动同步
    public void startToSync(DraderaCoreNetListener l) {
        StartToSyncBean bean = new StartToSyncBean();
        String methodName = "channel.StartToSync";
        requestPost(l, bean, methodName);
    }

    // 获取客户数据同步
    public void updateClient(UpdatedDataBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.GetUpdatedData";
        // Builds the body by string concatenation and quotes both values. For example,
        // crmDataSourceType 2 and SyncTime 0 give {"crmDataSourceType":"2","syncTime":"0"}. The
        // key is written syncTime although the field is SyncTime.
        String params = "{" + "\"crmDataSourceType\":" + "\"" + bean.crmDataSourceType + "\"," + "\"syncTime\":" + "\""
                + bean.SyncTime + "\"" + "}";
        // Uses the overload that takes the prebuilt params string; the bean is passed along too,
        // and 60 * 1000 evaluates to 60000.
        requestPost(l, methodName, params, 0, 60 * 1000, false, bean);
    }

    // 获取自动同步开关状态
    public void getSwitchState(DraderaCoreNetListener l) {
        GetClientInsuranceAutoSyncStateBean bean = new GetClientInsuranceAutoSyncStateBean();
        String methodName = "channel.GetPartnerCRMSetting";
        requestPost(l, bean, methodName);
    }

    // 设置客户自动同步状态
    public void settingsAutoSyncState(SettingsAutoSyncBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.SyncCustomer";
        requestPost(l, bean, methodName);
    }

    // 生日提醒列表
    public void getBirthAlert(BirthAlertBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.GetBirthdayReminders";
        requestPost(l, bean, methodName);
    }

    // 删除客户
    public void delsCustomer(DelsCustomerBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.DeleteCustomer";
        requestPost(l, bean, methodName);
    }

    // 导入客户信息
    public void inputClients(InputContactBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.CreateCustomers";
        requestPost(l, bean, methodName);
    }

    // 增加客户信息
    public void addClient(AddOrEditClientBean bean, DraderaCoreNetListener l) {
        // The remote method name comes from the caller through the bean rather than being fixed
        // here.
        String methodName = bean.getMethodName();
        // Cleared before posting, so the bean holds null by the time requestPost receives it. A
        // caller reusing this bean must set the name again.
        bean.setMethodName(null);
        requestPost(l, bean, methodName);
    }

    // 增加或编辑家庭成员
    public void addOrEditFamilyMember(AddOrEditFamilyMemberBean bean, DraderaCoreNetListener l) {
        // Same pattern as addClient: the name is taken from the bean and then cleared to null
        // before the post.
        String methodName = bean.getMethodName();
        bean.setMethodName(null);
        requestPost(l, bean, methodName);
    }

    // 删除家庭成员
    public void delFamilyMember(DelFamilyMember bean, DraderaCoreNetListener l) {
        String methodName = "channel.DeleteFamilyMember";
        requestPost(l, bean, methodName);
    }

    // 家庭订单列表显示
    public void getInsuracesOrder(InsurancesBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.GetFamilyInsurances";
        requestPost(l, bean, methodName);
    }

    // 联系记录列表
    public void getContactRecode(ContactRecodeBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.GetFollowUpLogs";
        requestPost(l, bean, methodName);
    }


    // 添加或修改提醒
    public void addOrEditContactAlert(AddContactAlert bean, DraderaCoreNetListener l) {
        String methodName = "channel.SaveContactReminder";
        requestPost(l, bean, methodName);
    }

    // 删除联系提醒
    public void delContactAlert(DelContactAlertBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.DeleteContactReminder";
        requestPost(l, bean, methodName);
    }

    // 添加联系记录
    public void addContactRecode(AddContactRecode bean, DraderaCoreNetListener l) {
        String methodName = "channel.SaveFollowUpLog";
        requestPost(l, bean, methodName);
    }

    // 日程安排的联系记录提醒列表
    public void getDailyFollowUpLogs(ScheduleAlertContactRecodeBean bean, DraderaCoreNetListener l) {
        String methodName = "channel.GetDailyFollowUpLogs";
        requestPost(l, bean, methodName);
    }

    // 客户管理首页
    public void getCustomerTabData(RequestPostListener l) {
        // Sends only the method name with no bean, and reports through RequestPostListener rather
        // than DraderaCoreNetListener.
        String methodName = "jm.GetCustomerData";
        requestPost(l, methodName);
    }

}
