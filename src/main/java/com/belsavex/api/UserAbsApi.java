/*
 * Maps each user action of the app (login, orders, registration, password recovery, messages, fees
 * and settlement) onto one call to requestPost, which it inherits from AbsApi. Each method besides
 * getInstance is a thin wrapper: it picks a remote method name and passes on the caller's
 * listener, plus a request bean where one is taken. Results come back through the listener, never
 * as return values. Callers reach the wrappers through the shared instance from getInstance. The
 * four list calls for service-fee details, expiring clients, Jumika orders and favourites read the
 * remote name from the bean and clear it before sending, while the other methods hard-code it.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.AccountInfoBean;
import com.belsavex.api.netBean.AccountsDetailBean;
import com.belsavex.api.netBean.AddAppActivateInfoBean;
import com.belsavex.api.netBean.AddOpenAppBean;
import com.belsavex.api.netBean.AlterPassWordBean;
import com.belsavex.api.netBean.BindMobileCheckCodeBean;
import com.belsavex.api.netBean.BugInfoBean;
import com.belsavex.api.netBean.CheckFindPassWordCodeBean;
import com.belsavex.api.netBean.CheckVersionBean;
import com.belsavex.api.netBean.CollectOrInsuranceBean;
import com.belsavex.api.netBean.CollectOrRecentlyOrderCountBean;
import com.belsavex.api.netBean.CompanyType;
import com.belsavex.api.netBean.ExpireClientBean;
import com.belsavex.api.netBean.FeedBackBean;
import com.belsavex.api.netBean.FinancialInfoBean;
import com.belsavex.api.netBean.FindPassWordOneBean;
import com.belsavex.api.netBean.GetBindMobileCheckCode;
import com.belsavex.api.netBean.GetFindPassWordCheckCode;
import com.belsavex.api.netBean.GetMyServiceCostByMonthBean;
import com.belsavex.api.netBean.GetRegistCheckCodeBean;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.api.netBean.InfltaionAccountBean;
import com.belsavex.api.netBean.InsuranceUnpayNumBean;
import com.belsavex.api.netBean.JumikaOrderBean;
import com.belsavex.api.netBean.JumikaOrderDetailBean;
import com.belsavex.api.netBean.LoginBean;
import com.belsavex.api.netBean.LoginSuccessBean;
import com.belsavex.api.netBean.LogoutBean;
import com.belsavex.api.netBean.MobileBindStateBean;
import com.belsavex.api.netBean.ModifyBaseUserInfoBean;
import com.belsavex.api.netBean.MyServiceFeeBean;
import com.belsavex.api.netBean.OrderBean;
import com.belsavex.api.netBean.OrderDetailBean;
import com.belsavex.api.netBean.OrderSerachBean;
import com.belsavex.api.netBean.PageBean;
import com.belsavex.api.netBean.Province;
import com.belsavex.api.netBean.RecommendRewardBean;
import com.belsavex.api.netBean.RefreshMoneyBean;
import com.belsavex.api.netBean.RegistOneBean;
import com.belsavex.api.netBean.RegistSuccessBean;
import com.belsavex.api.netBean.RegistVerificationCodeBean;
import com.belsavex.api.netBean.RegisterAppClientBean;
import com.belsavex.api.netBean.RegisterSubmitBean;
import com.belsavex.api.netBean.SendElectronPolicyEmailBean;
import com.belsavex.api.netBean.ServiceFeeDetailBean;
import com.belsavex.api.netBean.SubmitSettlementBean;
import com.belsavex.api.netBean.SystemMessageBean;
import com.belsavex.api.netBean.UpdatePassWordBean;
import com.belsavex.api.netBean.UploadAvatar;
import com.belsavex.api.netBean.UserBaseInfoBean;
import com.belsavex.api.netBean.UserMessageBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.push.bean.PushMessageInfo;

/**
 * Only one instance exists per process. The constructor is private, so getInstance is the only way
 * to obtain an object, and the class keeps no other state, so nothing links one request to the
 * next.
 */
public class UserAbsApi extends AbsApi {

    /**
     * Stays null until the first getInstance call and is reused by every later call.
     */
    private static UserAbsApi userApi;

    private UserAbsApi() {
    }

    /**
     * Builds the instance lazily on the first call. Later calls find userApi non-null and return
     * the same object.
     */
    public static UserAbsApi getInstance() {
        if (userApi == null) {
            userApi = new UserAbsApi();
        }
        return userApi;
    }


