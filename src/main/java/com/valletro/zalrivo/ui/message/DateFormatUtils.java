package com.valletro.zalrivo.ui.message;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.ConfigUtil;

import java.util.Date;

public class DateFormatUtils {


    public static String formatRelativeTime(Date date) {
        // Elapsed milliseconds since the date; a future date counts as a zero gap, and anything
        // of 30 days or more falls through to the final branch.
        long delt = Math.max(0L, System.currentTimeMillis() - date.getTime());

        if (delt >= 0 && delt < 60000L) {
            return ConfigUtil.application.getString(R.string.time_second, delt / 1000);
        } else if (delt >= 60000L && delt < 3600000L) {
            return ConfigUtil.application.getString(R.string.time_minute, delt / 1000 / 60);
        } else if (delt >= 3600000L && delt < 86400000L) {
            return ConfigUtil.application.getString(R.string.time_hour, delt / 1000 / 60 / 60);
        } else if (delt >= 86400000L && delt < 2592000000L) {
            // Whole days by integer division, e.g. 90000000 ms gives 1 day.
            return ConfigUtil.application.getString(R.string.time_before_days, delt / 1000 / 60 / 60 / 24);
        } else {
            return ConfigUtil.application.getString(R.string.time_thirty_before_days);
        }
    }

}
