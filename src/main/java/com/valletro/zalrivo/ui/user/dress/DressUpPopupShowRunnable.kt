/*
 * When run, shows the given popup window at the bottom of the activity with no offset.
 */
package com.valletro.zalrivo.ui.user.dress

import android.view.Gravity
import com.valletro.zalrivo.common.widget.AppPopupWindow

internal class DressUpPopupShowRunnable(private val activity:DressUpPayActivity,private val window:AppPopupWindow) : Runnable {
    override fun run() {
        window.showAtLocation(activity,Gravity.BOTTOM,0,0)
    }
}
