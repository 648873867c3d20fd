/*
 * Puts the GIFs of a GetGifByKeywordRsp reply into the view model's helloBqbGifLiveData and logs
 * each outcome. A missing list, a failure or an exception each post an empty list.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.Gif
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SearchBqbObserver(private val viewModel: PersonalChatViewModel, disposable: CompositeDisposable) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val rsp = o as Gif.GetGifByKeywordRsp
        return rsp.retCode
    }

    override fun onSuccess(o: Any) {
        val rsp = o as Gif.GetGifByKeywordRsp
        // The ?: fallback means observers receive a list on every path, never null.
        viewModel.helloBqbGifLiveData.value = rsp.gifInfoList ?: emptyList()
        Timber.i("表情包关键词联想成功->size:%d", rsp.gifInfoList?.size ?: 0)
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.helloBqbGifLiveData.value = emptyList()
        Timber.i("表情包关键词联想失败->code:%d,msg:%s", code, msg)
    }

    override fun onException(e: Throwable?) {
        viewModel.helloBqbGifLiveData.value = emptyList()
        // e may be null, and Kotlin's nullable toString then logs the text null instead of
        // throwing.
        Timber.i("表情包关键词联想出错->error:%s", e.toString())
    }
}
