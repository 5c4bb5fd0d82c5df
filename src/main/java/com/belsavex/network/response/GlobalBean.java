package com.belsavex.network.response;

import java.io.Serializable;

/**
 * Global switches and settings from the server; the initial values hold when a field is absent.
 */
public class GlobalBean implements Serializable {

    public String ShopDomain; //获取参数配置域名
    public boolean IsOpenCustomerService = false; //获取是否开通客服系统
    public int MyIncomeViewJumpType = 0; //统计升级后新增跳转升级页面：0.无跳转链接   1.H5  2.原生
    public boolean IsShowOnlineService = false; //是否显示在线客服
    public String OnlineServiceUrl; //在线客户URL
    public boolean WhetherDisplayPromotionFeeRatio = true; //是否显示赚佣金鉴权
    public boolean PhonePermission = false; //是否需要开启拨打电话权限: true.需要  false.不需要	
    public String HotCities; //热门城市
    public String Cities; //城市列表
    public int TicketStatus; //机票状态
    public String JmccBanner; //横幅
    public String IM; //客服账号
    public String TicketNo; //机票编号
}
