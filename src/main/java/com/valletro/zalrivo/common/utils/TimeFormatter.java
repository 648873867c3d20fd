package com.valletro.zalrivo.common.utils;

import com.xiaomi.gamecenter.sdk.OrderTimeFormatHelper;
import com.xiaomi.gamecenter.sdk.ServerTimeKt;

import java.util.Calendar;

/**
 * Times the screens show, from epoch milliseconds: dates, day-relative times (today, yesterday,
 * the day before, earlier), "minutes ago" spans, and spans between two times in a unit. Callers
 * use several names for one format; each hands on to the one that does the work.
 */
public final class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private TimeFormatter() {
    }

    /** The span between two times in whole units (e.g. 60000 for minutes), whichever is later. */
    public static long getTimeSpan(long millis1, long millis2, int unit) {
        return Math.abs(millis1 - millis2) / unit;
    }

    public static long getTimeDiff(long millis1, long millis2, int unit) {
        return getTimeSpan(millis1, millis2, unit);
    }

    public static long dayDiff(long millis1, long millis2, int unit) {
        return getTimeSpan(millis1, millis2, unit);
    }

    /** Midnight of the time's day in the device's zone. */
    public static long toDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfDay(long millis) {
        return toDayStart(millis);
    }

    /** "2026-12-14". */
    public static String formatDate(long millis) {
        return DateUtils.formatTimestamp("yyyy-MM-dd", millis);
    }

    /** "2026-12-14 09:05". */
    public static String formatDateTime(long millis) {
        return DateUtils.formatTimestamp("yyyy-MM-dd HH:mm", millis);
    }

    /** By the day it falls on: "09:05" today, then yesterday and the day before, month and day, a full date in another year. */
    public static String formatTime(long millis) {
        return OrderTimeFormatHelper.format(millis, AppContextProvider.getContext());
    }

    /** With detail, as {@link #formatTime(long)}; without, the date alone. */
    public static String formatTime(long millis, boolean detailed) {
        return detailed ? formatTime(millis) : formatDate(millis);
    }

    public static String format(long millis, boolean detailed) {
        return formatTime(millis, detailed);
    }

    /** How long ago, by server time: "刚刚" within a minute, minutes and hours within a day, then as {@link #formatTime(long)}. */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long span = ServerTimeKt.serverNowMillis() - millis;
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < 24 * HOUR) {
            return span / HOUR + "小时前";
        }
        return formatTime(millis);
    }
}
