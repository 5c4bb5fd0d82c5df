/*
 * Serializable insurance form setup for a rescue card. It covers area and job choices, the start
 * day and time window, partner, product and type ids, and a trial-calculation script with a
 * CalculateInfo. It also holds the insured-person limit and the field lists for the applicant and
 * insured sections.
 */
package com.belsavex.bean.jumika;

import com.belsavex.bean.insure.ModelItem;
import com.belsavex.bean.pro.CalculateInfo;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netBean.RegionBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 汽车圉秘卡
 */
public class RescueCard implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Id;
	/**
	 * A string field, separate from the list field below whose name differs only in case.
	 */
	public String InsureAreaJosn;
	public List<RegionBaseBean> insureAreaJosn;

	/**
	 * 投保的职业，列表
	 */
	public List<JobBaseBean> InsureJobJson;

	/**
	 * 投保的开始时间
	 */
	public String InsureStartDay;
	public String InsureStartTime;
	public String InsureEndTime;

	public int PartnerId;
	public int ProductId;
	public int RescueCardType;
	/**
	 * A string, separate from tryCalculateJsBean, which holds a CalculateInfo.
	 */
	public String TryCalculateJs;

	/**
	 * 一个投保单下最多填写的被保人
	 */
	public int MaxInsurantCount;
	/**
	 * 是否显示投保人栏目。
	 */
	public boolean IsShowApplicant;

	public String Name;
	public CalculateInfo tryCalculateJsBean;

	/**
	 * 投保人 大标题名称
	 */
	public String ApplicantTitle;

	/**
	 * 投保人填写项
	 */
	public List<ModelItem> ApplicantList;
	public String InsurantTitle;
	/**
	 * 被保人填写项
	 */

	public List<ModelItem> InsurantList;

	public String InsureDeclareText;

}
