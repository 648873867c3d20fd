// Stand-in for the wheel picker library (com.zyyoona7:wheelview, not served): formats a number item
// with a String.format pattern such as "%02d".
package com.zyyoona7.wheel.formatter;

import java.util.Locale;

public class IntTextFormatter implements TextFormatter {
    private final String format;

    public IntTextFormatter(String format) {
        this.format = format;
    }

    @Override
    public String formatText(Object item) {
        return item instanceof Integer ? String.format(Locale.getDefault(), format, item) : String.valueOf(item);
    }
}