    /**
     * 登录
     *
     * @param loginBean
     */
    public void login(LoginBean loginBean, DraderaCoreNetListener listener) {
        // Sends the credentials in loginBean under the remote name channel.login. Success or
        // failure reaches the caller only through the listener.
        requestPost(listener, loginBean, "channel.login");
    }

    /**
     * 获取账户列表详情
     */
    public void getAccountsDetail(AccountsDetailBean bean, DraderaCoreNetListener listener) {
        requestPost(listener, bean, "channel.GetAccountDetail");
    }


    /**
     * 获取服务费详情列表
     */
    public void getServiceFeeDetail(ServiceFeeDetailBean bean, DraderaCoreNetListener listener) {


        // The remote name travels on the bean, so this one wrapper serves whichever service-fee
        // list the caller chose. It must be read first because the next line erases it.
        String methodName = bean.getMethodName();

        // Clearing the name keeps it off the bean that requestPost receives. As a result, a bean
        // passed here a second time, without its method name being set again, would send a null
        // name.
        bean.setMethodName(null);

        requestPost(listener, bean, methodName);
    }


    /**
     * 获取离期客户列表
     */
    public void getExpireClient(ExpireClientBean bean, DraderaCoreNetListener listener) {
        // Uses the same read-then-clear pattern as getServiceFeeDetail, with the remote name
        // chosen by the caller on the ExpireClientBean.
        String methodName = bean.getMethodName();

        bean.setMethodName(null);

        requestPost(listener, bean, methodName);
    }

    /**
     * 获取已支付的订单列表
     *
     * @param listener
     */
    public void getYesPayOrder(OrderBean bean, DraderaCoreNetListener listener) {

        // The paid, all and unpaid order lists share the OrderBean type and differ only in remote
        // name: GetPayPolicyList here, then GetAllPolicyList and GetNoPayPolicyList below.
        requestPost(listener, bean, "channel.GetPayPolicyList");

    }


    /**
     * 获取全部的订单列表
     *
     * @param listener
     */
    public void getAllOrder(OrderBean bean, DraderaCoreNetListener listener) {

        requestPost(listener, bean, "channel.GetAllPolicyList");

    }


    /**
     * 获取未付款订单列表
     *
     * @param listener
     */
    public void getWaitPayOrder(OrderBean bean, DraderaCoreNetListener listener) {

        requestPost(listener, bean, "channel.GetNoPayPolicyList");

    }


    /**
     * 获取收藏和最近浏览的数量
     *
     * @param listener
     */
    public void getCollectOrRecentlyOrderCount(DraderaCoreNetListener listener) {
        // A new empty bean is built on each call, so callers supply only the listener.
        requestPost(listener, new CollectOrRecentlyOrderCountBean(), "channel.GetCollectCountAndInsureProCount");
    }


    /**
     * Unlike most wrappers here, this one takes the listener first and the bean second.
     */
    public void getAutoCheckVersionUpdate(DraderaCoreNetListener listener, CheckVersionBean checkVersionBean) {
        requestPost(listener, checkVersionBean, "channel.GetJumiAppVersionInfo");
    }

    /**
     * 获取单个订单详情
     *
     * @param listener
     */
    public void getOrderDetail(OrderDetailBean orderDetailBean, DraderaCoreNetListener listener) {
        // Passes an extra int as a fourth argument, which selects the four-parameter requestPost
        // overload. getJumikaOrderDetail passes the same value, and these two detail lookups are
        // the only calls in the class that do.
        requestPost(listener, orderDetailBean, "channel.GetPolicyDetail", 1471228928);

    }


    /**
     * 发送电子保单到用户邮箱
     *
     * @param sendEmailBean
     */
    public void sendElectronPolicyEmail(SendElectronPolicyEmailBean sendEmailBean, DraderaCoreNetListener listener) {
        requestPost(listener, sendEmailBean, "channel.SendElectronPolicyEmail");
    }


