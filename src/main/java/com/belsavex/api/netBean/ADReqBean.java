/*
 * Request bean for fetching an ad, holding an image size that defaults to 640*328 and an ad
 * position.
 */
package com.belsavex.api.netBean;

import android.content.Context;

/**
 * 获得广告的请求实体
 */
public class ADReqBean extends JumiBaseBean {

    /**
     * 默认分辨率，要其他的分辨率自己去设置
     */
    public String ImgSize = "640*328";// 默认是640x328大

    /**
     * 广告的位置
     */
    public int Position;

    public ADReqBean(Context mContext) {
        super(mContext);
    }
}
