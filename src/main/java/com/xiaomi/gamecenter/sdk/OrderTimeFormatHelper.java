/*
 * Turns an epoch-millisecond order timestamp into a short display string by comparing it with the
 * server's current local date-time. The pattern depends on whether the year differs and on how
 * many calendar days back the order lies, and each pattern is read from the context's string
 * resources.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.valletro.zalrivo.order.R;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * 订单时间的格式化工具
 *
 */
public final class OrderTimeFormatHelper {

    /**
     * Shared instance; format is static, so calling it needs no instance.
     */
    public static final OrderTimeFormatHelper INSTANCE = new OrderTimeFormatHelper();

    private OrderTimeFormatHelper() {
    }

    /**
     * 按与今天相差的天数选择显示格式，跨年时显示完整日期
     */
    public static final String format(long timeStamp, Context context) {
        // The current time comes from server time, while the order timestamp is converted in the
        // device's default zone.
        LocalDateTime today = ServerTimeKt.serverNowLocalDateTime();
        LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeStamp), ZoneId.systemDefault());
        int dayDiff;
        // The year check comes first, so an order from another year always gets the full
        // year-month-day pattern, even when it is one day old, such as 31 December viewed on 1
        // January.
        if (today.getYear() != dateTime.getYear()) {
            String string = context.getString(R.string.date_time_format_y, new Object[]{dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth()});
            return string;
        } else {
            int dayDate = dateTime.getDayOfMonth();
            // 按日历天数计算相差天数，不同月份的同一天不会被当作同一天
            dayDiff = (int) (today.toLocalDate().toEpochDay() - dateTime.toLocalDate().toEpochDay());
            // Example: today is 10 March and the order is 9 March 21:05, so the epoch days differ
            // by 1 and the ys pattern gets 21 and 5.
            if (dayDiff == 0) {
                String string = context.getString(R.string.date_time_format_hm, new Object[]{dateTime.getHour(), dateTime.getMinute()});
                return string;
            } else if (dayDiff != 1) {
                if (dayDiff != 2) {
                    // Every other difference lands here, including negative ones: a same-year
                    // timestamp two days ahead gives -2 and shows month and day.
                    String string = context.getString(R.string.date_time_format_m, new Object[]{dateTime.getMonthValue(), dayDate});
                    return string;
                } else {
                    String string = context.getString(R.string.date_time_format_dbys, new Object[]{dateTime.getHour(), dateTime.getMinute()});
                    return string;
                }
            } else {
                String string = context.getString(R.string.date_time_format_ys, new Object[]{dateTime.getHour(), dateTime.getMinute()});
                return string;
            }
        }
    }

}
