/*
 * Serializable holder of a vehicle model's specifications and price figures, with public fields
 * that callers read and write directly.
 */
package com.belsavex.domain.carIns;

import java.io.Serializable;

/**
 * Max load is kept as text, seating capacity as an int, and the prices and power as doubles.
 */
public class CarBrandDetails  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 品牌Id
	 */
	public String  Id;
	/**
	 * 排气量
	 */
	public String   EngineDisplacement;
//	品牌名称
	public String   BrandName;
//	额定载重（吨）
	public String   MaxLoad ;
//	最大载客量
	public int  MaxSeatingCapacity;
//	厂商指导价（元）
	public  double  Price;
//	新车购置价上限
	public double  NewCarPurchasePriceLimit;
//	新车购置价下限
	public double  NewCarPurchasePriceLower;
//	功率
	public double  Power;

}
