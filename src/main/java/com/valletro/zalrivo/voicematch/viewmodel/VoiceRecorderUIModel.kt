package com.valletro.zalrivo.voicematch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valletro.zalrivo.voicematch.activity.VoiceRecorderActivity

/**
 * The recorder screen's words to read aloud, written from its one caller (VoiceRecorderActivity).
 */
class VoiceRecorderUIModel : ViewModel() {

    private val voiceWords = MutableLiveData<List<String>>()

    // No command for this call is named in the tree: the words stay unset.
    fun getVoiceWords(): LiveData<List<String>> = voiceWords

    companion object {
        /**
         * The screen's tracking asset ids: the position of each recording state, as the app's other
         * asset ids are list positions (the recording start reports index 2, RECORDING).
         */
        @JvmStatic
        fun getAssetIds(): List<Int> = VoiceRecorderActivity.ActionState.values().map { it.ordinal }
    }
}
