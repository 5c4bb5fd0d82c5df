/*
 * Message body of a type 4 push, with its own Id and a Type separate from the outer PushBean Type,
 * plus the fields of DraderaCoreBean.
 */
package com.belsavex.push.bean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.io.Serializable;

public class PushMessageInfo extends DraderaCoreBean implements Serializable{
    public static final long    serialVersionUID    = 1;
    public int  Id;                         // 消息标识ID
    public int  Type;                       // 消息类型: 根据不同消息类型区分不同展示样式
}
