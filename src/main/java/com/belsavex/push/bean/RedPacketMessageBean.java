/*
 * Type 18 push bean whose Data is read for the bonus detail page.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class RedPacketMessageBean extends PushBean implements Serializable {
    private static final long serialVersionUID = 229407153677003535L;
    public RedPacketInfo Data;
}
