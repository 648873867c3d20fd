/*
 * Listener for the magic box number pop: it closes the pop, applies the chosen number as the gift
 * count, and logs a click event that depends on whether the gift page or the bag page is showing.
 */
package com.valletro.zalrivo.chat.room2.fragment

import com.valletro.zalrivo.event.AppEventTrack
import com.valletro.zalrivo.gift.view.MagicBoxNumberPop

/**
 *  魔盒礼物数量选择
 */
internal class BaseRoomFragment3(private val fragment: BaseRoomFragment<*>) : MagicBoxNumberPop.NumberChoiceListener {

    override fun onNumberSelected(number: Int) {
        fragment.magicBoxNumberPop.dismiss()
        fragment.giftPopWindow?.let { giftPopWindow ->
            giftPopWindow.setGiftCount(number)
            if (giftPopWindow.isGiftPageSelected) {
                AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板礼物tab数量选择按钮点击", "5.15.2.1.358")
            } else {
                AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板背包tab数量选择按钮点击", "5.15.2.1.356")
            }

        }
    }
}
