package com.valletro.zalrivo.pay.ui

import android.app.Dialog
import android.content.Context
import com.valletro.zalrivo.pay.R

/** The nobility tip dialog in its plainest form: its title, closed by a touch outside. */
class NobilityInfoDialog(context: Context) : Dialog(context) {
    init {
        setTitle(R.string.nobility_tip)
        setCanceledOnTouchOutside(true)
    }
}
