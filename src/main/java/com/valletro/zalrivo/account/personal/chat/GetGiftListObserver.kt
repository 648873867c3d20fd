/*
 * Turns the GetGiftsRsp reply of PersonalChatViewModel.getGiftList into the gift list on
 * chatGiftListLiveData and the shared giftCacheList. A failure or an exception posts an empty list
 * but keeps the cache.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import io.reactivex.disposables.CompositeDisposable

class GetGiftListObserver(private val viewModel: PersonalChatViewModel, disposable: CompositeDisposable) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val rsp = o as Gift.GetGiftsRsp
        return rsp.retCode
    }

    override fun onSuccess(o: Any) {
        val rsp = o as Gift.GetGiftsRsp
        val list = rsp.giftList ?: emptyList()
        // The LiveData gets the list even when it is empty, so observers see an empty panel, while
        // the cache below keeps its old contents in that case.
        viewModel.chatGiftListLiveData.value = list
        // The cache is replaced with the latest non-empty list, so repeated calls do not store
        // a gift twice.
        if (list.size > 0) {
            viewModel.giftCacheList.clear()
            viewModel.giftCacheList.addAll(list)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.chatGiftListLiveData.value = emptyList()
    }

    override fun onException(e: Throwable?) {
        viewModel.chatGiftListLiveData.value = emptyList()
    }
}
