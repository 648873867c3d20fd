/*
 * Handles like results by casting them to DataResult and showing the message, or a default, when
 * the request failed. On success it updates the matching adapter row and posts the response on the
 * event bus.
 */
package com.valletro.zalrivo.ui.topic

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.VoiceDynamic
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.common.base.viewmodel.DataResult

class LikeResultObserver(private val activity: TopicListActivity) : Observer<Any> {

    /**
     * 检测点赞情况
     */
    override fun onChanged(any: Any?) {
        val it = any as DataResult<*>
        if (!it.success) {
            activity.toast(it.message ?: "请求失败")
            return
        }
        val rsp = it.data as VoiceDynamic.LikeVoiceTrackRsp
        // The value from findTrackPosition is passed to the adapter along with the response's type
        // and like count.
        val countChange = activity.viewModel
            .findTrackPosition(
                rsp.trackId
            )
        activity.adapter
            .notifyLikeStateChanged(rsp.trackId, rsp.type, rsp.likeCnt, countChange)

        // Other observers of this key receive the same response.
        LiveEventBus.get("audioTrackAttentionLikeStateChanged", VoiceDynamic.LikeVoiceTrackRsp::class.java)
            .post(rsp)
    }
}
