/*
 * Exposes the promo-code server actions as thin wrappers over requestPost from AbsApi. The
 * instance is built in a static initializer. The field is package-private and there is no private
 * constructor, so code in the same package can still create or replace instances. Count and list
 * queries send no body through the RequestPostListener overload. The other calls post a bean
 * through the DraderaCoreNetListener overload.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.GetPromoCodeByPatnerIdBean;
import com.belsavex.api.netBean.GetPromoCodeForProductBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;

/**
 * 功能描述: 免费保
 */
public class FreeInsuranceAbsApi extends AbsApi {

    static FreeInsuranceAbsApi mInstance;

    static {
        mInstance = new FreeInsuranceAbsApi();
    }

    public static FreeInsuranceAbsApi getInstance() {
        return mInstance;
    }

    /**
     * 获取免费保单后余额
     *
     * @param l
     */
    public void getPromoCodeCount(RequestPostListener l) {
        requestPost(l, "jm.GetPromoCodeCount");
    }

    /**
     * 获取所有活动优惠券
     *
     * @param l
     */
    public void getAllPromoCodeProduct(RequestPostListener l) {
        requestPost(l, "jm.GetAllPromoCodeProduct");
    }

    /**
     * 通过活动ID获取活动优惠券
     *
     * @param l
     */
    public void getPromoCodeByPatnerId(DraderaCoreNetListener l,
                                       GetPromoCodeByPatnerIdBean bean) {
        requestPost(l, bean, "jm.GetPromoCodeByPatnerId");
    }

    /**
     * 产品详细优惠券信息
     *
     * @param l
     */
    public void getPromoCodeForProduct(DraderaCoreNetListener l,
                                       GetPromoCodeForProductBean bean) {
        requestPost(l, bean, "jm.GetPromoCodeForProduct");
    }

    /**
     * 锁定优惠券
     *
     * @param l
     */
    public void lockPromoCode(DraderaCoreNetListener l, DraderaCoreBean bean) {
        requestPost(l, bean, "jm.LockPromoCode");
    }

    public void generatePromoCodeGift(DraderaCoreNetListener l, DraderaCoreBean bean) {
        // Posts the caller's bean unchanged under the gift-generation action, in the same shape as
        // lockPromoCode.
        requestPost(l, bean, "jm.GeneratePromoCodeGift");
    }
}
