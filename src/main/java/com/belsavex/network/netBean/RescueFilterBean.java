/*
 * Holds the card type and job type filter lists of BaseFilterBean items; the constructor passes
 * its Context on to JumiBaseBean.
 */
package com.belsavex.network.netBean;

import android.content.Context;

import java.util.List;

public class RescueFilterBean extends JumiBaseBean {
	private List<BaseFilterBean> CardType;
	private List<BaseFilterBean> JobType;

	public RescueFilterBean(Context context) {

		super(context);
	}

	/**
	 * Returns the stored list itself, which stays null until setCardType is called.
	 */
	public List<BaseFilterBean> getCardType() {
		return CardType;
	}

	public void setCardType(List<BaseFilterBean> cardType) {
		CardType = cardType;
	}

	public List<BaseFilterBean> getJobType() {
		return JobType;
	}

	public void setJobType(List<BaseFilterBean> jobType) {
		JobType = jobType;
	}
}
