/*
 * One card in a paged card list: images, prices kept as strings, sharing text, service and
 * insurance-content lists, purchase limit, job and age limits, and the payment channels allowed.
 * It extends PageBean so paging data travels with the item. It implements Serializable so the
 * whole object can go through Java serialization.
 */
package com.belsavex.bean.imiCard;

import com.belsavex.bean.jumika.InsuranceContent;
import com.belsavex.bean.jumika.ProductProperty;
import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取集米卡列表Bean
 */
public class GetJuMiCardListBean extends PageBean implements Serializable {

    private static final long serialVersionUID = 9080397847210682690L;
    public String ImageUrl; // 卡图URL
    public String CardFacePrice; // 合作方给我家的价格
    public String FaceValue; // 上面的标签
    public String Title;
    public String Id;
    public String ShareLogo;// 分享图标
    public String ShareTitle;// 分享标题
    public String ShareUrl;// 分享Link
    public String ShareContent; // 分享内容
    public String ImiCardPrice; // 家米的标价
    public String ProductDetailUrl; // 产品详情URL
    public String tag;
    public List<ServiceItem> Services;
    public List<InsuranceContent> InsuranceContentList;
    public int LimitCount;
    public String JobType;// 职业类别
    public String AgeLimit; // 年龄限制
    /**
     * Starts as an empty string rather than null, so code that reads it before any server value is
     * set gets blank text.
     */
    public String ActivateDate = ""; // 激活时间
    public String AmountType;// 金额类型 // 0不计免赔；1封顶
    public List<String> PaymentGatewayIds;// 支付渠道
    public List<ProductProperty> ProductPropertyList;// 产品属性
}
