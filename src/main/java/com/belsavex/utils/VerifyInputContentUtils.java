/*
 * Older-named entry points that forward to CertificateValidator with no extra logic, so behaviour
 * matches the validator, including trimming of surrounding whitespace. The password check is the
 * exception because it does not trim.
 */
package com.belsavex.utils;

/**
 * 输入内容校验，规则见 {@link CertificateValidator}
 */
public class VerifyInputContentUtils {

    public static boolean mobileMumVerify(String mobile) {
        return CertificateValidator.isValidMobile(mobile);
    }

    public static boolean checkEmail(String email) {
        return CertificateValidator.isValidEmail(email);
    }

    public static boolean checkPwd(String password) {
        return CertificateValidator.isValidPassword(password);
    }

    /** 护照 */
    public static boolean checkPassport(String number) {
        return CertificateValidator.checkPassport(number);
    }

    /** 军官证 */
    public static boolean checkMilitary(String number) {
        return CertificateValidator.checkOfficerCard(number);
    }

    /** 台胞证 */
    public static boolean checkMTPs(String number) {
        return CertificateValidator.checkTaiwanPermit(number);
    }
}
