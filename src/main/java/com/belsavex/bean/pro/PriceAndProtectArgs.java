/*
 * Name/value pair sent for one price factor or protect item, filled by one of the two init
 * overloads.
 */
package com.belsavex.bean.pro;

public class PriceAndProtectArgs {
	/**
	 * 要素ID
	 */
	public String Id;  // 要素ID

	/**
	 * 需要展示的标头
	 */
	public String Title;
	/**
	 * val:"0.1"  或"date:20154122"
	 */
	public String Type;
	/**
	 * 要发送给接口的值,如"10000"
	 */
	public String Value;

	/**
	 * 展示的值: 10000元 或出生日期
	 */
	public String Text;
	
	public String Content;
	
	/**
	 * Copies Title from items.text, and Text also from items.text rather than from the option;
	 * Type takes the option's IncU.
	 */
	public void init(PriceItems items,PriceItemOptions item) {
		this.Id = items.itemId;
		this.Title = items.text;
		this.Type = item.IncU;
		this.Value = item.Value;
		this.Text = items.text;
	}
	
	/**
	 * Converts the int ids to strings, so id 7 becomes "7"; Type is left unchanged by this
	 * overload.
	 */
	public void init(ProtectItems items,ProtectItemOption item) {
		this.Id = items.id + "";
		this.Title = items.text;
		this.Value = item.id + "";
		this.Text = item.text;
	}
}
