/*
 * Runnable that points a new user at one gift in the gift panel's bag list. It reads the gift id
 * saved in MMKV, finds that gift's position among the bag adapter's items, scrolls there, and once
 * the row is laid out anchors a guide overlay on it. Tapping the overlay selects that gift in the
 * adapter, notifies the adapter's listeners and reports the guide click back to the fragment.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.view.View
import android.view.ViewGroup
import com.valletro.zalrivo.chat.room2.view.RoomGuideHelper
import com.valletro.zalrivo.event.AppEventTrack
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mmkv.MMKV

/**
 * 引导选择礼物
 */
internal class BaseRoomFragment16(private val fragment: BaseRoomFragment<*>) : Runnable {
    override fun run() {

        fragment.giftPopWindow?.apply {
            if (this.contentView == null) {
                return
            }

            // Stays -1 when the list is empty or no item matches, which ends the run at the check
            // below. Example: bag ids 7, 12, 30 with a saved id of 12 give position 1.
            var selectedPos = -1
            val showItems = this.pagerAdapter?.bagAdapter?.items
            if (!showItems.isNullOrEmpty()) {
                // With nothing stored, the default -1 is compared, so only a gift whose id is -1
                // would match.
                val selectedGiftId = MMKV.defaultMMKV().getLong("key_room_guide_gift_id", -1L)
                for (i in showItems.indices) {
                    val giftEntity = showItems[i]
                    val giftBagItem = giftEntity.giftBagItem
                    if (giftBagItem != null && giftBagItem.hasGiftInfo() && giftBagItem.giftInfo.id == selectedGiftId) {
                        selectedPos = i
                        break
                    }
                }
            }

            if (selectedPos == -1) {
                return
            }

            this.pagerAdapter!!.bagLayoutManager.scrollToPosition(selectedPos)
            // Posting defers the lookup until after the scroll has been laid out; called straight
            // away, findViewByPosition could still return null for a row just scrolled into view.
            this.contentView.post {
            // If the row still has no view, the guide is skipped silently.
            val view: View = this.pagerAdapter!!.bagLayoutManager.findViewByPosition(selectedPos) ?: return@post
            RoomGuideHelper.showSelectGiftGuide(
                    fragment.mActivity,
                    this.contentView.rootView as ViewGroup, view, selectedPos
            ) { dialog, which ->
                fragment.giftPopWindow?.apply {
                    if (this.pagerAdapter != null) {
                        val bagAdapter = this.pagerAdapter!!.bagAdapter
                        val showItems = bagAdapter.items
                        // The items are read again at tap time, so which is checked against their
                        // current size before indexing.
                        if (showItems != null && which < showItems.size && which >= 0) {
                            val giftEntity = showItems[which]
                            // Tapping the entity that is already selected does nothing, so
                            // tracking and listener callbacks fire only on a real change.
                            if (bagAdapter.selected !== giftEntity) {
                                bagAdapter.selected = giftEntity
                                AppEventTrack.getSharedInstance().trackElementClick("房间页礼物面板背包tab礼物浮层里各选项点击", "5.15.2.1.354")
                                bagAdapter.notifyDataSetChanged()
                                bagAdapter.selectListener?.onPackageSelected(giftEntity)
                                bagAdapter.clickListener?.onPackageClick(giftEntity)
                            }
                        }
                    }
                }

                // Runs even when which was out of range or the gift was already selected.
                BaseRoomFragment.onSelectGiftGuideClicked(fragment)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            }
        }
    }
}
