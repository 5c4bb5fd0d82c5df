/*
 * Wraps the red-packet server actions as one-line calls to the inherited requestPost, each with a
 * fixed action name. A static initializer creates the instance when the class loads, so
 * getInstance never returns null. Calls that take a bean use the DraderaCoreNetListener overload,
 * with the listener first and the action last. Calls without a bean use the RequestPostListener
 * overload, which takes only the listener and the action.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.v2Interfaces.RequestPostListener;
import com.belsavex.interfaces.IApi;

/**
 * 功能描述: 红包
 */
public class BonusAbsApi extends AbsApi implements IApi {


    private static BonusAbsApi mInstance;

    static {
        mInstance = new BonusAbsApi();
    }

    private BonusAbsApi() {

    }

    public static BonusAbsApi getInstance() {
        return mInstance;
    }

    //获取推荐数据
    public void getRecommendedList(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.GetRecommendedList");
    }

    //获取账户金额
    public void getRedPacketAmount(RequestPostListener listener){
        requestPost(listener, "jm.GetRedPacketAmount");
    }

    //获取被推荐人的个数
    public void getPartnerPacketCount(RequestPostListener listener){
        requestPost(listener, "jm.GetPartnerPacketCount");
    }

    //被推荐人信息
    public void getPartnerPackets(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.GetPartnerPackets");
    }

    //获取产品的红包列表
    public void GetProductPackets(DraderaCoreBean bean, DraderaCoreNetListener listener){
        requestPost(listener, bean, "jm.GetOrderPackets");
    }

}
