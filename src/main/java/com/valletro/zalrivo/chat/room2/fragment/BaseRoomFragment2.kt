/*
 * Dismiss listener that resets the gift panel's count control to its closed gradient background;
 * the fragment must be attached, since activity is read with !!.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.widget.PopupWindow
import com.valletro.zalrivo.gift.R

internal class BaseRoomFragment2(private val fragment: BaseRoomFragment<*>) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.giftPopWindow?.let { giftPopWindow ->
            giftPopWindow.setCountDrawable((fragment.activity!!.resources).getDrawable(R.drawable.gift_give_gradient_bg_closed))
        }
    }
}
