/*
 * Product-detail request that holds one int product id, which defaults to 0 if unset.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * @类描述：获取产品详情 网络请求对象
 *
 */
public class GetProductMoreInfo extends JumiBaseBean{
    //ProductId
    public int proId;
    public GetProductMoreInfo(Context context) {
        super(context);
    }
}
