/*
 * Supplies a fresh, empty MutableLiveData for answer-question results wrapped in DataResult each
 * time it is invoked, as a no-argument function object.
 */
package com.valletro.zalrivo.account.personal.chat

import androidx.lifecycle.MutableLiveData
import com.zalrivo.model.pb.VoiceQuestion
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal object AnswerResultLiveDataFactory : () -> MutableLiveData<DataResult<VoiceQuestion.AnswerQuestionRsp>> {
    override fun invoke(): MutableLiveData<DataResult<VoiceQuestion.AnswerQuestionRsp>> {
        return MutableLiveData()
    }
}
