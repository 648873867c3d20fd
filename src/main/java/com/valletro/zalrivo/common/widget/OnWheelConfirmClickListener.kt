package com.valletro.zalrivo.common.widget

/** Hears the confirm tap of a WheelPickerDialogFragment: the item and position picked. */
interface OnWheelConfirmClickListener<T> {
    fun onWheelConfirmClick(dialog: WheelPickerDialogFragment<T>, item: T?, position: Int, requestId: Int)
}
