/*
 * Holds a calendar widget's date and time as public int fields, from year down to second.
 */
package com.belsavex.clientManagerModule.bean;

/**
 * 日历控件bean类
 *
 */
public class CalendarWidgetBean {

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
}
