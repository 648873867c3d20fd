/*
 * Toggles preview playback: a playing player is paused and marked paused; otherwise the audio is
 * merged with ApplySubtitlesRunnable as the callback.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View

class PlayToggleClickListener(private val activity: SquareEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (activity.aphPlayerOf().isPlaying) {
            activity.setPlaying(false)
            activity.aphPlayerOf().pause()
            activity.setVoicePaused(true)
        } else {
            activity.mergeAudio(ApplySubtitlesRunnable(activity))
        }
    }
}
