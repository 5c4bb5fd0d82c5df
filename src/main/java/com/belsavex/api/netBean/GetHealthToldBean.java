/*
 * Request bean for a product's health notice; it carries one int product id, which is 0 until set.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 获取产品健康告知Bean
 *
 */
public class GetHealthToldBean extends JumiBaseBean {

    /**产品id*/
    public int ProductId;

    public GetHealthToldBean(Context context) {
        super(context);
    }
}
