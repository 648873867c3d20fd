/*
 * Used as the callback passed to mergeAudio, it reads the merged audio path, duration and
 * subtitles from the view model, points the player at that audio, and switches the picture layout
 * into audio preview with the subtitle view shown and the edit controls hidden.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.data.audiotrack.SubtitleBean
import timber.log.Timber

class ApplySubtitlesRunnable(private val activity: SquareEditActivity) : Runnable {

    override fun run() {
        activity.aphPlayerOf().source = activity.viewModelOf().audioFilePath
        Timber.i("录音文件：${activity.viewModelOf().audioFilePath}")
        Timber.i("录音字幕：${activity.viewModelOf().subtitleList}")
        val pictureLayout = activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
        val subtitles = activity.viewModelOf().subtitleList
        val duration = activity.viewModelOf().audioDuration
        pictureLayout.isPreviewing = true
        with(pictureLayout.backgroundEditView) {
            setDuration(duration, 0L)
            updateTransformer(true)
        }
        // The subtitle view takes a SubtitleBean, so the view model's list is wrapped in one.
        val subtitleBean = SubtitleBean().apply { this.subtitles = subtitles }
        pictureLayout.lyrView.setSubtitleData(subtitleBean)
        pictureLayout.lyrView.visibility = View.VISIBLE
        pictureLayout.adapter.setAudioMode(true)
        if (pictureLayout.adapter.isAudioMode) {
            pictureLayout.positionCountTv.visibility = View.GONE
            pictureLayout.backgroundChildView.visibility = View.GONE
        } else {
            pictureLayout.disableOptionView.visibility = View.VISIBLE
        }
        // INVISIBLE rather than GONE keeps the crop and text buttons' space in the layout.
        pictureLayout.cropTv.visibility = View.INVISIBLE
        pictureLayout.editTextTv.visibility = View.INVISIBLE
    }
}
