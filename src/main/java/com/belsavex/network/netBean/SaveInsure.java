/*
 * Carries an insurance application: plan and product identity, policy dates, price figures,
 * applicant, insured persons, beneficiaries, contact, options and partner data. Its fields are
 * public and set directly, except NewPriceArgs, a JSON string that setNewPriceArgs builds from a
 * NewPriceArgs object. Defaults give SubmitType 1, beneficiary type 1 with its matching text, and
 * InsSelectTypeId 21.
 */
package com.belsavex.network.netBean;

import android.content.Context;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.bean.insure.InsureAttrBean;
import com.belsavex.bean.insure.NewPriceArgs;

import java.util.List;

public class SaveInsure extends JumiBaseBean{

	/** 投保单信息ID*/
	public int Id;
	/** 项目id*/
	public int	ProjectId;
	/** 产品方案id*/
	public int PlanId;
	/** 方案名称*/
	public String PlanName;
	/** 产品方案更新时间戳*/
	public String PlanStamp;
	/** 产品ID*/
	public int ProdId;
	/** 产品*/
	public String ProdName;
	/** 公司ID*/
	public int CompanyId;
	/** 公司名称*/
	public String CompanyName;
	/** 保单号*/
	public String InsureNum;
	/** EndDate*/
	public String	EndDate;
	/** 开始时间*/
	public String	StartDate;
	/** 保单号类型*/
	public String	InsNumType;
	public String	ProtectItemId;
	public String	ProtectItemOptId;
	/** 险种id*/
	public String	PriceItemId;
	/** 保额*/
	public String	PriceItemValueId;

	/** 金额*/
	public double Price;
	/** 优惠率*/
	public double PreferentialRate;
	/** 结算率*/
	public double Discount;
	/** 结算金额*/
	public double SettlementPrice;
	/** 被保险人总数*/
	public int TotalNum;
	/** 提交类型*/
	public short SubmitType = 1;
	/** 新的试算方法序列化字符串 */
	public String NewPriceArgs;
	/** 试算计算参数序列串*/
	public String PriceKey;
	/** 投保人信息*/
	public InsureAttrBean InsApplicant;
	/** 其他信息*/
	public InsureAttrBean InsOtherInfo;

	/*********************** 联系人 **************************************/

	/** 受益人类型id*/
	public int	BenefTypeId	= 1;
	/**
	 * This text goes with BenefTypeId 1, so an instance whose beneficiary is never set still
	 * carries a type and text that match.
	 */
	public String	Beneficiary	= "法定受益人";

	/** 联系人*/
	public String		Contact;
	/** 联系人手机*/
	public String		ContactMob;
	/** 被保险人信息*/
	public List<InsureAttrBean>	InsInsurants;
	/** 受益人信息*/
	public List<InsureAttrBean>	InsBeneficiarys;

	/** 是否保存到GA*/
	public boolean	IsSaveGA;

	/** 是否提交审核*/
	public boolean	IsSubmitReview;
	
	/*********************** 投保选项 **************************************/
	
	public int					InsSelectTypeId		= 21;
	public String			Deadline;
	public String	ReferType;
	/** 来源业务的Id*/
	public String	ReferId;
	
	public String	PartnerId;
	public String	PartnerName;

	public SaveInsure(Context context) {
		super(context);
	}

	/**
	 * Serializes the argument with GsonUtil.toJson and replaces any earlier string. Here the name
	 * NewPriceArgs means the String field in expressions and the imported class as a type.
	 */
	public void setNewPriceArgs(NewPriceArgs mNewPriceArgs){
		NewPriceArgs = GsonUtil.toJson(mNewPriceArgs);
	}
}
