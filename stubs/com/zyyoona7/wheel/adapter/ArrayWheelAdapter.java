// Stand-in for the wheel picker library (com.zyyoona7:wheelview, not served): a wheel's items and
// their texts; a(item, byText) finds an item's index.
package com.zyyoona7.wheel.adapter;

import com.zyyoona7.wheel.formatter.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter {
    private final List<Object> data = new ArrayList<>();
    private TextFormatter textFormatter;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public String getItemText(int position) {
        Object item = data.get(position);
        return textFormatter != null ? textFormatter.formatText(item) : String.valueOf(item);
    }

    /** The index of an item, compared by its shown text when byText is set, else by equality; -1 if absent. */
    public int indexOf(Object item, boolean byText) {
        for (int i = 0; i < data.size(); i++) {
            if (byText ? getItemText(i).equals(String.valueOf(item)) : data.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public int a(Object item, boolean byText) {
        return indexOf(item, byText);
    }
}
