/*
 * Date helpers that parse and format yyyy-MM-dd strings with one shared formatter, and compute
 * whole years of age from a birth date. Others format a timestamp with any pattern and render a
 * millisecond duration as mm:ss, or as HH:mm:ss when hours are non-zero.
 */
package com.valletro.zalrivo.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Created once at class load with the device's default locale at that moment.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static String timeFormat = "MM-dd HH:mm";

    /**
     * yyyy-MM-dd
     */
    public static Date parseDate(String date) {
        // Null input and unparsable text both yield null; parse errors only print a stack trace.
        if (date != null) {
            try {
                return dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        if (date != null) {
            return dateFormat.format(date);
        }
        return null;
    }

    /**
     * 精确到天的转换
     */
    public static int getAgeInYears(Date birth) {
        // A null birth date is treated as now, giving an age of 0.
        if (birth == null) {
            birth = new Date();
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(birth);
        int yearBirth = birthCalendar.get(Calendar.YEAR);

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        int age = calendar.get(Calendar.YEAR) - yearBirth;
        // Packs month and day into one comparable number; Calendar months start at 0, so Mar 15
        // becomes 2*100+15 = 215.
        int nowDay = calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCalendar.get(Calendar.MONTH) * 100 + birthCalendar.get(Calendar.DAY_OF_MONTH);

        // Compares month and day of month, so leap years do not shift the result near the
        // birthday: born on Mar 1 2001, checked on Feb 29 2024 still counts as 22.
        if (nowDay < birthDay) {
            // Born 2000-06-10 and checked on 2024-03-01: the years differ by 24, and 201 < 510, so
            // the result is 23.
            age--;
        }
        return age;
    }

    /**
     * 通过 pattern 格式化时间戳
     *
     * @param pattern    时间格式
     * @param timeMillis 时间戳
     */
    public static String formatTimestamp(String pattern, long timeMillis) {
        Date date = new Date(timeMillis);
        // A fresh formatter per call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 将毫秒数转化为时间
     */
    public static String formatDuration(long milli) {
        // Sub-second remainder is truncated. For 3725000 ms: 3725 s, hour 1, minute 2, second 5.
        long second = milli / 1000;
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        second = second % 60;

        String hourStr = String.valueOf(hour);
        // Pads only below 10 and never caps, so 100 hours prints as "100".
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }

        String minuteStr = String.valueOf(minute);
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }

        String secondStr = String.valueOf(second);
        if (second < 10) {
            secondStr = "0" + secondStr;
        }

        // 3725000 ms gives "01:02:05", while 65000 ms gives "01:05" because the hour part is
        // dropped when it is zero.
        return hourStr.equals("00")
                ? (minuteStr + ":" + secondStr)
                : (hourStr + ":" + minuteStr + ":" + secondStr);
    }
}
