// Stand-in for the wheel picker library (com.zyyoona7:wheelview, not served): a scrolling wheel of
// items, drawn by the platform NumberPicker. Short names the app calls: a(Typeface) sets the
// typeface, a(int) selects a position, a(int, int, mode) limits a number wheel to a range.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.formatter.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Unlike the library's wheel, which draws its items on its own canvas, this stub puts a platform
 * NumberPicker inside a FrameLayout and hands it the items' texts, so its look, scrolling and
 * fling are those of NumberPicker.
 */
public class WheelView extends FrameLayout {
    public enum OverRangeMode {
        NORMAL, HIDE_ITEM, DISABLE_ITEM
    }

    private final NumberPicker picker;
    private final ArrayWheelAdapter adapter = new ArrayWheelAdapter();
    private NumberPicker.OnValueChangeListener onValueChange;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (onValueChange != null) {
                onValueChange.onValueChange(p, oldVal, newVal);
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public List<?> getData() {
        return adapter.getData();
    }

    public void setData(List<?> data) {
        adapter.setData(data);
        refresh();
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        adapter.setTextFormatter(textFormatter);
        refresh();
    }

    public void setTextFormatter(final Function1<Object, Object> format) {
        setTextFormatter((TextFormatter) item -> String.valueOf(format.invoke(item)));
    }

    public void setTypeface(Typeface typeface) {
        // NumberPicker draws with its own typeface; the one asked for is kept for its text views
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof android.widget.TextView) {
                ((android.widget.TextView) picker.getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    public void a(Typeface typeface) {
        setTypeface(typeface);
    }

    public int getSelectedPosition() {
        return adapter.getData().isEmpty() ? -1 : picker.getValue();
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < adapter.getData().size()) {
            picker.setValue(position);
        }
    }

    public void a(int position) {
        setSelectedItemPosition(position);
    }

    public Object getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : adapter.getData().get(position);
    }

    /** Fills the wheel with the numbers from..to; out-of-range modes all hide the rest. */
    public void a(int from, int to, OverRangeMode mode) {
        Integer selected = (Integer) getSelectedItem();
        List<Integer> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(i);
        }
        setData(numbers);
        if (selected != null) {
            setSelectedItemPosition(Math.max(0, Math.min(selected, to) - from));
        }
    }

    public void setOnValueChange(NumberPicker.OnValueChangeListener listener) {
        onValueChange = listener;
    }

    private void refresh() {
        int count = adapter.getData().size();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = adapter.getItemText(i);
            }
            picker.setDisplayedValues(texts);
        }
    }
}
