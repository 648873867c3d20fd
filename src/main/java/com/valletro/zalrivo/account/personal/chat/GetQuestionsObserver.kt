/*
 * Wraps the GetQuestionsRsp reply of PersonalChatViewModel.getQuestions in a DataResult on
 * matchQuestionData, so the UI reads a success, a coded failure or an exception from one LiveData.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.VoiceQuestion
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class GetQuestionsObserver(private val viewModel: PersonalChatViewModel, disposable: CompositeDisposable) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val response = o as VoiceQuestion.GetQuestionsRsp
        return response.retCode
    }

    override fun onSuccess(o: Any) {
        val response = o as VoiceQuestion.GetQuestionsRsp
        Timber.d(response.toString())
        viewModel.matchQuestionData.value = DataResult.success(response)
    }

    override fun onFailure(code: Int, msg: String?) {
        Timber.e("code: $code ,msg: $msg")
        viewModel.matchQuestionData.value = DataResult.failureWithCode(code, msg)
    }

    override fun onException(e: Throwable?) {
        Timber.e("拉取问题列表失败了：error:%s", e?.toString())
        // An exception carries no server code, so the message comes from the view model's
        // getErrorMessage for the fixed code -2, which passes it on to getMessage2.
        viewModel.matchQuestionData.value =
            DataResult.failure(viewModel.getErrorMessage(-2))
    }
}
