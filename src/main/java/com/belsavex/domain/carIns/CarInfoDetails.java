/*
 * Serializable bundle that pairs a car record's numeric id with its owner details and its vehicle
 * details.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

public class CarInfoDetails implements Serializable  {
	private static final long serialVersionUID = 1L;
	/**
	 * 汽车信息ID
	 * int
	 */
	public int  CarInfoId ;
	/**
	 * 车主信息
	 */
	public CarOwnerInfo OwnerInfo;
	
	/**
	 * 车辆详细信息 
	 */
	public  CarDetailInfo  CarDetailInfo ;

}
