package com.belsavex.bean.imiCard;

import java.io.Serializable;

/**
 * 批次详情bean
 */
public class JumiCardBachDetail implements Serializable {

    public String DetailId; // 批次详情ID
    public int PurChaseNum; // 购买数量
    public int BindCardNum; // 激活数量
    public String RescueCardId; // 集米卡ID
    public String RescueCardName; // 集米卡卡名
    public String CardTypeDes; // 集米卡类型描述
    public double RescueCardPrice; // 集米卡支付单价
    public double PurchasePrice; // 购买方给的单价
    public String CardRange; // 保险事故范围 (若为多个用|分隔)
    public String CardBindRange; // 激活保险事故范围 (若为多个用|分隔)
}
