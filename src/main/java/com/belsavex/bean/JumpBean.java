/*
 * Serializable holder of a target Class, with a public string constant JUMPBEAN and a fixed
 * serialVersionUID.
 */
package com.belsavex.bean;

import java.io.Serializable;

public class JumpBean implements Serializable{
    public final static String JUMPBEAN = "JumpBean";
    private static final long serialVersionUID = -5399896084317961922L;
    public Class targetClass;
}
