/*
 * One helper that writes small counts as Chinese numerals.
 */
package com.daldeto.paperlessmeeting.util;

/**
 * Number helpers for labels.
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Writes 1 to 99 in Chinese numerals (1 gives "一", 12 gives "十二", 20 gives "二十"); other
     * numbers stay in digits.
     */
    public static String toLabel(int number) {
        if (number < 1 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        // A tens digit of one is dropped, so 10 gives "十". For 35, tens is 3 and ones is 5, giving
        // "三十五"; a zero ones digit adds nothing.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
