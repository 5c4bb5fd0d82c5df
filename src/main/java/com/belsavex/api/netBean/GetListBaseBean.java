/*
 * Shared paging fields for list requests: page stays null until a caller sets it, and rows
 * defaults to 10 per page.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 获取list公共部分的参数
 */
public class GetListBaseBean extends JumiBaseBean{
    /** 当前页 */
    public Integer page;
    /** 每页条数 */
    public Integer rows = 10;

    public GetListBaseBean(Context context) {
        super(context);
    }
}
