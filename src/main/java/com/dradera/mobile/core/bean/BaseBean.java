/*
 * An empty Serializable root, so every response bean can travel as a Serializable Intent extra.
 */
package com.dradera.mobile.core.bean;

import java.io.Serializable;

/**
 * 返回数据 Bean 的公共基类（可序列化，便于放进 Intent）。
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
