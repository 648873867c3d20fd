/*
 * A bottom-anchored dialog for choosing a birthday on a year/month/day wheel picker. newInstance
 * puts an optional starting date into the arguments. onViewCreated wires the buttons, formats the
 * wheels, limits the selectable range and then reads that date back. Confirm passes the picker's
 * date to the OnDatePickerSelectedListener that getDialogListener returns and then dismisses,
 * while cancel only dismisses.
 */
package com.valletro.zalrivo.account.user.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.valletro.zalrivo.account.R
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.zyyoona7.cozydfrag.base.BaseDialogFragment
import com.zyyoona7.picker.DatePickerView
import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.formatter.IntTextFormatter
import java.util.Calendar
import java.util.Date

class BirthdayDialogFragment: BaseDialogFragment(){

    interface OnDatePickerSelectedListener {
        fun onDateSelected(date: Date)
    }

    companion object {
        fun newInstance(selected: Date?): BirthdayDialogFragment {
            return BirthdayDialogFragment().apply {
                arguments = Bundle().apply {
                    // A null date is stored as is, and onViewCreated then selects the latest
                    // allowed date instead.
                    putSerializable("selectedDate", selected)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window settings are applied only on first creation and skipped when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            setAnimationStyle(R.style.DialogPopBottom)
            setMatchWidth()
            setWrapHeight()
            setBottomGravity()
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_birthday, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvCancel = view.findViewById<TextView>(R.id.tv_birthday_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_birthday_confirm)
        val datePicker = view.findViewById<DatePickerView>(R.id.dpv_birthday)

        ClickUtils.setOnSingleClickListener(tvCancel) {
            dismissAllowingStateLoss()
        }

        ClickUtils.setOnSingleClickListener(tvConfirm) {
            (getDialogListener(OnDatePickerSelectedListener::class.java) as OnDatePickerSelectedListener?)?.onDateSelected(datePicker.selectedDate)
            dismissAllowingStateLoss()
        }

        val typeface = Typeface.DEFAULT_BOLD
        datePicker.setTypeface(typeface)
        // %02d pads to at least two digits, so month 3 shows as 03月, while four-digit years are
        // unaffected.
        datePicker.setYearTextFormatter(IntTextFormatter("%02d年"))
        datePicker.setMonthTextFormatter(IntTextFormatter("%02d月"))
        datePicker.setDayTextFormatter(IntTextFormatter("%02d日"))
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // The earliest selectable year is 100 years back, clamped to at least 1.
        var startYear = year - 100
        if(startYear <= 0) {
            startYear = 1
        }
        val startCalendar = Calendar.getInstance().apply {
            set(startYear , Calendar.JANUARY, 1)
        }
        // The latest allowed date is today's date 18 years earlier, minus one day, so on a 1 March
        // it becomes the last day of February. On 29 February, the lenient Calendar rolls a
        // non-leap target year to 1 March before the subtraction, which gives 28 February.
        val endCalendar = Calendar.getInstance().apply {
            set(year-18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            add(Calendar.DATE, -1)
        }
        datePicker.a(startYear, year)

        val mode = WheelView.OverRangeMode.HIDE_ITEM
        // Apply the allowed date range to the picker's helper and its year wheel
        datePicker.a.apply {
            this.a = startCalendar.get(Calendar.YEAR)
            this.b = endCalendar.get(Calendar.YEAR)
            // Calendar months are zero-based, so January (0) becomes 1 here.
            this.c = startCalendar.get(Calendar.MONTH) + 1
            this.d = endCalendar.get(Calendar.MONTH) + 1
            this.e = startCalendar.get(Calendar.DAY_OF_MONTH)
            this.f = endCalendar.get(Calendar.DAY_OF_MONTH)
            this.g = mode
            this.j?.a(this.a, this.b, mode)
        }

        // as? gives null when the key is missing or holds another type, and in that case the end
        // of the range is preselected.
        val selectedDate = (arguments?.getSerializable("selectedDate") as? Date)
        if(selectedDate != null) {
            datePicker.setSelectedDate(selectedDate)
        } else {
            datePicker.setSelectedDate(endCalendar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
