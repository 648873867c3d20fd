/*
 * Handles a merge outcome by hiding loading and then reading an integer code from a successful
 * result. The code decides between opening the publish screen and reporting a failure. Codes 0 and
 * 2 both start PublishAudioTrackActivity with the same request code and draft fields, and differ
 * only in which picture list they pass. Code 1 explains the failure from the view model's failed
 * and pending URL sets and marks those pictures in the layout. An unsuccessful result shows its
 * own message.
 */
package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.ui.user.PublishAudioTrackActivity

class MergeResultObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val result = t as DataResult<*>
        activity.hideLoading()
        if (result.success) {
            // A null code, or any code other than 0, 1 or 2, falls through to the generic retry
            // toast in the else branch.
            val code = result.data as Int?
            when {
                code == 0 -> {
                    PublishAudioTrackActivity.start(
                        activity,
                        11211,
                        SquareEditActivity.viewModelOf(activity).pictureList(),
                        SquareEditActivity.viewModelOf(activity).audioFileList(),
                        SquareEditActivity.viewModelOf(activity).draftContent,
                        SquareEditActivity.viewModelOf(activity).draftDuration,
                        SquareEditActivity.viewModelOf(activity).topicInfo,
                        SquareEditActivity.viewModelOf(activity).topicName
                    )
                }
                // Same launch as code 0, but with the default picture list instead of the user's
                // pictures.
                code == 2 -> {
                    PublishAudioTrackActivity.start(
                        activity,
                        11211,
                        SquareEditActivity.viewModelOf(activity).defaultPictureList(),
                        SquareEditActivity.viewModelOf(activity).audioFileList(),
                        SquareEditActivity.viewModelOf(activity).draftContent,
                        SquareEditActivity.viewModelOf(activity).draftDuration,
                        SquareEditActivity.viewModelOf(activity).topicInfo,
                        SquareEditActivity.viewModelOf(activity).topicName
                    )
                }
                code == 1 -> {
                    // Failed URLs take priority over pending ones, so when both sets are non-empty
                    // only the failed-picture toast appears.
                    when {
                        !SquareEditActivity.viewModelOf(activity).failedPictureUrls().isEmpty() -> {
                            activity.toast("图片中包含违规图片合成失败")
                        }
                        !SquareEditActivity.viewModelOf(activity).pendingPictureUrls().isEmpty() -> {
                            activity.toast("图片未上传成功合成失败")
                        }
                        else -> {
                            activity.toast("合成失败")
                        }
                    }
                    // Runs in every code 1 case, whichever toast was shown, so the layout always
                    // marks the pending and failed pictures.
                    activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                        .setFailedList(
                            SquareEditActivity.viewModelOf(activity).pendingPictureUrls().toList(),
                            SquareEditActivity.viewModelOf(activity).failedPictureUrls().toList()
                        )
                }
                else -> {
                    activity.toast("合成失败，请稍后重试")
                }
            }
        } else {
            activity.toast(result.message)
        }
    }
}
