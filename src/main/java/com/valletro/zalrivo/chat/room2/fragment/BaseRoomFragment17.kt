/*
 * Runnable that shows the guide step pointing at the gift panel's host container, anchored in the
 * content view's root; with no host container or no content view it shows nothing, and a tap
 * reports the click to the fragment.
 */
package com.valletro.zalrivo.chat.room2.fragment

import android.view.ViewGroup
import com.valletro.zalrivo.chat.room2.view.RoomGuideHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 引导选择赠送对象
 */
internal class BaseRoomFragment17(private val fragment: BaseRoomFragment<*>) : Runnable {
    override fun run() {

        fragment.giftPopWindow?.let {
            val hostView = it.hostContainer ?: return
            if (it.contentView == null) {
                return
            }
            RoomGuideHelper.showSelectHostGuide(
                    fragment.mActivity,
                    it.contentView.rootView as ViewGroup, hostView
            ) { view ->
                BaseRoomFragment.onUsageGuideClicked(fragment)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
