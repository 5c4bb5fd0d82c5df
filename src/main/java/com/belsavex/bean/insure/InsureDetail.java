/*
 * Insurance rules for a product: start-date limits, insurant type and maximum number of people,
 * the full list of form attributes, declarations, allowed jobs and beneficiary settings. The
 * insured area arrives as JSON text in InsureAreaJosn. getInsureArea parses that text on first use
 * and caches the list in InsureArea.
 */
package com.belsavex.bean.insure;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.JobBaseBean;
import com.belsavex.network.netBean.RegionBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 保险信息
 */
public class InsureDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public int FirstOfDate; // 首次投保天数
	public int TheLatestOfDate; // 最晚天数
	public int Deadline; // 截止时间单位（1 天，2 月，3/4 年），与 TheLatestOfDate 一起算最早（默认）起保日
	public int MaxPeople; // 最大人数
	public String InsurantTypeValue; // 投保人类别，最大人数或自定义
	public int InsurantTypeId; // 投保类型 1：个人 2：多人 3：团体
	public List<ModelItem> ProductAttributeAll;// 所有的填写信息（包含字段名、组、显示顺序、默认值）
	public int HaveDestinationCountry; // 是否拥有目的地国家
	public boolean IsWithholdPay; // 是否首期保险费自动扣从续期保险费（如果为真）
	private List<RegionBaseBean> InsureArea;// 投保区域
	public String InsureDeclareStr; // 保险人声明项目
	public List<JobBaseBean> InsureJobJson; // 投保职业
	private String InsureAreaJosn; // 投保区域的Json
	public int BeneficiaryTypeId; // 受益人 id
	public boolean NeedUnderWriting; // 是否需要核保
	public BeneficiaryModel BeneficiaryModel; // 受益人填写比例

	public List<RegionBaseBean> getInsureArea() {
		// Parses only when the text is present and nothing is cached yet. Empty text leaves the
		// result null, and later calls return the cached list even if the JSON field changes.
		if (!TextUtils.isEmpty(InsureAreaJosn) && InsureArea == null) {
			InsureArea = GsonUtil.fromJson2(InsureAreaJosn, new TypeToken<List<RegionBaseBean>>() {
			});
		}
		return InsureArea;
	}

}
