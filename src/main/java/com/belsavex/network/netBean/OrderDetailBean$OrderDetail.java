package com.belsavex.network.netBean;

import java.util.List;

public class OrderDetailBean$OrderDetail {

    /**
     * State uses the codes 1 to 4 listed below StateDescription.
     */
    public long PromoCodeNum;
    public int IssueTypeId;
    public int TotalNum;
    public double TotalPrice;
    public int State;
    public int PlanID;
    public int ProductID;
    public boolean IsPromoCodeProduct;
    public String StateDescription;
    //    "待付款"："1"
//    "已付款"："2"
//    "核保失败"："3"
//    "已承保"："4"
    public String ClaimUrl;

    public List<OrderDetailBean$OrderDetail$QueryOrderNumDetailContent> datas;

    public String ProductName;
    public String StartTime;
    public String CompanyName;
    public boolean IsElectronPolicy;
    public String WithHoldFailureDesc;
}
