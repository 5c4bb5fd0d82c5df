/*
 * Serializable price factor carrying its control type, display text, interaction key, upload id,
 * date text and option list.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class PriceItems implements Serializable {
	public static final long serialVersionUID = 42L;
	public String ctrlType;
	public long mNumWdigetValue;
	/**
	 * 显示的相关内容
	 */
	public String text;

	/**
	 * 交互键值,具体可能的键值有"S0(保费)","G0(保额)","E0(档次)","出生日期(出生日期)","性别(性别)",
	 */
	public String interactionKey;
	/**
	 * 上传的ID值
	 */
	public String itemId;
	/**
	 * 对于日期编辑框的值
	 */
	public String sText;
	/**
	 * The option list for this factor, which PriceAndProtectArgs and PriceArgsItemModel read
	 * together with the factor's fields.
	 */
	public List<PriceItemOptions> optis;

}
