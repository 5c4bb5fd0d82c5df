/*
 * Card purchase order holding the order id and number, purchase state and its display name, and
 * per-card batch details. It also holds the nominal fee, the shipping company and tracking number,
 * and the recipient's name, phone and address.
 */
package com.belsavex.bean.jumika;

import com.belsavex.bean.imiCard.JumiCardBachDetail;

import java.util.List;

//圉秘卡订单
public class JumiBuyBean {
	public String OrderId;
	public String OrderNum;
	public int PurchaseState;

    public String PurchaseStateName;
    public String PurchaseDate;

    public List<JumiCardBachDetail> RescueCardBachDetail;
	public double CardNominalFee;
    // 物流信息
    public String ExpressCompany;
    public String ExpressNo;
    // 收件人 信息
    public String ReceiveName;
    public String ReceiveTel;
    public String ReceiveAddress;

    public String RescueCardName;
}
