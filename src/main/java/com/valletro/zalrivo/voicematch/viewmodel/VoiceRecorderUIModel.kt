package com.valletro.zalrivo.voicematch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valletro.zalrivo.common.base.rxjava.NetObservable
import com.valletro.zalrivo.common.base.rxjava.RxUtil
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.voicematch.activity.VoiceRecorderActivity
import com.zalrivo.model.pb.Voice

/**
 * The recorder screen's words to read aloud (`zalrivo.voice.getvoicewords`, asked when first read),
 * written from its one caller (VoiceRecorderActivity); without an answer they stay unset.
 */
class VoiceRecorderUIModel : BaseViewModel() {

    private val voiceWords by lazy {
        MutableLiveData<List<String>>().also { words ->
            RxUtil.subscribe(NetObservable.request(Voice.GetVoiceWordsReq.newBuilder()
                    .setUid(UserManager.getInstance().currentUserId).build(), "zalrivo.voice.getvoicewords",
                    Voice.GetVoiceWordsRsp.PARSER), object : SimpleNetObserver<Voice.GetVoiceWordsRsp>(disposables) {
                override fun extractCode(rsp: Voice.GetVoiceWordsRsp) = rsp.retCode

                override fun onSuccess(rsp: Voice.GetVoiceWordsRsp) {
                    words.value = rsp.wordsList
                }

                override fun onFailure(code: Int, message: String?) {}

                override fun onException(e: Throwable?) {}
            })
        }
    }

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
