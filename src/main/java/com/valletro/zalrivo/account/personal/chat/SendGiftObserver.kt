/*
 * Handles the SendGiftRsp reply of PersonalChatViewModel.sendGift. On success it hands the reply
 * to MessageCentral and posts it to sendGiftLiveData. On a failure or an exception it posts a
 * DataResult carrying a code and a message. getCustomMessage supplies local texts for three gift
 * return codes and leaves all others to SimpleNetObserver.
 */
package com.valletro.zalrivo.account.personal.chat

import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Gift
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.im.MessageCentral
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class SendGiftObserver(private val viewModel: PersonalChatViewModel, disposable: CompositeDisposable) : SimpleNetObserver<Any>(disposable) {

    override fun extractCode(o: Any): Int {
        val rsp = o as Gift.SendGiftRsp
        return rsp.retCode
    }

    override fun onSuccess(o: Any) {
        val rsp = o as Gift.SendGiftRsp
        // MessageCentral gets the reply before the LiveData is set, so sendGiftLiveData observers
        // run after the gift has been passed on.
        MessageCentral.getInstance().sendGift(rsp)
        viewModel.sendGiftLiveData.value = DataResult.success(rsp)
    }

    /**
     * Maps the sender-blocked, receiver-blocked and bag-not-enough return codes to string
     * resources; any other code falls through to the base implementation.
     */
    override fun getCustomMessage(i: Int): String? {
        if (i == Constant.RetCode.GIFT_SENDER_BLOCK_USER.number) {
            return AppContextProvider.getContext().getString(R.string.pchat_gift_blocked_user)
        } else if (i == Constant.RetCode.GIFT_RECEIVER_BLOCK_USER.number) {
            return AppContextProvider.getContext().getString(R.string.pchat_gift_blocked_by_user)
        } else if (i == Constant.RetCode.BAG_NOT_ENOUGH.number) {
            return AppContextProvider.getContext().getString(R.string.pchat_gift_bag_not_enough)
        }
        return super.getCustomMessage(i)
    }

    override fun onFailure(code: Int, msg: String?) {
        viewModel.sendGiftLiveData.value = DataResult.failureWithCode(code, msg)
        Timber.e("IM 送礼失败了：code:%d,msg:%s", code, msg)
    }

    override fun onException(e: Throwable?) {
        // An exception carries no server code, so the fixed code -2 is used for both the result
        // and its message.
        viewModel.sendGiftLiveData.value = DataResult.failureWithCode(-2, viewModel.getErrorMessage(-2))
        Timber.e("IM 送礼失败了：error:%s", e?.toString())
    }
}
