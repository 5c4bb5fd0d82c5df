/*
 * Serializable name, phone number and address, used for both delivery options held by
 * DeliveryWayBean.
 */
package com.belsavex.bean.car;

import java.io.Serializable;

/**
 * describe:交付信息基类
 */

public class DeliveryBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Name;//姓名
    public String PhoneNumber;//电话号码
    public String Address;//联系地址
}
