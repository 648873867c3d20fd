package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0016\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\b\n\0\u001a\u0010\u0010\0\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u001a\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u00012\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"secToTime",
        "", "t", "", "unitFormat", "i", "", "common_release"})
public final class TimeFormatKt {
    public static final String secToTime(long t) {
        String timeStr;
        int hour;
        int minute;
        int second;
        int i = (int) Math.min(t / 1000, Integer.MAX_VALUE);
        if (i <= 0) {
            return "00:00";
        }
        second = i;
        minute = i / 60;
        if (minute < 60) {
            int secondOfMinute = i % 60;
            timeStr = unitFormat(minute) + ":" + unitFormat(secondOfMinute);
        } else {
            hour = (minute / 60) + 0;
            if (hour > 99) {
                return "99:59:59";
            }
            int minuteOfHour = minute % 60;
            minute = (second - (3600 * hour)) - (minuteOfHour * 60);
            timeStr = unitFormat(hour) + ":" + unitFormat(minuteOfHour) + ":" + unitFormat(minute);
        }
        return timeStr;
    }

    // Pads single digits with a leading zero.
    private static String unitFormat(int i) {
        return ((i < 0 || 9 < i) ? new StringBuilder() : new StringBuilder("0")).append(i).toString();
    }
}
