/*
 * Wraps one attribute request with its validation outcome. isCheckOK starts false, so an entry
 * that was never checked counts as failed.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

/**
 * 检查填写信息是否有效的中间实体类
 * 
 */
public class CheckAttrReqBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public AttrReqBean mCheckRec;// 校验基类
	public boolean isCheckOK = false;// 是否校验没问题
	public String mCheckMsg;// 校验的错误信息

}
