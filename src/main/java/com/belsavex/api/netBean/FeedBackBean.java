package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 反馈的返回实体
 */
public class FeedBackBean extends DraderaCoreBean {

    /**
     * 手机详细信息
     */
    public String mobileDetail;

    /**
     * 建议
     */
    public String suggest;

}
