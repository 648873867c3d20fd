package com.valletro.zalrivo.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.valletro.zalrivo.common.widget.photopicker.SimplePhotoViewActivity
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackPicture

/**
 * Opens a voice post's tapped picture full screen (missing from the tree; called by the track rows and
 * the track detail head) in the app's own photo viewer.
 */
fun startImageViewer(
    activity: Activity,
    anchor: View,
    index: Int,
    pictures: List<VoiceTrackPicture>?,
    imageViews: MutableMap<Long, ImageView?>
) {
    pictures?.getOrNull(index)?.let { SimplePhotoViewActivity.open(it.pictureUrl, activity) }
}
