/*
 * Builds a DatePickerDialog that opens on current, with bounds from max and min. The four-argument
 * constructor fills the fields, and onSaveInstanceState writes the three dates to the bundle.
 * onCreateDialog reads them back only when current is null, which is the case after the
 * no-argument constructor has recreated the fragment.
 */
package com.valletro.zalrivo.common.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.valletro.zalrivo.common.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog limited to optional min and max dates. Arguments go through the constructor;
 * the dates are kept if the system recreates the fragment, but the listener is not.
 */
public class DatePickerDialogFragment extends DialogFragment {

    /**
     * Set only by the four-argument constructor, so after recreation the dialog is built with a
     * null listener.
     */
    private DatePickerDialog.OnDateSetListener listener;
    /**
     * onCreateDialog reads year, month and day from current without a null check, so a date must
     * be present by then.
     */
    private Date current;
    private Date max;
    private Date min;

    private static final String KEY_CURRENT = "current";
    private static final String KEY_MAX = "max";
    private static final String KEY_MIN = "min";

    public DatePickerDialogFragment() {
        super();
    }

    public DatePickerDialogFragment(DatePickerDialog.OnDateSetListener listener, Date current, Date max, Date min) {
        super();
        this.listener = listener;
        this.current = current;
        this.max = max;
        this.min = min;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CURRENT, current);
        outState.putSerializable(KEY_MAX, max);
        outState.putSerializable(KEY_MIN, min);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null && current == null) {
            current = (Date) savedInstanceState.getSerializable(KEY_CURRENT);
            max = (Date) savedInstanceState.getSerializable(KEY_MAX);
            min = (Date) savedInstanceState.getSerializable(KEY_MIN);
        }
        // Use the given current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // The date is taken in the device's default time zone through Calendar.getInstance.
        c.setTime(current);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is made.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Context ctx = getContext();
        DatePickerDialog datePickerDialog = new DatePickerDialog(ctx,
                R.style.AppDialog, listener, year, month, day);
        // Bounds are applied in epoch milliseconds and only when given; a null bound leaves the
        // picker's own limit.
        if (max != null) {
            datePickerDialog.getDatePicker().setMaxDate(max.getTime());
        }
        if (min != null) {
            datePickerDialog.getDatePicker().setMinDate(min.getTime());
        }
        return datePickerDialog;
    }
}
