/*
 * Listener for the preset gift number pop: each callback closes the pop first, then either hands
 * off to the custom number path or applies the chosen preset count.
 */
package com.valletro.zalrivo.chat.room2.fragment

import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.gift.view.GiftNumberChoicePopWindow

internal class BaseRoomFragment5 (private val fragment: BaseRoomFragment<*>) : GiftNumberChoicePopWindow.OnNumberChosenListener{

    override fun onCustomNumberClick() {
        fragment.giftNumberPopWindow.dismiss()
        // The custom number choice goes to the fragment's cancel handler instead of setting a
        // count here.
        BaseRoomFragment.onNumberPopCancelled(fragment)
    }

    override fun onNumberSelected(number: Gift.GiftNumbers?) {
        fragment.giftNumberPopWindow.dismiss()
        fragment.giftPopWindow?.let { giftPopWindow ->
            number?.let {
                // A null choice, or a count of zero or less, leaves the current count unchanged
                // and logs nothing.
                if (it.count > 0) {
                    giftPopWindow.setGiftCount(it.count)
                    if (giftPopWindow.isGiftPageSelected) {
                        AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板礼物tab数量选择按钮点击", "5.15.2.1.358")
                    } else {
                        AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板背包tab数量选择按钮点击", "5.15.2.1.356")
                    }
                }
            }
        }
    }
}
