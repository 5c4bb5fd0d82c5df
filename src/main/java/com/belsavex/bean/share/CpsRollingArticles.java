package com.belsavex.bean.share;

/**
 * 滚动文章
 *
 */
public class CpsRollingArticles {

    /**
     * id
     */
    public int id;

    /**
     * 标题
     */
    public String title;

    /**
     * 详情
     */
    public String url;

    /**
     * 图片
     */
    public String image;

}
