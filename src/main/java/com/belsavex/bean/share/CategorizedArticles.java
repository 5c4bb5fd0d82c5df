package com.belsavex.bean.share;

/**
 * 分类的一类文章
 *
 */
public class CategorizedArticles {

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

    /**
     * 类别
     */
    public String category;

    /**
     * 发布时间
     */
    public String issueTime;

    /**
     * 标签图片URL
     */
    public String tagImageUrl;

    /**
     * 浏览量
     */
    public int views;

}
