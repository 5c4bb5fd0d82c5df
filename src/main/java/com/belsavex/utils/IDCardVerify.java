/*
 * Lazily created single instance that checks an ID number: null fails, and otherwise the trimmed
 * number goes to IdCardValidator.
 */
package com.belsavex.utils;

/**
 * 身份证号码校验，规则见 {@link IdCardValidator}
 */
public class IDCardVerify {
    private static IDCardVerify instance;

    private IDCardVerify() {
    }

    public static IDCardVerify getInstance() {
        if (instance == null)
            instance = new IDCardVerify();
        return instance;
    }

    public boolean verify(String number) {
        return number != null && IdCardValidator.getInstance().isValid(number.trim());
    }
}
