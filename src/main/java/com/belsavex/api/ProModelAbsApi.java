/*
 * Gathers the app's product, insurance, rescue-card, advertising and tagging requests behind one
 * shared object. Each public method hands a listener, usually a request bean, and a fixed action
 * string to the inherited requestPost. The listener is what receives the outcome. Methods taking a
 * DraderaCoreNetListener send a bean. Methods taking a RequestPostListener send only the action,
 * sometimes with an extra number. Two methods read the action from the bean itself rather than
 * from a literal.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.ADReqBean;
import com.belsavex.api.netBean.ActivatJumiBean;
import com.belsavex.network.netBean.ActivateNewRescueCardBean;
import com.belsavex.api.netBean.AddNotifyAnswerBean;
import com.belsavex.api.netBean.GetHealthToldBean;
import com.belsavex.api.netBean.GetListBaseBean;
import com.belsavex.api.netBean.GetProDetailBean;
import com.belsavex.api.netBean.GetProListBean;
import com.belsavex.api.netBean.GetProductCalculatePrice;
import com.belsavex.api.netBean.GetProductClauseShowById;
import com.belsavex.api.netBean.GetProductMoreInfo;
import com.belsavex.api.netBean.InsuranceGetPayNumBean;
import com.belsavex.api.netBean.JryhOrXptjOrXlphBean;
import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.api.netBean.ProCategoryBean;
import com.belsavex.api.netBean.ProDetailsCollectBean;
import com.belsavex.api.netBean.RescueCardId;
import com.belsavex.api.netBean.RescueCardListBean;
import com.belsavex.api.netBean.SaveInsure;
import com.belsavex.api.netBean.SearchJumikaBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.bean.insure.TwoMoneyActivityBean;

public class ProModelAbsApi extends AbsApi {

    /**
     * Sole shared instance; it stays null until the first getInstance call creates it.
     */
    private static ProModelAbsApi instance;

    /**
     * Private so that getInstance is the only way to obtain an object of this class.
     */
    private ProModelAbsApi() {
    }

    public static ProModelAbsApi getInstance() {
        // Lazy creation: the first call builds the object, and every later call returns that same
        // reference.
        if (instance == null) {
            instance = new ProModelAbsApi();
        }
        return instance;
    }

    /**
     * 获取救援卡列表
     *
     * @param listener
     * @param bean
     */
    public void getJumikaList(DraderaCoreNetListener listener, RescueCardListBean bean) {
        // The string literal names the remote action and is passed as written, with its channel.
        // or jm. prefix; the bean carries the request fields.
        requestPost(listener, bean, "channel.GetJuMiCardList");
    }

    /**
     * 获取救援卡过滤器数据
     *
     * @param listener
     * @param jumiBase
     */
    public void getJumikaFilterData(DraderaCoreNetListener listener, JumiBaseBean jumiBase) {
        requestPost(listener, jumiBase, "channel.GetJuMiCardFilter");
    }


    /**
     * 激活新的救援卡
     *
     * @param listener
     * @param bean
     */
    public void submitActiveJumika(DraderaCoreNetListener listener, ActivateNewRescueCardBean bean) {
        requestPost(listener, bean, "channel.ActivateRescueCard");
    }

    /**
     * 提交健康告知
     *
     * @param listener
     * @param bean
     */
    public void submitHealthTold(DraderaCoreNetListener listener, GetHealthToldBean bean) {
        // Posts the same action string as getHealthTold further down, so both methods send
        // identical calls for the same bean type.
        requestPost(listener, bean, "channel.GetHealthTold");
    }


    /**
     * 获取健康告知ID
     *
     * @param listener
     * @param bean
     */
    public void getHealthToldId(DraderaCoreNetListener listener, AddNotifyAnswerBean bean) {
        // Although named as a getter, this posts an AddNotifyAnswerBean to the AddNotifyAnswer
        // action.
        requestPost(listener, bean, "channel.AddNotifyAnswer");
    }


    /**
     * 获取产品列表
     *
     * @param listener
     * @param bean
     */
    public void getProList(DraderaCoreNetListener listener, GetProListBean bean) {
        requestPost(listener, bean, "jm.GetSearchProductList");
    }

    /**
     * 获取栏目中各类别下的保单数量
     *
     * @param listener
     * @param bean
     */
    public void getCategoryProductCount(DraderaCoreNetListener listener, ProCategoryBean bean) {
        requestPost(listener, bean, "channel.GetCategoryProductCount");
    }

    /**
     * 获取产品详情功能接口
     *
     * @param listener
     * @param bean
     */
    public void getProductDetail(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "jm.GetProductDetail");
    }

    /**
     * 获取产品详情计算方式接口
     *
     * @param listener
     * @param bean
     */
    public void getProductCalculatePriceDetail(DraderaCoreNetListener listener, GetProductCalculatePrice bean) {
        requestPost(listener, bean, "channel.GetProductCalculatePriceDetail");
    }

    /**
     * 获取投保所需信息接口
     *
     * @param listener
     * @param bean
     */
    public void getProductMoreInfo(DraderaCoreNetListener listener, GetProductMoreInfo bean) {
        requestPost(listener, bean, "channel.GetProductMoreInfo");
    }

    /**
     * 获取理赔指南接口
     *
     * @param listener
     * @param bean
     */
    public void getProductClaim(DraderaCoreNetListener listener, GetProDetailBean bean) {
        // GetProDetailBean is reused as the payload for several unrelated actions here, such as
        // claim, clause, job json, discount, destination and area.
        requestPost(listener, bean, "channel.GetProductClaim");
    }

    /**
     * 获取条款接口
     *
     * @param listener
     * @param bean
     */
    public void getProductClause(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "channel.GetProductClause");
    }

    /**
     * 获取条款接口
     *
     * @param listener
     * @param bean
     */
    public void getProductClauseShowById(DraderaCoreNetListener listener, GetProductClauseShowById bean) {
        requestPost(listener, bean, "channel.GetProductClauseShowById");
    }

    /**
     * 获取产品填写信息
     *
     * @param listener
     * @param bean
     */
    public void getProdectJobJson(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "jm.GetProductJobJson");
    }

    /**
     * 获取健康告知
     *
     * @param listener
     * @param bean
     */
    public void getHealthTold(DraderaCoreNetListener listener, GetHealthToldBean bean) {
        requestPost(listener, bean, "channel.GetHealthTold");
    }

    /**
     * 获取赠送劵折扣
     *
     * @param listener
     * @param bean
     */
    public void getDiscountRate(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "channel.GetDiscountRate");
    }

    /**
     * 获取产品详情下部将购买界面的数据
     *
     * @param listener
     * @param bean
     */
    public void getInsureDetail(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "jm.GetInsureDetail");
    }

    /**
     * 购买投保 第一步
     *
     * @param listener
     * @param bean
     */
    public void submitPrePay(DraderaCoreNetListener listener, InsuranceGetPayNumBean bean) {
        // Named as the first purchase step, but nothing here makes saveInsure wait for it; callers
        // must keep that order themselves.
        requestPost(listener, bean, "jm.PrePay_V200");
    }

    /**
     * 购买投保
     *
     * @param listener
     * @param bean
     */
    public void saveInsure(DraderaCoreNetListener listener, SaveInsure bean) {
        requestPost(listener, bean, "jm.SaveInsure_V2");
    }

    /**
     * 激活救援卡
     */
    public void submitActivatJumika(DraderaCoreNetListener listener, ActivatJumiBean bean) {
        // Differs from submitActiveJumika in both bean type and action string, so the two are not
        // interchangeable.
        requestPost(listener, bean, "jm.RettungskartenSubmitInsure_V2");
    }

    /**
     * 查询保单信息
     *
     * @param listener
     * @param bean
     */
    public void queryProtectionInfo(DraderaCoreNetListener listener, SearchJumikaBean bean) {
        requestPost(listener, bean, "channel.QueryProtectionInfo");
    }

    /**
     * 根据救援卡详情
     *
     * @param listener
     * @param rescueCardId
     */
    public void getRescueCardDetailByRescueCardId(DraderaCoreNetListener listener, RescueCardId rescueCardId) {
        requestPost(listener, rescueCardId, "channel.GetRescueCardDetailByRescueCardId");
    }

    /**
     * 根据救援卡更多信息
     *
     * @param listener
     * @param rescueCardId
     */
    public void getRescueCardMoreInfoByRescueCardId(DraderaCoreNetListener listener, RescueCardId rescueCardId) {
        requestPost(listener, rescueCardId, "channel.GetRescueCardMoreInfoByRescueCardId");
    }

    /**
     * 区域广告
     *
     * @param listener
     * @param rescueCardId
     */
    public void getHomeAdvertising(DraderaCoreNetListener listener, ADReqBean rescueCardId) {
        // Despite the parameter name, the payload is an ADReqBean.
        requestPost(listener, rescueCardId, "jm.GetHomeAdvertising");
    }

    /**
     * 获取目的地列表
     *
     * @param listener
     * @param bean
     */
    public void getGetDestination(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "jm.GetDestination");
    }

    /**
     * 获取面积列表
     *
     * @param listener
     * @param bean
     */
    public void getGetPropertyAddressArea(DraderaCoreNetListener listener, GetProDetailBean bean) {
        requestPost(listener, bean, "jm.GetPropertyAddressArea");
    }

    /**
     * Posts a JumiBaseBean to the action spelled exactly as jm.GetAllAreaJosn; changing the
     * spelling changes the remote call.
     */
    public void getGetAllAreaJosn(DraderaCoreNetListener listener, JumiBaseBean bean) {
        requestPost(listener, bean, "jm.GetAllAreaJosn");
    }

    /**
     * 提交支付成功后两元活动所需要的数据
     *
     * @param listener
     * @param bean
     */
    public void submitTwoMoneyActivity(DraderaCoreNetListener listener, TwoMoneyActivityBean bean) {
        // Sends the data the two-yuan post-payment activity needs.
        requestPost(listener, bean, "channel.TwoMoneyActivity");
    }

    /**
     * 界面信息获取接口：
     * 二次投保数据
     * 类似商品优惠
     * 续投保数据
     * 附加险保险产品
     *
     * @param listener
     * @param bean
     */
    public void getJryhOrXptjOrxlph(JryhOrXptjOrXlphBean bean, DraderaCoreNetListener listener) {
        // The action must be read before the next line clears it. Whatever the bean held,
        // including null, becomes the action passed on.
        String action = bean.getMethodName();
        // Clears the method name on the caller's bean, so the payload no longer carries it. A
        // caller reusing this bean must set the name again before the next call.
        bean.setMethodName(null);
        // Here the argument order is bean then listener, the reverse of most methods above; only
        // the internal call uses listener first.
        requestPost(listener, bean, action);
    }

    /**
     * 产品详情收藏
     *
     * @param bean
     * @param listener
     */
    public void clickCollect(ProDetailsCollectBean bean, DraderaCoreNetListener listener) {
        // Same read-then-clear pattern as getJryhOrXptjOrxlph: the bean's method name becomes the
        // action and is nulled on the shared bean before posting.
        String action = bean.getMethodName();
        bean.setMethodName(null);
        requestPost(listener, bean, action);
    }

    /**
     * 获取特殊推荐列表
     *
     * @param bean
     * @param listener
     */
    public void getSpecialRecommendations(GetListBaseBean bean, DraderaCoreNetListener listener) {
        // Bean-first argument order like the two methods above, with a fixed action string.
        requestPost(listener, bean, "jm.GetSpecialRecommendations");
    }

    /**
     * 根据产品类型分类
     *
     * @param listener
     */
    public void sortByProductCategory(RequestPostListener listener) {
        // Uses the three-argument overload with no bean. 60 * 60 * 24 gives 86400, the number of
        // seconds in a day, and the overload decides what that number does.
        requestPost(listener, "jm.SortByProductCategory", 60 * 60 * 24);
    }

    /**
     * 获取团体险状态
     *
     * @param l
     */
    public void getGroupInsuranceStatus(RequestPostListener l) {
        // Two-argument overload: only the action is sent, with no bean and no extra number, unlike
        // the sort methods.
        requestPost(l, "jm.GetGroupInsuranceStatus");
    }

    /**
     * 根据保险公司分类
     *
     * @param listener
     */
    public void sortByInsuranceCompanies(RequestPostListener listener) {
        // Passes the same 86400 value as sortByProductCategory, so both category lists are
        // requested the same way.
        requestPost(listener, "jm.SortByInsuranceCompanies", 60 * 60 * 24);
    }

    /**
     * 获取标签
     *
     * @param listener
     */
    public void getCustomTags(RequestPostListener listener) {
        // Bean-less action with no extra value, like getGroupInsuranceStatus.
        requestPost(listener, "jm.GetCustomTags");
    }

    /**
     * 获取收入排行第一名
     *
     * @param listener
     */
    public void getIncomeTopOne(RequestPostListener listener) {
        // Last bean-less action; the response goes straight to the supplied RequestPostListener.
        requestPost(listener, "jm.IncomeTopOne");
    }

}
