package com.belsavex.bean;

import java.io.Serializable;

/**
 * 启动页广告栏宣传对象
 */
public class BusinessAds implements Serializable {

    /**
     * 名称
     */
    public String Name;

    /**
     * 地址
     */
    public String ImageUrl;

    /**
     * 链接
     */
    public String Url;

    /**
     * 类型(1：普通链接，2：营销活动)
     */
    public int Type;

    /**
     * 是否需要登录
     */
    public boolean NeedLogin;

}
