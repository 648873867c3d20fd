/*
 * Turns the GetBagGiftsRsp reply of PersonalChatViewModel.getBagGiftList into view model state. A
 * success sets giftBagTotalAmount and the item list, while a failure or an exception posts an
 * empty list.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import io.reactivex.disposables.CompositeDisposable

class GetBagGiftListObserver(
    private val viewModel: PersonalChatViewModel,
    disposable: CompositeDisposable
) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val rsp = o as Gift.GetBagGiftsRsp
        return rsp.retCode
    }

    override fun onSuccess(o: Any) {
        val rsp = o as Gift.GetBagGiftsRsp
        val list = rsp.itemsList ?: emptyList()
        // The total falls back to 0 when the field is absent, and the failure paths below leave
        // the previous total untouched.
        viewModel.giftBagTotalAmount = if (rsp.hasTotalAmount()) rsp.totalAmount else 0L
        viewModel.chatBagGiftListLiveData.value = list
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.chatBagGiftListLiveData.value = emptyList()
    }

    override fun onException(e: Throwable?) {
        viewModel.chatBagGiftListLiveData.value = emptyList()
    }
}
