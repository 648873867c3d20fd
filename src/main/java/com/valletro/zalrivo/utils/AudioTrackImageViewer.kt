package com.valletro.zalrivo.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackPicture

/**
 * Opens a voice post's pictures full screen (missing from the tree; called by the track rows and
 * the track detail head). The viewer is the imageviewer library (com.github.iielse), which is not
 * served; its stand-in in stubs/ holds only the builder's settings and shows nothing, so no viewer
 * opens here.
 */
fun startImageViewer(
    activity: Activity,
    anchor: View,
    index: Int,
    pictures: List<VoiceTrackPicture>?,
    imageViews: MutableMap<Long, ImageView?>
) {
}
