/*
 * Serializable auto-audit result that holds a URL, an amount, user identifiers, a user type and a
 * red-packet id. Url starts with a fixed non-null default, so it has a value even when it is never
 * filled in.
 */
package com.belsavex.bean.user;

import java.io.Serializable;

public class AutoAuditResult implements Serializable {

    /**
     * 通过参数
     */
    public String Url = "http://www.baidu.com";

    /**
     * 金额
     */
    public String Amount ;

    /**
     * 用户Id
     */
    public String PartnerId ;

    /**
     * 用户Code
     */
    public String PartnerCode ;

    /**
     * 用户类型，1有车，2没车,-1未登录
     */
    public int UserType ;

    /**
     * 红包id
     */
    public int RedPacketId ;

}
