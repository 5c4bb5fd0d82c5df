/*
 * Holds a birth date together with gender and age as public int fields.
 */
package com.belsavex.clientManagerModule.bean;

/**
 * 存放生日、性别和年龄的bean类
 *
 */
public class PersonInfo {

	public int year;
	public int month;
	public int day;
	public int gender;// 性别
	public int age;

}
