/*
 * Product-detail request whose three ids are boxed Integers, so any id left unset stays null
 * rather than becoming 0.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 获取产品详情
 */
public class GetProDetailBean extends JumiBaseBean {
    /** 產品ID  */
    public Integer ProductId;
    /** 計劃id  */
    public Integer planId;

    public Integer proId;

    public GetProDetailBean(Context context) {
        super(context);
    }
}
