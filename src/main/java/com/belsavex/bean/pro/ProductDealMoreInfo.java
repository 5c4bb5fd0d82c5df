package com.belsavex.bean.pro;

import java.io.Serializable;

/**
 * Extended product data: provisions, reviews, pictures, job rules and pricing.
 */
public class ProductDealMoreInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 主要条款集合ID
	 */
	public String MasterProvisionId;
	/**
	 * 补充条例集合ID
	 */
	public String AdditionalProvisionId;
	/**
	 * 通知事项
	 */
	public String NotifyName;
	/**
	 * 特别约定
	 */
	public String SpecialAgreement;
	/**
	 * 常见问题
	 */
	public String FAQ;
	/**
	 * 赔付比率Table集合Id
	 */
	public String ClaimsRatioTableId;
	/**
	 * 紧急救援卡
	 */
	public String EmergencyCard;
	/**
	 * 已审核评分总和
	 */
	public int ApprovedRatingSum;
	/**
	 * 已审核评论总数
	 */
	public int ApprovedTotalReviews;
	/**
	 * 未审核评分总和
	 */
	public String NotApprovedRatingSum; 
	/**
	 * 未审核评论总数
	 */
	public String NotApprovedTotalReviews; 
	/**
	 * 管理员备注
	 */
	public String AdminComment;
	/**
	 * 是否在顶部显示
	 */
	public boolean ShowOnTop;
	/**
	 * 是否在首页显示
	 */
	public boolean ShowOnHomePage;
	/**
	 * 是否推荐
	 */
	public boolean IsRecommend;
	/**
	 * 模板Id
	 */
	public int ProductTemplateId;
	/**
	 * 是否允许用户评论
	 */
	public boolean AllowCustomerReviews;
	/**
	 * 简介
	 */
	public String ShortDescription;
	/**
	 * 描述、介绍
	 */
	public String FullDescription; 
	/**
	 * 理赔方式Id
	 */
	public int MethodForClaimId; 
	/**
	 * 赔付比率说明图片
	 */
	public String PictureRateTable; 
	/**
	 * 小图
	 */
	public String PictureSmall; 
	/**
	 * 投保提示
	 */
	public String DradeRaTips; 
	/**
	 * 大图
	 */
	public String PictureBig; 
	/**
	 * 保单图片
	 */
	public String PicturePolicy; 
	/**
	 * 通知图片
	 */
	public String PictureNotify; 
	/**
	 * 职业模板Id
	 */
	public int JobTemplateId; 
	/**
	 * 职业等级
	 */
	public String JobGrade; 
	/**
	 * 保险案例
	 */
	public String InsuranceCase; 
	/**
	 * Flags for which apps may show the product.
	 */
	public boolean IsHzApp; 
	public boolean IsApApp; 
	public boolean IsJumiApp; 
	/**
	 * 是否已删除
	 */
	public boolean Deleted; 
	/**
	 * 是否只在渠道之间
	 */
	public boolean OnlyChannel; 
	/**
	 * 发布类型
	 */
	public int ReleaseType;
	/** 
	 * 适用人群
	 */
	public String ForPeople;
	/** 
	 * 更新时间
	 */
	public String UpdateTime;
	/**
	 * 	更新人
	 */
	public String UpdateBy;
	/** 
	 * 创建时间
	 */
	public String CreateTime;
	/** 
	 * 创建人
	 */
	public String CreateBy;
	/** 
	 * 上架产品Id
	 */
	public int PublishedId;
	/** 
	 * 发布Id
	 */
	public int ReleaseId;
	/** 
	 * 产品Id
	 */
	public int Id;
	/** 
	 * 产品名
	 */
	public String Name;
	 /** 
	  * 方案名
	  */
	public String PlanName;
	/** 
	 * 定价格式
	 */
	public String PriceFormat;
	/** 
	 * 默认价格
	 */
	public String DefaultPrice;
	/** 
	 * 默认定价
	 */
	public String DefaultPriceOption;
	/**
	 * 价格更新时间戳
	 */
	public int PriceTimeStamp;
	/**
	 * 公司Id
	 */
	public int CompanyId;
	/**
	 * 返现比例
	 */
	public int GoldBeanRatio;
	/**
	 * 佣金比例
	 */
	public int ServiceCharge;
	/**
	 * 结算比例
	 */
	public int SettlementPreferential;
	/**
	 * 会员折扣
	 */
	public int MemberPreferential;
	/**
	 * 默认期限
	 */
	public String DefaultDeadline;
	/**
	 * 推荐产品Id
	 */
	public int AttachedTo;
	/**
	 * 险种Id
	 */
	public int MainCategoryId;
	/**
	 * 发布地址
	 */
	public String ReleaseUrl;
	/**
	 * 保障区域
	 */
	public String CoverageArea;
	/**
	 * 产品介绍（产品详情页显示）
	 */
	public String ProductIntroduce;
	/**
	 * 托管须知（产品详情页显示）
	 */
	public String TrusteeshipNotice;
}
