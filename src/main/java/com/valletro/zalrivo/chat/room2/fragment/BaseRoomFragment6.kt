/*
 * Listener for the custom gift number window that writes the entered number into the gift panel as
 * the count and logs a confirm click for the gift page or the bag page.
 */
package com.valletro.zalrivo.chat.room2.fragment

import com.valletro.zalrivo.chat.room.view.popview.CustomGiftNumPopWindow
import com.valletro.zalrivo.event.AppEventTrack

internal class BaseRoomFragment6(private val fragment: BaseRoomFragment<*>) : CustomGiftNumPopWindow.GiftNumListener {
    override fun onNumberChosen(integer: Int?) {
        fragment.giftPopWindow?.let { giftPopWindow ->
            integer?.let {
                giftPopWindow.setGiftCount(it)

                if (giftPopWindow.isGiftPageSelected) {
                    AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板礼物tab输入框确定按钮点击", "5.15.2.1.353")
                } else {
                    AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板背包tab输入框确定按钮点击", "5.15.2.1.355")
                }

            }
        }
    }
}
