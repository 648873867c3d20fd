/*
 * When run, shows the popup at the bottom of the fragment's activity with zero offsets, and as a
 * Runnable it can be posted to run later.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.view.Gravity
import com.valletro.zalrivo.common.widget.AppPopupWindow

internal class ShowPopupRunnable(
    private val fragment: RechargeFirstRoomFragment,
    private val window: AppPopupWindow
) : Runnable {
    override fun run() {
        window.showAtLocation(fragment.mActivity, Gravity.BOTTOM, 0, 0)
    }

}
