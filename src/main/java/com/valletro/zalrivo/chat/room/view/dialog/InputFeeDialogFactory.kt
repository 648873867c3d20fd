/*
 * Builds a fee input dialog on the fragment's activity, and its submitted values reach the
 * fragment through FeeValueSubmitListener.
 */
package com.valletro.zalrivo.chat.room.view.dialog

internal class InputFeeDialogFactory(val fragment: RechargeFirstRoomFragment) : () -> InputFeeValueDialog {
    override fun invoke(): InputFeeValueDialog {
        val dialog = InputFeeValueDialog(fragment.mActivity)
        dialog.setOnClickSubmitListener(FeeValueSubmitListener(this))
        return dialog
    }
}
