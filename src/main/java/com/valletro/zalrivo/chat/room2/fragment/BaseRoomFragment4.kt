/*
 * Dismiss listener that sets the gift panel's count background back to the closed drawable; the
 * fragment must still have an activity.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.widget.PopupWindow
import com.valletro.zalrivo.gift.R

internal class BaseRoomFragment4(private val fragment: BaseRoomFragment<*>) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.giftPopWindow?.let {
            it.setCountDrawable((fragment.activity!!.resources).getDrawable(R.drawable.gift_give_gradient_bg_closed))
        }

    }
}
