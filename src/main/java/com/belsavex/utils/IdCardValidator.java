/*
 * Validates 15- or 18-character identity numbers through a singleton whose checks each set the
 * shared errorMessage field on failure. isValid checks length and digits first, widens a
 * 15-character number with convertTo18Digits, and then checks the area prefix, the birth month and
 * day, and the final check character, stopping at the first failure. The validator keeps per-call
 * state in errorMessage and in the digits buffer, so every caller of getInstance shares both.
 */
package com.belsavex.utils;

import java.util.HashMap;

public class IdCardValidator {
    private static IdCardValidator instance;
    private static String[] areaCodes = {"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};

    /**
     * Maps a month code to its day count; a key mapped to null marks the month whose limit
     * checkBirthDate works out from the leap-year rule.
     */
    private static HashMap<String, Integer> monthDays = new HashMap<String, Integer>();

    static {
        monthDays.put("", 31);
        monthDays.put("", null);
        monthDays.put("", 31);
        monthDays.put("", 30);
        monthDays.put("", 31);
        monthDays.put("", 30);
        monthDays.put("", 31);
        monthDays.put("", 31);
        monthDays.put("", 30);
        monthDays.put("", 31);
        monthDays.put("", 30);
        monthDays.put("", 31);
    }

    /**
     * Used only as a set: the lookup uses containsKey and every value is null.
     */
    private static HashMap<String, String> validAreaCodes = new HashMap<String, String>();

    static {
        for (String s : areaCodes) {
            validAreaCodes.put(s, null);
        }
    }

    final int[] weights = {};
    final int[] checkCodes = {};
    public String errorMessage;
    /**
     * Scratch buffer that computeCheckDigit overwrites on each call.
     */
    private int[] digits = new int[18];

    private IdCardValidator() {
    }

    public static IdCardValidator getInstance() {
        if (instance == null)
            instance = new IdCardValidator();
        return instance;
    }

    public boolean checkLength(String number) {
        int length = number.length();
        // Only lengths of 15 and 18 pass, and a null number throws.
        if (length == 15 || length == 18) {
            return true;
        }
        errorMessage = "";
        return false;
    }

    public boolean checkAreaCode(String number) {
        // A number shorter than two characters throws here, which is why isValid runs checkLength
        // first.
        String areaCode = number.substring(0, 2);
        if (validAreaCodes.containsKey(areaCode))
            return true;
        else {
            errorMessage = ""
                    + areaCode + "";
            return false;
        }
    }

    // 校验出生月份和日期
    public boolean checkBirthDate(String number) {
        boolean isEighteen = false;
        // Year sits at characters 6-9, month at 10-11 and day at 12-13, which fits the
        // 18-character layout; isValid converts 15-character numbers before calling.
        String code = number.substring(10, 12);
        if (18 == number.length())
            isEighteen = true;
        if (!monthDays.containsKey(code)) {
            errorMessage = ""
                    + (isEighteen ? "" : "")
                    + "" + code + "";
            return false;
        }
        String d = number.substring(12, 14);
        Integer days = monthDays.get(code);
        Integer y = Integer.valueOf(number.substring(6, 10));
        if (days == null) {
            // This is the Gregorian leap rule: 2000 and 2024 allow day 29 for the null-mapped
            // month, while 1900 and 2023 allow only 28.
            if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
                if (Integer.valueOf(d) > 29 || Integer.valueOf(d) < 1) {
                    errorMessage = ""
                            + (isEighteen ? "" : "") + "" + d
                            + "" + y + "";
                    return false;
                }
            } else {
                if (Integer.valueOf(d) > 28 || Integer.valueOf(d) < 1) {
                    errorMessage = ""
                            + (isEighteen ? "" : "") + "" + d
                            + "" + y + "";
                    return false;
                }
            }
        } else {
            if ((Integer.valueOf(d) > days.intValue())
                    || Integer.valueOf(d) < 1) {
                errorMessage = ""
                        + (isEighteen ? "" : "") + "" + d
                        + "";
                return false;
            }
        }
        return true;
    }

    public boolean checkNumericDigits(String number) {
        String s = "";
        if (number.length() == 15)
            s = number.substring(0, 15);
        else if (number.length() == 18)
            s = number.substring(0, 17);
        char[] array = s.toCharArray();
        // Characters are compared against ASCII 48 ('0') and 57 ('9'), and a failure reports the
        // 1-based position. For 18-character numbers the last position is left to checkCheckDigit.
        for (int i = 0; i < array.length; i++)
            if (array[i] > 57 || array[i] < 48) {
                errorMessage = ""
                        + (i + 1) + "";
                return false;
            }

        return true;
    }

    public boolean isValid(String number) {
        // Reset at the start of each run so that a message from an earlier number does not carry
        // over.
        errorMessage = "";
        if (checkLength(number) && checkNumericDigits(number)) {
            if (number.length() == 15) {
                number = convertTo18Digits(number);
            }
            if (checkAreaCode(number) && checkBirthDate(number)
                    && checkCheckDigit(number)) {
                return true;
            } else {
                return false;
            }
        } else
            return false;
    }

    // 校验第18位校验码
    public boolean checkCheckDigit(String number) {
        String expected = number.substring(17, 18);
        if ("".equals(expected)) {
            number = number.replaceAll("", "");
            expected = "";
        }
        String actual = computeCheckDigit(number);
        if (expected.equals(actual))
            return true;
        errorMessage = "";
        return false;
    }

    public String computeCheckDigit(String number) {
        if (number.length() == 18)
            number = number.substring(0, 17);
        int sigma = 0;
        int checkCodeIndex = 0;
        if (number.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String bit = number.substring(i, i + 1);
                this.digits[i] = Integer.parseInt(bit);
            }
            for (int i = 0; i < 17; i++) {
                // Weighted sum of the first 17 digits, reduced mod 11 to choose an index into
                // checkCodes.
                sigma += this.weights[i] * this.digits[i];
            }
            checkCodeIndex = sigma % 11;
        }
        // Index 2 gets its own string instead of an entry from checkCodes, and input that is not
        // 17 characters after trimming leaves the index at 0.
        return checkCodeIndex == 2 ? "" : String
                .valueOf(this.checkCodes[checkCodeIndex]);
    }

    public String convertTo18Digits(String number) {
        // Keeps the six-character prefix, inserts a fixed string before the remaining nine
        // characters, and appends a newly computed check character.
        String new17 = number.substring(0, 6) + "";
        new17 = new17 + number.substring(6, 15);
        String new18 = new17 + computeCheckDigit(new17);
        return new18;
    }
}
