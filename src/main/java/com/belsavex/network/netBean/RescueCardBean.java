/*
 * Serializable card data: a public name, face price, sale price, count and check flag, plus
 * private descriptive fields reached through getters and setters. A new card starts with Num 20,
 * isCheck false and both extra prices at 0.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

public class RescueCardBean implements Serializable {
	/**
	 * Fixed serialization version; changing it makes cards serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String Id;
	public String RescueCardName;
	/** 卡面额*/
	public double RescueCardPrice;
	private String Title;
	private String EnsureLimit;
	private String	JobType;
	private String	ImageUrl;
	private int	Type;
	private String AgeLimit;
	/**
	 * Kept apart from RescueCardPrice and PurchasePrice, so a price that is never set reads as 0.
	 */
	public double	CardNominalFee	= 0;
	public int	Num				= 20;
	public boolean	isCheck			= false;
	/** 售卖价格*/
	public double	PurchasePrice = 0;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getEnsureLimit() {
		return EnsureLimit;
	}

	public void setEnsureLimit(String ensureLimit) {
		EnsureLimit = ensureLimit;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getAgeLimit() {
		return AgeLimit;
	}

	public void setAgeLimit(String ageLimit) {
		AgeLimit = ageLimit;
	}
}
