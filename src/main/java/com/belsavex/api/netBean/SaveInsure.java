/*
 * Collects an insurance application: plan, dates, price, contact and beneficiary details, and
 * pricing arguments. InsureAttrBean entries hold the other info, the applicant, the insurants and
 * the beneficiaries.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.utils.GsonUtil;
import com.belsavex.bean.insure.InsureAttrBean;
import com.belsavex.bean.insure.NewPriceArgs;

import java.util.List;

public class SaveInsure extends JumiBaseBean {
    public int Id;//投保单id
    public int PlanId;//planId
    public String ProtectItemId;//保险项id 如 innerTypesId
    public String ProtectItemOptId;//保险项选中的id如 priceModelId 默认等于 priceItemId
    public String PriceItemId;//必须*嵌套子页面的标识id*
    public String PriceItemValueId;//选中的 id（标识id+“-”+id）
    public int CompanyId;
    public String CompanyName;
    public String StartDate;
    public String EndDate;
    public int TotalNum;//总人数
    public double Price;//计划价格（总价）
    /**
     * The field initializers here run after super(context) and before the constructor body:
     * InsSelectTypeId 21, BenefTypeId 1 and SubmitType 1.
     */
    public int InsSelectTypeId = 21;
    public String Contact;//联系人姓名
    public String ContactMob;//联系人电话
    public String Beneficiary;//收益人
    public int BenefTypeId = 1;//收益人类型
    public String Deadline;//保单缴费截止时间
    public boolean IsSaveGA;
    public InsureAttrBean InsOtherInfo;
    public InsureAttrBean InsApplicant;
    public List<InsureAttrBean> InsInsurants;
    public List<InsureAttrBean> InsBeneficiarys;
    public String PartnerName;//分销商名称
    public String PartnerId;
    public String PlanName;//计划名称
    public int ProjectId;
    public int ProdId;//产品id
    public String ProdName;//产品名称
    public double Discount;//折扣
    public String InsureNum;//投保单号
    public String InsNumType;//*投保单单号类型0=创建，1=修改
    public boolean IsSubmitReview;//*是否报名
    public short SubmitType = 1;
    /**
     * Stored as JSON text; setNewPriceArgs fills it by serializing a NewPriceArgs object.
     */
    public String NewPriceArgs;//保费计算参数的json
    public String PriceKey;//保费计算中产生的签名
    public String PlanStamp;//计划时间戳
    public double SettlementPrice;//结算保费
    public double PreferentialRate;

    /**
     * Inside this method, NewPriceArgs names the String field when used as a variable and the
     * class when used as the parameter type, so the assignment writes the serialized JSON into the
     * field.
     */
    public void setNewPriceArgs(NewPriceArgs args) {
        NewPriceArgs = GsonUtil.toJson(args);
    }

    /**
     * The body fills Beneficiary with its default text and sets BenefTypeId to 1 again, repeating
     * the field initializer.
     */
    public SaveInsure(Context context) {
        super(context);
        Beneficiary = "法定受益人";
        BenefTypeId = 1;
    }
}
