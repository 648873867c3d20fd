/*
 * Marks the content as changed and pauses any running playback, so the audio stops while the
 * delete voice dialog is shown.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View

class StopRecordClickListener(private val activity: SquareEditActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        activity.setContentChanged(true)
        if (activity.aphPlayerOf().isPlaying) {
            activity.setPlaying(false)
            activity.aphPlayerOf().pause()
        }
        activity.showDeleteVoiceDialog()
    }
}
