/*
 * Car insurance policy data on JumiBaseBean, linking the enquiry and policy numbers with the
 * quoting company, vehicle model ID, applicant and insured people, delivery details, attachments,
 * status and branch office.
 */
package com.belsavex.bean.car;

import android.content.Context;

import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.domain.carIns.CarOfferCompanies;

import java.util.List;

/**
 * describe:车险保单bean实体
 */

public class CarInsureBean extends JumiBaseBean {
    public String EnquiryNumber;//询价单号
    /**
     * 报价公司信息
     */
    public CarOfferCompanies OfferCompanyInfo;
    public String InsureNumber;//投保单号
    /**
     * 车型ID
     */
    public Integer CarInfoId;
    /**
     * 投保人信息
     */
    public CarPeopleBean ApplicantInfo;
    /**
     * 被保人信息
     */
    public CarPeopleBean InsurantInfo;
    /**
     * 交付信息
     */
    public DeliveryWayBean ShippingInfo;
    /**
     * 附件信息
     */
    public List<AttachmentInfo> AttachmentInfo;
    /**
     * 保单状态
     */
    public Integer InsuranceStatus;
    /**
     * 分公司ID
     */
    public Integer BranchOfficeId;

    /**
     * The Context goes straight to the JumiBaseBean constructor; no field is set, so each stays
     * null until assigned.
     */
    public CarInsureBean(Context context) {
        super(context);
    }
}
