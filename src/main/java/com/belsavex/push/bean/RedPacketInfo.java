/*
 * Data block of a type 18 push, holding an Id and a lowercase type field.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class RedPacketInfo implements Serializable{

    private static final long serialVersionUID = 7523298273802150546L;
    public int Id;
    public int type;
    
}
