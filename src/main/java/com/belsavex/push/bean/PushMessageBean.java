/*
 * Type 4 push bean whose Data holds the message opened on the message detail page.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class PushMessageBean extends PushBean implements Serializable{
    public static final long    serialVersionUID    = 1;

    public PushMessageInfo  Data;                   //消息主体
}
