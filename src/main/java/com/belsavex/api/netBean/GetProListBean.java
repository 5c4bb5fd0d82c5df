/*
 * Product search request with a keyword, category and company filters, a sort code, paging and a
 * JSON filter list. The boxed category and company ids can stay null, while page defaults to 0 and
 * rows to 10.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 搜索产品列表请求
 *
 */
public class GetProListBean extends JumiBaseBean {
    /** 關鍵詞 */
    public String keyWords;

    /** 產品類別id  */
    public Integer CategoryId;

    /** 保险公司id  */
    public Integer CompanyId;

    /** 当前页 */
    public int page;
    /** 每页条数 */
    public int rows = 10;

    /** 排序方式（SM:销量降序;UM:价格降序;UD:价格升序） */
    public String Order;

    /**
     * 筛选项。
     * 筛选项格式为：[{"ID":"SC001","Name":"女","ValueName":"保险期间","Code":5,"Sort":-1},{"ID":"AG002","Name":"起购数量","ValueName":"保额","Code":1,"Sort":0}]
     */
    public String FilterItem;

    public GetProListBean(Context context) {
        super(context);
    }

}
