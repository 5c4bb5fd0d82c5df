/*
 * Provides the article-sharing server actions as thin calls to requestPost from AbsApi, through
 * one lazily created instance. The category and rolling-article lists send no body; the article
 * queries send a JumiBaseBean.
 */
package com.belsavex.api;

import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.api.netBean.JumiBaseBean;
import com.belsavex.api.v2Interfaces.RequestPostListener;

public class ShareModelAbsApi extends AbsApi {
    private static ShareModelAbsApi instance = null;

    private ShareModelAbsApi() {
    }

    public static ShareModelAbsApi getInstance() {
        if (instance == null) {
            instance = new ShareModelAbsApi();
        }
        return instance;
    }

    /**
     * 获取文章分类列表
     *
     * @param listener
     */
    public void getCpsCategories(RequestPostListener listener) {
        requestPost(listener, "jm.GetCpsCategories");
    }

    /**
     * 获取某分类的文章列表
     *
     * @param listener
     */
    public void getCpsArticles(DraderaCoreNetListener listener, JumiBaseBean bean) {
        requestPost(listener, bean, "jm.GetCpsArticles");
    }

    /**
     * 获取图文播报文章列表
     *
     * @param listener
     */
    public void getCpsRollingArticles(RequestPostListener listener) {
        requestPost(listener, "jm.GetCpsRollingArticles");
    }

    /**
     * 分享文章并获取文章详情
     *
     * @param listener
     */
    public void getShareCpsArticle(RequestPostListener listener, JumiBaseBean bean) {
        // Uses the RequestPostListener overload, so the bean comes after the action name.
        // getCpsArticles passes it before the action through the DraderaCoreNetListener overload.
        requestPost(listener, "jm.ShareCpsArticle", bean);
    }

}
