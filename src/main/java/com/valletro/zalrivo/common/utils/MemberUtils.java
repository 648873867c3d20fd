/*
 * Formats numbers for display through formatDouble, which drops the decimal part of whole values;
 * the other three methods only delegate to it.
 */
package com.valletro.zalrivo.common.utils;

import java.math.BigDecimal;

/**
 * @Description:靓号工具类
 */

public class MemberUtils  {

    public static String formatDouble(Double d) {
        try {
            // Going through Double.toString keeps the short decimal form, so 2.5 prints "2.5" and
            // 3.0 prints "3". A null, NaN or infinite value throws here and falls back to
            // String.valueOf.
            BigDecimal bd = new BigDecimal(Double.toString(d));
            // 是整数就不显示小数点，不是整数就显示
            return d % 1 == 0 ? String.valueOf(bd.longValue()) : String.valueOf(bd);
        } catch (Exception e) {
            return String.valueOf(d);
        }
    }

    /** An amount in yuan or coins, shown as {@link #formatDouble(Double)} shows it. */
    public static String formatAmount(double amount) {
        return formatDouble(amount);
    }

    public static String formatNumber(double number) {
        return formatDouble(number);
    }

    public static String formatPrice(Double price) {
        return formatDouble(price);
    }
}
