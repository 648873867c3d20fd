/*
 * Applies pushed photo audit results to the view model, then refreshes the layout's pending and
 * failed markers. A pass adds the URL to the passed set. A rejection calls removePictureUrl and
 * records the URL as failed only when that call returns a non-null, non-empty string. Any other
 * status leaves the view model unchanged but still refreshes the layout.
 */
package com.valletro.zalrivo.ui.user.square

import android.text.TextUtils

import com.zalrivo.model.pb.PushMsg
import com.zalrivo.model.pb.VoiceDynamic
import com.valletro.zalrivo.R

import timber.log.Timber

class PhotoAuditPushListener(private val activity: SquareEditActivity) :
    SquareEditPhotoAuditPushCallback() {
    override fun receivePhotoAuditMessage(result: PushMsg.VoiceTrackPhotoAuditResult) {
        val viewModel = SquareEditActivity.viewModelOf(activity)
        if (result.auditStatus == VoiceDynamic.PhotoAuditStatus.M_AUDIT_PASS.number) {
            viewModel.passedPictureUrls().add(result.photoUrl)
            Timber.d("动态编辑-图片审核推送：审核通过：%s", result.photoUrl)
        } else if (result.auditStatus == VoiceDynamic.PhotoAuditStatus.M_AUDIT_NOT_PASS.number) {
            val check = viewModel.removePictureUrl(result.photoUrl)
            if (!TextUtils.isEmpty(check)) {
                viewModel.failedPictureUrls().add(result.photoUrl)
            }
            Timber.d("动态编辑-图片审核推送：审核未通过：%s", result.photoUrl)
        }
        activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout).setFailedList(
            SquareEditActivity.viewModelOf(activity).pendingPictureUrls().toList(),
            SquareEditActivity.viewModelOf(activity).failedPictureUrls().toList()
        )
    }

}
