package com.valletro.zalrivo.common.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text the screens show: counts (10,000 and more in units of ten thousand, "1.2w"), amounts kept
 * in hundredths, nicknames and phone numbers. Callers use several names for one format; each
 * hands on to the one that does the work.
 */
public final class StringUtils {

    /** How many characters of a nickname {@link #subTextWithEllipsize(String)} keeps. */
    static final int NICKNAME_MAX_LENGTH = 6;

    private StringUtils() {
    }

    /**
     * Counts below 10,000 as they are; larger ones in units of ten thousand with one decimal,
     * rounded down, and the suffix "w" (12,399 gives "1.2w"), as the topic list shows its counts.
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(count / 10000.0) + "w";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String formatNumber(long number) {
        return formatCount(number);
    }

    public static String formatScore(long score) {
        return formatCount(score);
    }

    public static String formatAttractionValue(long attraction) {
        return formatCount(attraction);
    }

    public static String getBigNumFormat1(long count) {
        return formatCount(count);
    }

    /** A decimal amount; whole values print without a decimal point. */
    public static String formatDecimal(double value) {
        return MemberUtils.formatDouble(value);
    }

    /** An amount kept in hundredths (or another unit), shown in whole units: 1250 over 100 gives "12.5". */
    public static String divide(long amount, int divisor) {
        return formatDecimal(amount / (double) divisor);
    }

    public static String divideToString(long amount, int divisor) {
        return divide(amount, divisor);
    }

    public static String formatDivided(long amount, int divisor) {
        return divide(amount, divisor);
    }

    public static String formatAmount(long amount, int divisor) {
        return divide(amount, divisor);
    }

    /** The text, or the default when it is empty. */
    public static String defaultIfEmpty(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /** Where the order screens fill the same tip, one calls this name and the other {@link #defaultIfEmpty}. */
    public static String appendWith(String text, String defaultText) {
        return defaultIfEmpty(text, defaultText);
    }

    /** Strips the given characters from both ends of the text. */
    public static String trim(String text, String chars) {
        if (text == null) {
            return null;
        }
        int start = 0;
        int end = text.length();
        while (start < end && chars.indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && chars.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }

    /** A nickname or text on one line: null shows as empty, line breaks as spaces. */
    public static String toDisplayText(String text) {
        return com.valletro.zalrivo.chat.room.utils.StringUtils.replaceNewlines(text);
    }

    public static String formatNickname(String nickname) {
        return toDisplayText(nickname);
    }

    public static String normalize(String text) {
        return toDisplayText(text);
    }

    /** A nickname cut to {@link #NICKNAME_MAX_LENGTH} characters, with "..." when it was longer. */
    public static String subTextWithEllipsize(String nickname) {
        String text = toDisplayText(nickname);
        return text.length() > NICKNAME_MAX_LENGTH ? text.substring(0, NICKNAME_MAX_LENGTH) + "..." : text;
    }

    /** The middle four digits of an 11-digit number masked, as the account screens show it: 138****5678. */
    public static String maskPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
