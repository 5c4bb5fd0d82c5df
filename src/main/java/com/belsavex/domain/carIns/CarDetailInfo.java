package com.belsavex.domain.carIns;

import java.io.Serializable;

/*
 * 车辆保险报价指定报价公司-车辆信息
 */
public class CarDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String  CarId;		//车辆id
	public String  LicensePlateNumber;//车牌号
	public int  UseCharacter ;//使用性质
	public int  UseCharacterType ;//使用性质 类型
	public String  ChassisNo ;//车架号
	public String  EngineNo ;//发动机号 
	public String  RegisterDate ;//注册日
	/**
	 * When true, the plate number may be absent.
	 */
	public boolean  IsNewCarNoLicenseNo ;//是否是新车未转单
	public boolean  IsTransferCar ;//是否是过户车
	public String  TransferDate ;//过户日期
  public CarBrandDetails CarBrandDetail ;
  
}
