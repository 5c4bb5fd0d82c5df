/*
 * Serializable summary of one price enquiry: its identifiers, owner name and time, an integer
 * status and insurer id, and the list of companies that returned offers.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;
import java.util.List;

public class CarInsuranceConsultOrder implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 询价单号
	 */
	public String EnquiryNumber;
	/**
	 * 车牌号
	 */
	public String LicensePlateNumber;
	/**
	 * 车主姓名
	 */
	public String OwnerName;
	/**
	 * 保险单号
	 */
	public String InsuranceNumber;
	/**
	 * 询价时间
	 */
	public String EnquiryTime;
	/**
	 * 询价状态
	 */
	public int   EnquiryStatus;
	/**
	 * 保险公司ID
	 */
	public int   InsCompanyId;
	
	public List<CarOfferCompanies>  OfferCompanies;
}
