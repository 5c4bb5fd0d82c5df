package com.belsavex.bean.insure;

import java.io.Serializable;

/**
 *
 * 投保完成后，返回的 bean
 *
 */
public class SaveInsureBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String InsureNum; // 保单编号
    public boolean IsOperate; // 是否发货
    public String OrderNum; // 金米订单编号
    public String NativeOrderNum; // 原生系统订单号
    public double BuySinglePrice; // 投保单价
    public int BuyNum; // 购买份数
    public double AccountAalance;// 用户账户余额
    public String StartTime; // 生效时间
    public boolean IsWithholdPay;// 是否首期自动扣款
    public String StatisticData; // GA谷歌统计
    public String ProductIds;// 产品编号集合
    public OrderNumDetailResult OrderNumDetailResult;
    public double Prem;

    /**
     * 支付宝返回的参数
     */
    public String WithholdBank; // 自动付款银行
    public String WithholdName; // 姓名
    public String WithholdAccount; // 自动付款账号

    public String ShareUrl; // 分享Link
    public String ShareLogo;// 分享图标
    public String ShareTitle;// 分享标题
    public String ShareContent;
}
