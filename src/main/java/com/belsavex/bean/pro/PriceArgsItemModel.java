/*
 * Flat copy of one price factor and its chosen option, ready to send with key, control type, value
 * and bounds.
 */
package com.belsavex.bean.pro;

public class PriceArgsItemModel {
	public String Key; //保险项
	public String Id;	//保险项目 ID号
	public String CtrlType;	//控件类型
	public String Text;	//保险项具体取值
	public String Value;	//Value
	public String MinValue;	//如果保险项是数字，表示最小值
	public String MinUnit;	//如果保险项是数字，表示最小值对应的单位
	public String MaxValue;	//如果保险项是数字，表示最大值
	public String MaxUnit;	//如果保险项是数字，表示最大值对应的单位
	/**
	 * Takes key, id and control type from the factor, and text, value and the min/max values with
	 * their units from the option.
	 */
	public void initData(PriceItems items,PriceItemOptions ops) {
		this.Key = items.interactionKey;
		this.Id = items.itemId;
		this.CtrlType = items.ctrlType;
		this.Text = ops.Text;
		this.Value = ops.Value;
		this.MinValue = ops.MinV;
		this.MinUnit = ops.MinVU;
		this.MaxValue = ops.MaxV;
		this.MaxUnit = ops.MaxVU;
	}
}
