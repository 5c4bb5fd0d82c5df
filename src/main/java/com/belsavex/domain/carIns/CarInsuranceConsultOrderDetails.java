/*
 * Serializable full view of one enquiry that groups the car, the insurance selection and the
 * offers received, along with an error hint text.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;
import java.util.ArrayList;

//	车辆保险行情单
public class CarInsuranceConsultOrderDetails implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String EnquiryNumber;//询价单号
	public CarInfoDetails CarInfo ;//详细的数据
	public CarProtectInfoDetails ProtectInfo ;//保险信息
	public ArrayList<CarOfferCompanies> OfferCompanies;//报价数据
	public String ErrorHint ;//错误的提示
	
}
