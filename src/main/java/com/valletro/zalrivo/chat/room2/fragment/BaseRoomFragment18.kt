/*
 * Runnable for the final guide step, which anchors a send overlay on the gift panel's send
 * container. Tapping it applies the panel's send rules: it needs a chosen gift and at least one
 * selected recipient, blocks magic box gifts for more than one recipient, and sends through the
 * presenter to several seated users or to the single selected uid. After a send it reports the
 * guide record and tells the fragment which target received a gift.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.view.ViewGroup
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.chat.room2.view.RoomGuideHelper
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.gift.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 引导赠送
 */
internal class BaseRoomFragment18(private val fragment: BaseRoomFragment<*>) : Runnable {
    override fun run() {

        fragment.giftPopWindow?.let {
            val hostView = it.hostContainer ?: return
            if (it.contentView == null) {
                return
            }
            RoomGuideHelper.showSendGiftGuide(
                    fragment.mActivity,
                    it.contentView.rootView as ViewGroup, it.sendContainer
            ) { v ->
                var sendSuccess = false

                fragment.giftPopWindow!!.apply {
                    val current: Int = viewPager.currentItem
                    // Page 0 is the gift page and any other index counts as the bag, so page 1
                    // sends from the bag.
                    val isBag = (current != 0)
                    if (giftInfo == null) {
                        if (isBag) {
                            ToastUtils.showToastRes(R.string.gift_bag_not_enough)
                        } else {
                            ToastUtils.showToastRes(R.string.gift_not_selected)
                        }
                    } else if (usersAdapter != null && usersAdapter.getSelectedUids().size > 0) {
                        val giftInfo = giftInfo
                        // Copper and silver magic boxes may go to one recipient only; with two or
                        // more selected, this toast shows and nothing is sent.
                        if (giftInfo.hasType() && (giftInfo.type == Constant.GiftType.MAGIC_BOX_COPPER || giftInfo.type == Constant.GiftType.MAGIC_BOX_SLIVER) && usersAdapter.getSelectedUids().size > 1) {
                            ToastUtils.showToastRes(R.string.gift_box_unsupport_send_all)
                        } else if (usersAdapter.getSelectedUids().size > 1) {
                            // The multi-recipient send also counts as a successful guide send.
                            presenter.sendSeatedGift(uid, usersAdapter.getSelectedUids(), roomId, giftInfo, isBag, giftCount, sendAllTv.isSelected())
                            sendSuccess = true
                        } else {
                            // Exactly one uid is selected on this branch, so index 0 is the only
                            // recipient.
                            presenter.sendGift(uid, roomId, usersAdapter.getSelectedUids()[0], giftInfo, giftCount, isBag)
                            sendSuccess = true
                        }
                    }
                }

                // sendSuccess is true only after a send, so a missing gift or
                // no selection ends in the "no host" toast.
                if (sendSuccess) {
                    RoomGuideHelper.reportGuideRecord()
                    fragment.onGiftSent(fragment.getGiftTarget())
                } else {
                    ToastUtils.showToast("当前房间暂无主播哦，换个房间送礼试试吧~")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

}
