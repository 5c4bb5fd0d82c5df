/*
 * Serializable full order record. It combines the enquiry and policy numbers, the car, the chosen
 * insurer, the insured person and applicant, delivery details, attachments, the payment amount and
 * the service charge.
 */
package com.belsavex.domain.carIns;

import com.belsavex.bean.car.AttachmentInfo;
import com.belsavex.bean.car.CarPeopleBean;
import com.belsavex.bean.car.DeliveryWayBean;

import java.io.Serializable;
import java.util.List;

public class CarOrderDetails    implements Serializable{
	private static final long serialVersionUID = 1L;
	   /**
     *询价单号
     */
  public  String EnquiryNumber;

	/**
	 * 保险单号
	 */
	public String InsureNumber;
  public  String VerifyRemarks;//复核意见
	
	/*
	 *  车辆信息
	 */
	public int CarInfoId ;
	/**
	 * Held next to CarInfoId, and likewise OfferCompanyInfo sits next to OfferCompanyId; nothing
	 * in this class keeps each pair consistent.
	 */
	public CarInfoDetails CarInfo ;
	
	/*
	 * 指定报价公司id
	 */
	public int OfferCompanyId ;
	
	/*
	 * 指定报价公司信息
	 */
	public CarOfferCompanies OfferCompanyInfo ;
	/*
	 *保险险种
	 */
	public CarProtectInfoDetails  ProtectInfo;
	
	/*
	 *  询价备注
	 */
	public String  EnquiryRemarks;
	/*
	 *  报价备注
	 */
	public String  OfferRemarks;
	/*
	 *保险状态
	 */
	public int  InsuranceStatus;

	/**
	 * 被保人信息
	 */
	public CarPeopleBean  InsurantInfo ;
	
	/**
	 * 投保人信息
	 */
	public CarPeopleBean ApplicantInfo ;
	
	/*
	 * 快递信息
	 */
	public DeliveryWayBean ShippingInfo;
	/*
	 * 错误提示
	 */
	public String   ErrorHint;
	/*
	 *  支付金额 
	 */
	public double PayAmount;
	/*
	 * 服务费
	 */
	public double ServiceCharge;
	/**
	 * 附件集合
	 */
	public List<AttachmentInfo> AttachmentInfo ; 
}
