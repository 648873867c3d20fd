package com.valletro.zalrivo.chat.room.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.valletro.zalrivo.chat.R
import com.xiaomi.gamecenter.sdk.click

/**
 * The custom recharge amount: a number field and a submit button that hands the whole amount entered
 * on to the listener (FeeValueSubmitListener) and closes; an empty or non-number field sends nothing.
 */
class InputFeeValueDialog(activity: Activity) : Dialog(activity) {

    private var submitListener: OnClickSubmitListener? = null

    interface OnClickSubmitListener {
        fun sendMessageListener(value: Long)
    }

    fun setOnClickSubmitListener(listener: OnClickSubmitListener) {
        submitListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_fee_value)
        findViewById<TextView>(R.id.btnSubmit).click {
            val value = findViewById<EditText>(R.id.etFeeValue).text.toString().toLongOrNull() ?: return@click
            submitListener?.sendMessageListener(value)
            dismiss()
        }
    }
}
