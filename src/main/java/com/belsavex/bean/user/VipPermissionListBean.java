package com.belsavex.bean.user;

import java.io.Serializable;

/** vip特权和专享特权，共用 */
public class VipPermissionListBean implements Serializable {

    /**专享特权等级不够的返回null */
    public String icon;
    /**专享特权等级不够的返回null */
    public String name;
    /**专享特权等级不够的返回null */
    public String url;
    /** vip特权和专享特权需要存储 */
    public String id;
    /** vip特权和专享特权需要存储 等级不够是 true*/
    public boolean hightLight;
}
