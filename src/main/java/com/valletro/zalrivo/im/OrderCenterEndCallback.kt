/*
 * Handles order-dispatch pushes by updating the stored order-center message whose option index
 * matches the pushed item's id. The work runs on a background executor. The update is skipped when
 * the push has no item, when no local message matches, or when the local item cannot be read.
 */
package com.valletro.zalrivo.im

import com.zalrivo.model.pb.PushMsg
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.data.model.message.MessageType
import com.valletro.zalrivo.im.pushcallback.OrderCenterEndPushCallback
import com.xiaomi.gamecenter.sdk.MessageUtils

class OrderCenterEndCallback internal constructor(private val central: MessageCentral) : OrderCenterEndPushCallback() {

    override fun onDispatchOrderMessage(dispatchOrderMessage: PushMsg.DispatchOrderMessage) {
        AppExecutors.runInBackground { updateLocalOrderCenterMessage(dispatchOrderMessage) }
    }

    private fun updateLocalOrderCenterMessage(message: PushMsg.DispatchOrderMessage) {
        val orderCenter = message.item ?: return
        val localMessage = central.messageRepository.getMessageByOptionIndex(orderCenter.id, MessageType.ORDER_CENTER.tag) ?: return
        val localOrderCenter = MessageUtils.getOrderCenterItem(localMessage) ?: return
        // A local item with status 2 is left untouched. For any other status, the push's
        // serialized bytes replace extraData, and the message is persisted and then announced.
        if (localOrderCenter.status != 2) {
            localMessage.extraData = message.toByteArray()
            central.messageRepository.updateMessage(localMessage)
            central.notifyDispatchedMessage(localMessage)
        }
    }
}
