/*
 * Serializable response holding the card type, policy number, product and insurer, the insured
 * people to choose from, and the case types. It uses the same DangerPeopleBean and CaseTypeBean
 * types as FillDangerDetailBean.
 */
package com.belsavex.bean.payment;

import com.dradera.mobile.core.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 次提报案件出险人
 * 
 */
public class GetDangerDetailInfo extends BaseResponse implements Serializable{
	private static final long serialVersionUID = 4304309495777417074L;
	
	public int Type;//投保卡类型
    public String InsureNum;//保单编号
    public String ProductName;//产品名称
    public String CompanyName;//保险公司
    public List<DangerPeopleBean> DangerPeopleList;//被保险人集合
    public List<CaseTypeBean> CaseTypeList;//案件信息
}
