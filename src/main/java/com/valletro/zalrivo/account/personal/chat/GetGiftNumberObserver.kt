/*
 * Turns the GetGiftNumbersRsp reply of PersonalChatViewModel.getGiftNumber into the count choices
 * on giftNumbersLiveData and giftNumbersCacheList.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import io.reactivex.disposables.CompositeDisposable

class GetGiftNumberObserver(private val viewModel: PersonalChatViewModel, disposable: CompositeDisposable) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val rsp = o as Gift.GetGiftNumbersRsp
        return rsp.retCode
    }

    override fun onSuccess(o: Any) {
        val rsp = o as Gift.GetGiftNumbersRsp
        viewModel.giftNumbersLiveData.value = rsp.itemsList
        // Unlike the gift list, this cache is replaced even by an empty reply; the failure paths
        // below clear only the LiveData, not the cache.
        viewModel.giftNumbersCacheList.clear()
        viewModel.giftNumbersCacheList.addAll(rsp.itemsList)
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.giftNumbersLiveData.value = emptyList()
    }

    override fun onException(e: Throwable?) {
        viewModel.giftNumbersLiveData.value = emptyList()
    }
}
