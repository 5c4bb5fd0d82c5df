/*
 * Immutable holder for the birth date, sex digit and age decoded from an ID number; the sex digit
 * becomes a name only when read.
 */
package com.belsavex.utils;

/**
 * 从身份证号码解析出的出生日期、性别和年龄
 */
public class IdCardInfo {

    private int year;
    private int month;
    private int day;
    /** 身份证第17位数字，奇数为男，偶数为女 */
    private int sex;
    private int age;

    public IdCardInfo(int year, int month, int day, int sex, int age) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.sex = sex;
        this.age = age;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 性别名称："男" 或 "女"
     */
    public String getSex() {
        // Parity decides the result: 3 gives "男" and 4 gives "女".
        return sex % 2 == 0 ? "女" : "男";
    }

    public String getGender() {
        return getSex();
    }
}
