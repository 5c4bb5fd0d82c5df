package com.belsavex.bean.user;

import java.io.Serializable;

/**
 * 首页信息
 */
public class HomeDataBean implements Serializable {

    /**
     * 是否认证
     */
    public boolean WhetherAuthentication ;

    /**
     * 本月收益
     */
    public String CurrentMonthIncome ;

    /**
     * 简称盒子文本
     */
    public String AbbreviatedBoxText ;

    /**
     * 经验图片
     */
    public String ExperienceTipsImageUrl ;

    /**
     * 经验提示链接
     */
    public String ExperienceTipsUrl ;

    /**
     * 是否展示经验提示
     */
    public boolean IsShowExperienceTips ;
}
