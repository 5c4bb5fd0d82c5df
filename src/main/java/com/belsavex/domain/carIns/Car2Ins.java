/*
 * Serializable carrier of the enquiry number, application number, vehicle details and chosen
 * quoting company for the car-insurance application page.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

//	从询价单带到车险投保页的数据
public class Car2Ins implements Serializable {
	private static final long serialVersionUID = 1L;

	public String EnquiryNumber;//询价单号
	public String InsureNumber;//投保单号
	public CarInfoDetails CarInfo;//车辆信息
	public CarOfferCompanies CompaniesInfo;//选中的报价公司

}
