/*
 * Push bean for types 11 and 12, whose Data block describes a claim case.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class CaseInsureBean extends PushBean implements Serializable{
    private static final long serialVersionUID = 114362746860066937L;
    public CaseInsureInfo   Data;//参考：PushMessageBean
}
