/*
 * Serializable insurance selection for a car. It holds the tax and late-fee amounts plus the
 * vehicle insurance part and the commercial insurance part.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

/*
 * 险种 bean 
 */
public class CarProtectInfoDetails   implements Serializable{
	private static final long serialVersionUID = 1L;

	public double VehicleTax;//车船税
//	滞金：（单位 ：元）
  public double  LateFee ;
	/**
	 * 车辆保险
	 */
	public CarVehicleInsuranceInfo VehicleInsuranceInfo;
  public CarBusinessInsuranceInfo BusinessInsuranceInfo;
	
}
