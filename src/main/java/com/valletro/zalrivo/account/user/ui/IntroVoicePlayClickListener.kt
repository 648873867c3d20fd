/*
 * Toggles playback of the profile's spoken intro on each click, with the IntroVoiceView's
 * isPlaying flag deciding between stopping and starting. When starting, a locally cached file is
 * played at once. Otherwise the view is disabled and the download is handed to
 * VoiceDownloadCallback.
 */
package com.valletro.zalrivo.account.user.ui

import android.view.View
import com.valletro.zalrivo.account.R
import com.valletro.zalrivo.common.utils.DownloadManager
import com.valletro.zalrivo.common.utils.LogInfo

internal class IntroVoicePlayClickListener(private val activity: EditUserInfoActivity) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        val introVoiceView = activity.findViewById<IntroVoiceView>(R.id.introVoiceView)
        introVoiceView.speechIntro?.speechAudio?.apply {
            // Because apply is inline, this return leaves invoke itself, so an empty URL neither
            // plays nor reaches the log below.
            if (introFileUrl.isEmpty()) {
                return
            }
            // Must run before the audioManager!! calls below.
            introVoiceView.ensureAudioManager()
            if (introVoiceView.isPlaying) {
                introVoiceView.isPlaying = false
                introVoiceView.audioManager!!.stopPlay()
            } else {
                introVoiceView.isPlaying = true
                introVoiceView.playLoading()
                // Play from the local copy if already downloaded, otherwise download first
                if (DownloadManager.isUrlCached(introFileUrl)) {
                    val downloadFilePath =
                        DownloadManager.getDownloadFilePath(introFileUrl)
                    introVoiceView.requestPermissionAndPlayOf(introVoiceView.audioManager!!,
                        downloadFilePath)
                    introVoiceView.play()
                    introVoiceView.isEnabled = true
                } else {
                    introVoiceView.isEnabled = false
                    DownloadManager.download(introFileUrl,
                        VoiceDownloadCallback(introVoiceView))
                }
            }
        } ?: run {
            // Reached only when speechIntro or its speechAudio is null.
            LogInfo.log("speech intro voice is empty.")
        }
    }
}
