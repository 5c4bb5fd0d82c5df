/*
 * Claim detail response holding the product, insured person and policy, and the accident time,
 * place and details. It also holds the plan and case type, service fee, report name and time, and
 * claim status. The claim's progress steps are kept as DanggerBean entries.
 */
package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 出险人的查询细节的展示信息
 * 
 */
public class DanggerPensonBean extends BaseResponse{

	public String ProductName;//产品名称
	public String Insurant;// 被保险人
	public int ProductId;
    public String InsureNum;// 保单号
	public String AccidentTime;// 出险时间
    public String InsureCompany;// 投保公司
    public String AccidentLocation;// 出险地点
	public int PlanId;
	public int CaseType;
    public String PlanName;// 计划名称	
    public String AccidentDetails;// 出险经过
	public double ServiceFee;//服务费
	public String ReportName;//报案名称
	public int ClaimStatus;
	public String ReportTime;//报案时间
	public String InsureCompanyIcon;
	public List<DanggerBean> ClaimsSchedule ;

/**
 * @Description 理赔进度
 * 
 */
	public static class DanggerBean implements Serializable{
		private static final long serialVersionUID = 1L;
		public String ScheduleTime;
		public String ClaimStatus;
		public String ClaimStatusName;
		public String Content;
        public boolean Id;
	}
}
