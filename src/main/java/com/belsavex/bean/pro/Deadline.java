/*
 * Duration split into day-to-tick parts and into whole-unit totals, all held as int.
 */
package com.belsavex.bean.pro;

public class Deadline {
	public int Days;

	public int Hours;

	public int Milliseconds;

	public int Minutes;

	public int Seconds;

	public int Ticks;

	public int TotalDays;

	public int TotalHours;

	public int TotalMilliseconds;

	public int TotalMinutes;

	public int TotalSeconds;
}