    /**
     * 投保页面，获取投保前的未投保数
     */
    public void getUnpayNum(InsuranceUnpayNumBean unpayNumBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , unpayNumBean
                        , "channel.SaveOrder");
    }

    /**
     * 获取救卡客订单列表
     */
    public void getJmkOrder(JumikaOrderBean jumikaOrderBean, DraderaCoreNetListener listener) {
        // Reads the caller-chosen remote name and clears it on the bean, as getServiceFeeDetail
        // does. The bean needs its name set again before it is reused.
        String methodName = jumikaOrderBean.getMethodName();
        jumikaOrderBean.setMethodName(null);
        requestPost(listener,
                jumikaOrderBean,
                methodName);
    }


    /**
     * 注册第一步，校验手机号和邮箱
     */
    public void registStepOne(RegistOneBean jumikaOrderBean, DraderaCoreNetListener listener) {

        // This is the first of four separate registration requests: this one, then
        // getRegistCheckCode, checkRegistCode and registStepThree. The class holds no state
        // between them, so nothing here enforces that order.
        requestPost(listener,
                jumikaOrderBean,
                "channel.CheckMobileAndEmail");
    }

    /**
     * 获取验证码
     */
    public void getRegistCheckCode(GetRegistCheckCodeBean getRegistCheckCodeBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , getRegistCheckCodeBean
                        , "channel.RegisteredVerificationSendMobile");
    }

    /**
     * 验证码提交
     */
    public void checkRegistCode(RegistVerificationCodeBean registVerificationCodeBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , registVerificationCodeBean
                        , "channel.RegisteredVerificationCheckCode");
    }

    /**
     * 获取救卡客详情
     */
    public void getJumikaOrderDetail(JumikaOrderDetailBean jumikaOrderDetailBean, DraderaCoreNetListener listener) {
        // Uses the same extra int argument as getOrderDetail.
        requestPost(listener, jumikaOrderDetailBean, "channel.ProtectionDetailResult", 1471228928);
    }


    /**
     * 获取所有省份
     */
    public void getProvince(Province bean, DraderaCoreNetListener listener) {
        requestPost(listener, bean, "channel.GetArea");
    }

    /**
     * 获取从属单位类型
     */
    public void getCompany(CompanyType companyType, DraderaCoreNetListener listener) {
        requestPost(listener, companyType, "channel.GetPersonalCompanyType");
    }


    /**
     * 提交注册信息
     */
    public void registStepThree(RegisterSubmitBean registSubmitBean, DraderaCoreNetListener listener) {
        // Submits the completed registration. Nothing in this method checks that code verification
        // came first.
        requestPost
                (listener
                        , registSubmitBean
                        , "channel.SubmitRegister");
    }

    /**
     * 忘记密码，第一步
     */
    public void findPassWordSendEmail(FindPassWordOneBean findPassWordOneBean, DraderaCoreNetListener listener) {
        // Password recovery runs as four independent requests: this one, then
        // getFindPassWordCheckCode, checkFindPassWordCode and updatePassWord. No state links them
        // inside this class.
        requestPost
                (listener
                        , findPassWordOneBean
                        , "channel.Retrieve");
    }

    /**
     * 获取找回密码code
     */
    public void getFindPassWordCheckCode(GetFindPassWordCheckCode getFindPassWordCheckCode, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , getFindPassWordCheckCode
                        , "channel.RetrievePwdSendMobile");
    }

    /**
     * 找回密码
     */
    public void checkFindPassWordCode(CheckFindPassWordCodeBean checkFindPassWordCodeBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , checkFindPassWordCodeBean
                        , "channel.RetrievePwdCheckCode");
    }

    /**
     * 重置密码传递新密码
     */
    public void updatePassWord(UpdatePassWordBean updatePassWordBean, DraderaCoreNetListener listener) {
        // Sends the reset password under channel.ChangePassword. alterPassWord uses
        // channel.AfterLoginUpdatePassword for its change instead.
        requestPost
                (listener
                        , updatePassWordBean
                        , "channel.ChangePassword");
    }


    /**
     * 通知服务器注册成功
     */
    public void notifyServiceRegistSuccess(RegistSuccessBean registSuccessBean, DraderaCoreNetListener listener) {
        // This call and notifyServiceLoginSuccess report an event to the server after it happens,
        // carrying whatever the caller put into the bean.
        requestPost
                (listener
                        , registSuccessBean
                        , "channel.AddRegisterInfo");
    }

    /**
     * 通知服务器登录成功
     */
    public void notifyServiceLoginSuccess(LoginSuccessBean loginSuccessBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , loginSuccessBean
                        , "channel.AddLoginInfo");
    }

    /**
     * 反馈
     */
    public void feedBack(FeedBackBean feedBackBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , feedBackBean
                        , "channel.AddFeedBackDetail");
    }


    /**
     * Sends a newly built GetUserInfoBean under the remote name channel.GetPartnerSiteLogo.
     */
    public void getUserInfo(DraderaCoreNetListener listener) {
        requestPost(listener, new GetUserInfoBean(), "channel.GetPartnerSiteLogo");
    }


    /**
     * Builds a fresh RefreshMoneyBean on each call and requests channel.GetAccountMoney.
     */
    public void getMoney(DraderaCoreNetListener listener) {
        requestPost(listener, new RefreshMoneyBean(), "channel.GetAccountMoney");
    }


    /**
     * 获取注销用的时间戳
     */
    public void inflationAccount(InfltaionAccountBean infltaionAccountBean, DraderaCoreNetListener listener) {
        // This is the only call above the new-interface divider that uses a jm. remote name
        // instead of a channel. one.
        requestPost(listener, infltaionAccountBean, "jm.GetSign_V200");
    }

    /**
     * 设置中心，查询是否绑定过手机号
     */
    public void getMobileBindState(DraderaCoreNetListener listener) {
        // Like the other listener-only methods, this builds its own empty bean, so the caller has
        // nothing to fill in.
        requestPost(listener, new MobileBindStateBean(), "channel.GetMobileBindingStatus");
    }


    /**
     * 获取用户的基本信息
     *
     * @param listener
     */
    public void getUserBaseInfo(DraderaCoreNetListener listener) {

        requestPost(listener, new UserBaseInfoBean(), "channel.GetPersonalBasicInfo");
    }


    /**
     * 修改用户信息
     *
     * @param listener
     */
    public void modifyBaseUserInfo(ModifyBaseUserInfoBean modifyData, DraderaCoreNetListener listener) {

        requestPost(listener, modifyData, "channel.ModifyPersonalAgentPartner");
    }


    /**
     * This is the password change for a logged-in user. Recovery goes through updatePassWord
     * instead.
     */
    public void alterPassWord(AlterPassWordBean alterBean, DraderaCoreNetListener listener) {
        requestPost(listener, alterBean, "channel.AfterLoginUpdatePassword");
    }


    /**
     * 获取账户信息
     *
     * @param listener
     */
    public void getAccountInfo(DraderaCoreNetListener listener) {

        requestPost(listener, new AccountInfoBean(), "channel.GetPartnerFinancialInfo");
    }


    /**
     * 获取绑定手机的验证码
     */
    public void getBindMobileCheckCode(GetBindMobileCheckCode codeBean, DraderaCoreNetListener listener) {
        // Mobile binding is a two-request pair: this call asks for a code, and checkBindMobileCode
        // submits it. The class keeps nothing between the two calls.
        requestPost(listener, codeBean, "channel.BindingMobileSendMobile");
    }


    /**
     * 检查用户输入的验证码
     */
    public void checkBindMobileCode
	(BindMobileCheckCodeBean bindMobileCheckCodeBean, DraderaCoreNetListener listener) {
        requestPost
                (listener
                        , bindMobileCheckCodeBean
                        , "channel.BindingMobileCheckCode");
    }


    /**
     * 获取消息中心
     *
     * @param listener
     */
    public void getSysMsg(SystemMessageBean sysMsg, DraderaCoreNetListener listener) {
        // Two getSysMsg overloads exist, and the compiler picks one from the static type of the
        // first argument. A SystemMessageBean goes to channel.GetNotifyList, and a UserMessageBean
        // goes to channel.GetMyMessageList below.
        requestPost(listener, sysMsg, "channel.GetNotifyList");
    }


    /**
     * 获取消息中心
     *
     * @param listener
     */
    public void getSysMsg(UserMessageBean userMsg, DraderaCoreNetListener listener) {
        requestPost(listener, userMsg, "channel.GetMyMessageList");
    }


    /**
     * 获取服务费
     *
     * @param listener
     */
    public void getServiceFee(DraderaCoreNetListener listener) {
        // Unlike getServiceFeeDetail, this uses a fixed remote name and a bean built on each call.
        requestPost(listener, new MyServiceFeeBean(), "channel.GetMyServiceDetail");
    }


    /**
     * 按出单月获取 服务费 总返和分公司
     */
    public void getMyServiceFeeCostByMonth(GetMyServiceCostByMonthBean monthBean, DraderaCoreNetListener listener) {
        // The month chosen on monthBean goes with the request under
        // channel.GetMyServiceCostByMonth.
        requestPost(listener, monthBean, "channel.GetMyServiceCostByMonth");
    }


    /**
     * 根据item type 请求收藏列表或者最近浏览列表
     */
    public void getCollectOrInsurance(CollectOrInsuranceBean collectOrInsuranceBean, DraderaCoreNetListener
            listener) {

        // The remote name set on the bean decides which list comes back, favourites or recently
        // viewed. It is read and then cleared, as in the other caller-named list calls.
        String methodName = collectOrInsuranceBean.getMethodName();
        collectOrInsuranceBean.setMethodName(null);
        requestPost(listener, collectOrInsuranceBean, methodName);
    }


    /**
     * 订单列表 搜索接口
     *
     * @param :searchContent 搜索内容 startTime 开始时间   endTime 结束时间
     */
    public void getOrderSerachData(OrderSerachBean orderSerach, DraderaCoreNetListener listener) {
        // The search text and time range travel on orderSerach. This wrapper adds only the remote
        // name.
        requestPost(listener, orderSerach, "channel.GetSearchPolicyList");
    }


    /**
     * Sends rewardBean under channel.AddRecommendRegister and gives the listener no other input.
     */
    public void recommendReward(RecommendRewardBean rewardBean, DraderaCoreNetListener listener) {

        requestPost(listener, rewardBean, "channel.AddRecommendRegister");
    }

    /**
     * 反馈bug
     */
    public void commitBugInfo(BugInfoBean bugInfoBean, DraderaCoreNetListener listener) {
        // Forwards bugInfoBean unchanged under channel.AddBugInfo.
        requestPost(listener, bugInfoBean, "channel.AddBugInfo");
    }

    /**
     * This call and addOpenApp differ only in bean type and remote name: AddAppActivateInfo here,
     * AddAppOpenNumberInfo below.
     */
    public void addFirstOpenApp(AddAppActivateInfoBean bean, DraderaCoreNetListener listener) {
        requestPost(listener,bean,"channel.AddAppActivateInfo");
    }

    public void addOpenApp(AddOpenAppBean bean, DraderaCoreNetListener listener) {
        requestPost(listener,bean,"channel.AddAppOpenNumberInfo");
    }




    /****************************************新接口********************************************/

    public void getMyPromotionIncome(RequestPostListener l) {
        // Calls that take a RequestPostListener and no bean use the two-argument overload, which
        // sends only the remote name.
        requestPost(l,"jm.MyPromotionIncome");
    }

    /**
     * Like getMyPromotionIncome, this sends only the name jm.IncomeTopTen.
     */
    public void getServiceFeeTop10(RequestPostListener l) {
        requestPost(l,"jm.IncomeTopTen");
    }

    /**
     * This one takes a bean, so it goes through the DraderaCoreNetListener overload, with the
     * listener as the first parameter.
     */
    public void addFinancialInfo(DraderaCoreNetListener l,FinancialInfoBean bean) {
        requestPost(l,bean,"jm.AddFinancialInfo");
    }

    /**
     * Sends only the name jm.SettlementExtensionFee.
     */
    public void getSettlementExtensionFee(RequestPostListener l) {
        requestPost(l,"jm.SettlementExtensionFee");
    }


    /**
     * Declaring bean final only stops it being reassigned inside this body. The paging data goes
     * out under jm.PromotionExpensesHistorys.
     */
    public void getPromotionExpensesHistorys(DraderaCoreNetListener l, final PageBean bean) {
        requestPost(l,bean,"jm.PromotionExpensesHistorys");
    }


    /**
     * This is the only RequestPostListener method that sends a bean. It passes the remote name
     * before the bean, the reverse of the DraderaCoreNetListener form, and it is the only call
     * below the divider with a channel. name.
     */
    public void submitSettlement(RequestPostListener l,SubmitSettlementBean bean) {
        requestPost(l,"channel.SubmitSettlement", bean);
    }

    /**
     * Sends only the name, like the other no-bean RequestPostListener calls.
     */
    public void settlementExtensionFeeStatus(RequestPostListener l) {
        requestPost(l,"jm.SettlementExtensionFeeStatus");
    }
    /**
     * Sends only jm.GetCpsInfo, with no request bean.
     */
    public void getCpsInfo(RequestPostListener l) {
        requestPost(l,"jm.GetCpsInfo");
    }

    /**
     * The jm.Logout request carries whatever the caller set on LogoutBean.
     */
    public void logout(DraderaCoreNetListener l,LogoutBean bean){
        requestPost(l,bean,"jm.Logout");
    }

    /**
     * Uses a PushMessageInfo from the push package directly as the request bean for
     * jm.GetMyMessage.
     */
    public void getMessageDetail(DraderaCoreNetListener l, PushMessageInfo bean){
        requestPost(l,bean,"jm.GetMyMessage");
    }


    /**
     * Sends RegisterAppClientBean under jm.RegisterAppClient, with the listener first as in the
     * other new-style bean calls.
     */
    public void registerAppClient(DraderaCoreNetListener l, RegisterAppClientBean bean){
        requestPost(l,bean,"jm.RegisterAppClient");
    }

    /**
     * Unlike the other methods, this one's name starts with a capital letter. It sends the avatar
     * bean under jm.UploadCpsAvatar.
     */
    public void UploadAvatar(DraderaCoreNetListener l, UploadAvatar bean) {
        requestPost(l,bean,"jm.UploadCpsAvatar");
    }

}
