/*
 * On submit, collects each recorded segment's file into the activity's file list, sums the
 * durations and builds one subtitle list on the merged timeline. A total under 5,000, or fewer
 * whole seconds than photo keys, hides loading and tells the user; otherwise the subtitles and
 * duration go into the view model and upload runs.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.data.audiotrack.SubtitleItemBean
import timber.log.Timber

class SubmitClickListener(private val activity: SquareEditActivity) : (View) -> Unit {
    override fun invoke(btn: View) {
        activity.trackClick("发布动态页提交点击", "5.66.0.1.4031")
        activity.showLoading(false)
        // Cleared first so that a repeated submit does not keep files from an earlier attempt.
        activity.fileListOf().clear()
        val subtitles = ArrayList<SubtitleItemBean>()
        var durationSum: Long = 0
        var index: Long = 0
        for ((position, audio) in activity.viewModelOf().audioList.withIndex()) {
            val voiceFile = audio.voiceResult.filePath
            activity.fileListOf().add(voiceFile)
            durationSum += audio.duration
            Timber.d("第 $position 段音频 时长：$durationSum")
            if (position == 0) {
                audio.voiceResult.subtitles.forEach {
                    subtitles.add(it)
                }
            } else {
                // shift later segments' subtitles by the length of the segments before them
                audio.voiceResult.subtitles.forEach {
                    // Cloned so the segment's own subtitle keeps its start time; with segments of
                    // 3,000 and 4,000, a subtitle at 500 in the second becomes 3,500.
                    val cloneItem = it.clone()
                    cloneItem.startTime = it.startTime + index
                    subtitles.add(cloneItem)
                }
            }
            index += audio.duration
        }
        Timber.d("合并后的总时长：$durationSum")
        if (durationSum < 5_000) {
            activity.hideLoading()
            activity.toast(R.string.record_time_not_enough)
        } else {
            activity.viewModelOf().subtitleList.clear()
            activity.viewModelOf().subtitleList.addAll(subtitles)
            Timber.d("录音字幕：${activity.viewModelOf().subtitleList}")
            activity.viewModelOf().audioDuration = durationSum
            // Integer division: a total of 7,900 gives 7, so eight photo keys fail this check.
            if (durationSum / 1000 < activity.viewModelOf().photoKeyList.size) {
                activity.hideLoading()
                activity.showNotEnoughPhoto()
            } else {
                activity.upload()
            }
        }
    }
}
