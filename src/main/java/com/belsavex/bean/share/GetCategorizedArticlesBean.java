/*
 * Request bean for one page of a category's articles, ten rows per page unless changed.
 */
package com.belsavex.bean.share;

import android.content.Context;

import com.belsavex.api.netBean.JumiBaseBean;

/**
 * 分类文章列表
 */
public class GetCategorizedArticlesBean extends JumiBaseBean {
    public String category;
    public int page;
    public int rows = 10;

    public GetCategorizedArticlesBean(Context context) {
        super(context);
    }

}
