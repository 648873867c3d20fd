/*
 * On each load-more request, asks the activity's view model for more voice tracks of its target
 * user, paged by the adapter's current offset and limit.
 */
package com.valletro.zalrivo.ui.starmate

import com.chad.library.adapter.base.listener.OnLoadMoreListener

internal class LoadMoreListener(private val adapter: StarMateZoneAudioTrackAdapter, private val activity: StarMateZoneActivity) :
    OnLoadMoreListener {
    override fun onLoadMore() {
        val vm = StarMateZoneActivity.getViewModelOf(activity)
        val targetUid = StarMateZoneActivity.getTargetUid(activity)
        vm.getVoiceTrackList(targetUid, adapter.getCurrentOffset(), adapter.getCurrentLimit())
    }

}
