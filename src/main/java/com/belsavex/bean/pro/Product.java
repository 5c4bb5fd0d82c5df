/*
 * Public-field summary of a product, holding its name, texts, plan, category and release links.
 */
package com.belsavex.bean.pro;

public class Product {
	 public int ProductId ;
	 public String ProductName ;
	 public boolean OnlyChannel;
	 public String Pictrue ;
	 public String Introduction ;
	 public String ReleaseUrl ;
	 public String FullDescription ;
	 /**
	  * 紧急救援卡
	  */
	 public String EmergencyCard ;
	 public String ProductPlan;
	 public int MainCategoryId; // 险种Id
	 public int PublishedId;
	 /**
	  * A plain String here, unlike the Company type held by ProductProtectPlanDetail.
	  */
	 public String Company;
	 
}
