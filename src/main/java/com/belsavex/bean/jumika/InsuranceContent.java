/*
 * Serializable pair of a service item and its coverage amount, listed per card in JumikaDetail and
 * ImikaUnActivebean.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;

/**
 * @Description 圉秘卡服务列表的
 */
public class InsuranceContent implements Serializable {
	private static final long serialVersionUID = 2887907619250753540L;
    public String InsuranceItem;// 服务内容
    public String InsuranceValue;// 保险额度
}
