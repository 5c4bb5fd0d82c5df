/*
 * Serializable owner details for a car record. The owner property and certificate type are integer
 * codes with no mapping in this class.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

//车主信息
public class CarOwnerInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 投保地区
	 */
	public String   InsureAreaName;
	/**
	 * 车主属性 int
	 */
	public int  CarOwerProperty;
	/**
	 *  车主姓名
	 */
	public String  OwnerName;
	/**
	 *  证件类型
	 */
	public int CertificateType;
	
	/**
	 * 证件号码
	 */
	public String  CertificateNo;
}
