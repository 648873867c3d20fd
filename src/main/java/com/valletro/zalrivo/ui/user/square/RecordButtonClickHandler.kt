/*
 * Handles a tap on the record button by marking the content changed and stopping any playback. It
 * then refuses the tap once the total segment duration reaches the limit, or otherwise toggles
 * recording on or off.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View

import com.valletro.zalrivo.common.base.ToastUtils

class RecordButtonClickHandler(private val activity: SquareEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        SquareEditActivity.setContentChanged(activity, true)
        if (SquareEditActivity.aphPlayerOf(activity).isPlaying()) {
            SquareEditActivity.refreshPlayerUi(activity, false)
            SquareEditActivity.aphPlayerOf(activity).stop()
        }
        // The limit is inclusive: 60000 is refused, while 59999 lets the tap start or stop
        // recording.
        if (SquareEditActivity.viewModelOf(activity).segmentDuration >= 60000L) {
            ToastUtils.showToast("已超过录制总时长")
        } else {
            if (!SquareEditActivity.isRecording(activity)) {
                activity.trackClick("发布动态页录音点击", "5.66.0.1.4029")
                SquareEditActivity.requestRecordPermission(activity)
            } else {
                activity.trackClick("暂停录音点击", "5.66.0.1.6627")
                SquareEditActivity.stopRecord(activity)
            }
        }
    }
}
