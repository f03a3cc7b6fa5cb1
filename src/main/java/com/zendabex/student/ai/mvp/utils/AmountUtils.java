/*
 * Turns a fen count into yuan text: movePointLeft(2) divides by 100 exactly and setScale(2) pads
 * to two decimals, so 7 gives "0.07" and -150 gives "-1.50".
 */
package com.zendabex.student.ai.mvp.utils;

import java.math.BigDecimal;

/**
 * Money amounts: the server counts in fen (1/100 yuan).
 */
public class AmountUtils {

    private AmountUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * Fen as a yuan text with two decimals, e.g. 19900 becomes "199.00" and 5 becomes "0.05".
     */
    public static String fen2Yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }
}
