// Stand-in for the wheel picker library (com.zyyoona7:wheelview, not served): turns an item into the
// text a wheel shows.
package com.zyyoona7.wheel.formatter;

public interface TextFormatter {
    String formatText(Object item);
}
