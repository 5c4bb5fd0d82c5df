/*
 * Price-calculation request that names a plan id, a member-discount total and a key string made of
 * attribute codes and values joined by colons.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class GetProductCalculatePrice extends JumiBaseBean {
    /** 享受会员折扣的总价  */
    public double memberPreferential;
    /** 计划id  */
    public int planId;
    /** 属性参数 类似Pa-001:0:Pa-002:0  */
    public String key;
    public GetProductCalculatePrice(Context context) {
        super(context);
    }
}
