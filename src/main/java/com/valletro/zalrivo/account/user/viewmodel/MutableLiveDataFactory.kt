/*
 * Acts as a zero-argument function that returns a new, empty MutableLiveData of
 * DataResult<Voice.VoiceMatchInfo>, with no value set, on every call.
 */
package com.valletro.zalrivo.account.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.Voice
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class MutableLiveDataFactory private constructor() : () -> MutableLiveData<DataResult<Voice.VoiceMatchInfo>> {
    override fun invoke(): MutableLiveData<DataResult<Voice.VoiceMatchInfo>> {
        return MutableLiveData()
    }

    companion object {
        /**
         * The private constructor makes this the only instance, and since it holds no state, each
         * invoke still returns a separate LiveData.
         */
        val instance = MutableLiveDataFactory()
    }
}
