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
 * Date picker dialog limited to optional min and max dates. Arguments go through the constructor
 * only, so they are lost if the system recreates the fragment.
 */
public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;
    private Date current;
    private Date max;
    private Date min;


    public DatePickerDialogFragment(DatePickerDialog.OnDateSetListener listener, Date current, Date max, Date min) {
        super();
        this.listener = listener;
        this.current = current;
        this.max = max;
        this.min = min;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the given current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // current must not be null; max and min may be null, meaning no limit.
        c.setTime(current);
        int year = c.get(Calendar.YEAR);
        // Calendar months start at 0, which is the same base DatePickerDialog expects, so no shift
        // is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Context ctx = getContext();
        DatePickerDialog datePickerDialog = new DatePickerDialog(ctx,
                R.style.AppDialog, listener, year, month, day);
        if (max != null) {
            datePickerDialog.getDatePicker().setMaxDate(max.getTime());
        }
        if (min != null) {
            datePickerDialog.getDatePicker().setMinDate(min.getTime());
        }
        return datePickerDialog;
    }
}
