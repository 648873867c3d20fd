package com.valletro.zalrivo.ui.user

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zalrivo.model.pb.VoiceDynamic.VoiceTrackInfo
import com.valletro.zalrivo.R

/**
 * A voice post's play area in the track rows and the detail head (missing from the tree; written
 * from BaseAudioTrackV2Adapter and AudioTrackDetailHeadView): the container the playing view is
 * put in (appAudioTrackPlayRootCl), the take's length, and the playing state (selected while it
 * plays). Taps go to the click listener its users set.
 */
class AudioTrackPlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val playContainer = FrameLayout(context).apply { id = R.id.appAudioTrackPlayRootCl }
    private val durationTv = TextView(context)

    init {
        addView(playContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(durationTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun setPlaying(playing: Boolean) {
        isSelected = playing
    }

    fun bindData(trackInfo: VoiceTrackInfo, isMultiPicture: Boolean) {
        val seconds = trackInfo.trackDuration / 1000
        durationTv.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
