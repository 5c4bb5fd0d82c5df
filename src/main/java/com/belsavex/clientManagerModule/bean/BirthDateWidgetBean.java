/*
 * Holds the start, end and current year, month and day values for a birth date picker widget.
 */
package com.belsavex.clientManagerModule.bean;

/**
 * 生日控件bean类
 * 
 */
public class BirthDateWidgetBean {

	// 起始
	public int startYear;
	public int startMonth;
	public int startDay;

	// 结束
	public int endYear;
	public int endMonth;
	public int endDay;

	// 当前控件日期
	public int curYear;
	public int curMonth;
	public int curDay;
}
