/*
 * Paged entry in the recommended-partners list: site logo, partner identity and contact details,
 * registration time, and this month's and total recommendation income held as strings.
 */
package com.belsavex.bean.bonus;

import com.belsavex.network.netBean.PageBean;

/**
 * 我的推荐列表
 */
public class GetRecommendedListBean extends PageBean {
    public String SiteLogo;//网站logo
    public int Id;
    public String PartnerId;//合伙人ID
    public String RegTime;//注册时间
    public String ContactPhone;//合伙人手机号码
    public String PartnerEmail;//合伙人邮箱
    public String ContactName;//合伙人姓名
    public String CurrentMonthRecommendIncome;//本月推荐收益
    public String TotalRecommendIncome;//累计推荐收益
}
