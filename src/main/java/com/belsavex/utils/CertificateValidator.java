/*
 * Static format checks for user input and certificate numbers. Each public check hands a
 * precompiled, anchored pattern and the text to one shared matcher, which rejects null and trims
 * surrounding whitespace, so " 13800138000 " passes the mobile check. The password and all-digits
 * checks skip that trim. Many public methods are pure aliases of another check. A separate routine
 * validates a "start|end" validity period against today and returns a prompt string at the first
 * failure, or null when every check passes.
 */
package com.belsavex.utils;

import android.text.TextUtils;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * 输入内容与证件号码的格式校验
 */
public class CertificateValidator {

    /** 手机号码：1开头的11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话：可带区号与分机号，如 010-12345678-123 */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 中文姓名(可带间隔号)或英文姓名，至少2位 */
    private static final Pattern NAME = Pattern.compile("^([\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*[\\u4e00-\\u9fa5]|[A-Za-z][A-Za-z .]*[A-Za-z])$");
    /** 英文姓名：2-38位英文字母，中间可有空格 */
    private static final Pattern ENGLISH_NAME = Pattern.compile("^[A-Za-z][A-Za-z ]{0,36}[A-Za-z]$");
    /**
     * Exactly six digits, so five or seven digits fail.
     */
    private static final Pattern POSTCODE = Pattern.compile("^\\d{6}$");
    /** 护照：5-20位字母或数字 */
    private static final Pattern PASSPORT = Pattern.compile("^[A-Za-z0-9]{5,20}$");
    /** 港澳通行证：1-2位字母加7-10位数字 */
    private static final Pattern PERMIT = Pattern.compile("^[A-Za-z]{1,2}\\d{7,10}$");
    /** 港澳台居民居住证：81/82/83开头的18位号码 */
    private static final Pattern RESIDENCE_PERMIT = Pattern.compile("^8[123]\\d{15}[\\dXx]$");
    /** 军官证：如 "南字第1234567号" 或纯数字 */
    private static final Pattern OFFICER_CARD = Pattern.compile("^([\\u4e00-\\u9fa5]{1,3}字第)?\\d{4,12}号?$");
    /** 台胞证：8位数字，或10位数字(可带括号字母)，或1位字母加9位数字 */
    private static final Pattern TAIWAN_PERMIT = Pattern.compile("^(\\d{8}|\\d{10}(\\([A-Za-z]\\))?|[A-Za-z]\\d{9})$");
    /**
     * Non-negative number with an optional fraction: "3.14" and "7" pass, while "-1", ".5" and
     * "3." fail because a digit must stand on both sides of the point.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+(\\.\\d+)?$");
    /**
     * Used only without trimming, so " 12" fails here even though the trimming checks would accept
     * it.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    /** 航班号：2位航空公司代码加1-4位数字，可带1位字母后缀 */
    private static final Pattern FLIGHT_NUMBER = Pattern.compile("^[A-Za-z0-9]{2}\\d{1,4}[A-Za-z]?$");
    /** 银行账号：4-30位数字 */
    private static final Pattern ACCOUNT_NUMBER = Pattern.compile("^\\d{4,30}$");
    /** 密码：6-20位，不含空白字符 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    /**
     * Null returns false before trim is called; since every pattern is anchored with ^ and $, the
     * whole trimmed string must match.
     */
    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text.trim()).matches();
    }

    public static boolean isValidMobile(String mobile) {
        return matches(MOBILE, mobile);
    }

    public static boolean isMobile(String mobile) {
        return isValidMobile(mobile);
    }

    /**
     * 手机号码校验
     */
    public static boolean isValid(String mobile) {
        return isValidMobile(mobile);
    }

    public static boolean isValidPhone(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean isValidEmail(String email) {
        return matches(EMAIL, email);
    }

    public static boolean isEmailFormat(String email) {
        return isValidEmail(email);
    }

    public static boolean isEmail(String email) {
        return isValidEmail(email);
    }

    public static boolean isValidName(String name) {
        return matches(NAME, name);
    }

    public static boolean isValidEnglishName(String name) {
        return matches(ENGLISH_NAME, name);
    }

    public static boolean isValidPostcode(String postcode) {
        return matches(POSTCODE, postcode);
    }

    public static boolean isValidPostCode(String postcode) {
        return isValidPostcode(postcode);
    }

    public static boolean isValidPassportNumber(String number) {
        return matches(PASSPORT, number);
    }

    public static boolean checkPassport(String number) {
        return isValidPassportNumber(number);
    }

    public static boolean isValidPermitNumber(String number) {
        return matches(PERMIT, number);
    }

    public static boolean isValidResidencePermitNumber(String number) {
        return matches(RESIDENCE_PERMIT, number);
    }

    public static boolean checkOfficerCard(String number) {
        return matches(OFFICER_CARD, number);
    }

    public static boolean checkTaiwanPermit(String number) {
        return matches(TAIWAN_PERMIT, number);
    }

    public static boolean isValidAccountNumber(String account) {
        return matches(ACCOUNT_NUMBER, account);
    }

    public static boolean isValidFlightNumber(String flightNumber) {
        return matches(FLIGHT_NUMBER, flightNumber);
    }

    public static boolean isValidPassword(String password) {
        // Unlike most checks, the text is not trimmed, so a leading or trailing space fails \S.
        // "abc123" passes and the five-character "abc12" fails.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    /**
     * 非负整数或小数
     */
    public static boolean isNumeric(String text) {
        return matches(NUMERIC, text);
    }

    public static boolean isAllDigits(String text) {
        // No trim here, so "123 " fails; an empty string also fails because + needs at least one
        // digit.
        return text != null && DIGITS.matcher(text).matches();
    }

    /**
     * 数值是否在 [min, max] 之间，不是数字时返回 false
     */
    public static boolean isInRange(String text, int min, int max) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Double.parseDouble accepts forms that NUMERIC rejects, such as "-5" or "1e2": with
            // min 0 and max 200, "1e2" is 100 and passes. "NaN" parses, but every comparison with
            // it is false, so it fails.
            double value = Double.parseDouble(text.trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean hasMinLength(String text, int minLength) {
        return text != null && text.trim().length() >= minLength;
    }

    /**
     * 长度是否在 [min, max] 之间
     */
    public static boolean isLengthBetween(String text, int min, int max) {
        if (text == null) {
            return false;
        }
        // Length is counted after trimming, in UTF-16 chars, so " ab " has length 2.
        int length = text.trim().length();
        return length >= min && length <= max;
    }

    /**
     * 校验证件有效期，格式为 "起始日期|截止日期"，长期有效时只有起始日期，日期格式 yyyy-MM-dd
     *
     * @return 错误提示，校验通过返回 null
     */
    public static String checkCertificatePeriod(String period) {
        if (TextUtils.isEmpty(period)) {
            return "请选择证件有效期";
        }
        // Limit -1 keeps a trailing empty piece, so a value ending in "|" yields an empty end date
        // and its prompt instead of being treated as long-term. Without a bar, only parts[0]
        // exists.
        String[] parts = period.split("\\|", -1);
        String start = parts[0].trim();
        if (TextUtils.isEmpty(start)) {
            return "请选择证件有效期起始日期";
        }
        Date startDate = DateUtils.parseDate(start);
        if (startDate == null) {
            return "证件有效期起始日期格式不正确";
        }
        // Start of the current day in milliseconds; only a start date strictly later than this
        // fails, so a start equal to it passes.
        long today = DateUtils.getStartOfDay(DateUtils.getNow());
        if (startDate.getTime() > today) {
            return "证件有效期起始日期不能晚于今天";
        }
        if (parts.length > 1) {
            String end = parts[1].trim();
            if (TextUtils.isEmpty(end)) {
                return "请选择证件有效期截止日期";
            }
            Date endDate = DateUtils.parseDate(end);
            if (endDate == null) {
                return "证件有效期截止日期格式不正确";
            }
            // The end must be strictly after the start, so equal dates fail.
            if (endDate.getTime() <= startDate.getTime()) {
                return "证件有效期截止日期须晚于起始日期";
            }
            // Compared with the start of today, so an end equal to that instant still counts as
            // valid.
            if (endDate.getTime() < today) {
                return "证件已过期";
            }
        }
        // A single part means long-term validity and skips every end-date check.
        return null;
    }
}
