// Stand-in for the wheel picker library (com.zyyoona7:wheelview, not served): year, month and day
// wheels. Field a holds the allowed range (a/b years, c/d months, e/f days, g the mode, j the year
// wheel); a(int, int) sets the years.
package com.zyyoona7.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.formatter.TextFormatter;

import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends LinearLayout {
    public final Range a = new Range();
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        a.j = yearWheel;
        Calendar now = Calendar.getInstance();
        a(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR));
        monthWheel.a(1, 12, WheelView.OverRangeMode.NORMAL);
        updateDays();
        yearWheel.setOnValueChange((p, o, n) -> updateDays());
        monthWheel.setOnValueChange((p, o, n) -> updateDays());
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return wheel;
    }

    public void a(int startYear, int endYear) {
        a.a = startYear;
        a.b = endYear;
        yearWheel.a(startYear, endYear, WheelView.OverRangeMode.NORMAL);
        updateDays();
    }

    private void updateDays() {
        Integer year = (Integer) yearWheel.getSelectedItem();
        Integer month = (Integer) monthWheel.getSelectedItem();
        if (year == null || month == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        dayWheel.a(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), WheelView.OverRangeMode.NORMAL);
    }

    public void setTypeface(Typeface typeface) {
        yearWheel.setTypeface(typeface);
        monthWheel.setTypeface(typeface);
        dayWheel.setTypeface(typeface);
    }

    public void setYearTextFormatter(TextFormatter formatter) {
        yearWheel.setTextFormatter(formatter);
    }

    public void setMonthTextFormatter(TextFormatter formatter) {
        monthWheel.setTextFormatter(formatter);
    }

    public void setDayTextFormatter(TextFormatter formatter) {
        dayWheel.setTextFormatter(formatter);
    }

    public void setSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setSelectedDate(calendar);
    }

    /** Selects the date, moved into the allowed range first. */
    public void setSelectedDate(Calendar calendar) {
        int year = Math.max(a.a, Math.min(a.b, calendar.get(Calendar.YEAR)));
        yearWheel.setSelectedItemPosition(yearWheel.getAdapter().indexOf(year, false));
        monthWheel.setSelectedItemPosition(calendar.get(Calendar.MONTH));
        updateDays();
        dayWheel.setSelectedItemPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public Date getSelectedDate() {
        Integer year = (Integer) yearWheel.getSelectedItem();
        Integer month = (Integer) monthWheel.getSelectedItem();
        Integer day = (Integer) dayWheel.getSelectedItem();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year == null ? a.a : year, month == null ? 0 : month - 1, day == null ? 1 : day);
        return calendar.getTime();
    }

    /** The allowed date range. */
    public static class Range {
        public int a;
        public int b;
        /**
         * This stub never reads c through g, so any month or day bounds or over-range mode set
         * here leave the month and day wheels unlimited; only a and b bound the year wheel.
         */
        public int c;
        public int d;
        public int e;
        public int f;
        public WheelView.OverRangeMode g = WheelView.OverRangeMode.NORMAL;
        public WheelView j;
    }
}
