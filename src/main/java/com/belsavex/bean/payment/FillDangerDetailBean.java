package com.belsavex.bean.payment;

import java.util.List;

/**
 * @Description 查询案件
 */
public class FillDangerDetailBean {
    /**
     * Sent with every request; it defaults to 1.
     */
    public int Platform=1;
    public String InsureNum; // 保单编
    public List<DangerPeopleBean> DangerInfoList; // 被保险人集合
    public String CompanyName; // 保险公司
    public String ProductName; // 产品名称
    public String AccidentTime;// 出险时间
    public String AccidentLocation;// 出险地点
    public String AccidentCountry;// 所在国家
    public String AccidentProvince;// 所在省
    public String AccidentCity;// 所在城市
    public String AccidentDetails;//出险经过
    public String ApplyTel;//联系电话
    public String ApplyName;//联系人
    /**
     * Case types, each carrying its own status flag.
     */
    public List<CaseTypeBean> CaseTypeList;
}
