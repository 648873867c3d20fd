package com.valletro.zalrivo.im

import com.zalrivo.model.pb.PushMsg
import com.valletro.zalrivo.common.data.model.message.Message
import com.xiaomi.gamecenter.sdk.MessageUtils

/**
 * Builds a gift message from its id and sequence, sender and receiver, and hands it through the
 * central (stored, shown in the open chat and as the session's last message).
 */
class SendGiftTask(private val central: MessageCentral, private val msgId: Long, private val msgSeq: Long, private val fromUid: Long, private val toUid: Long, private val giftMessage: PushMsg.IMGiftMessage) : Runnable {

    override fun run() {
        val message: Message = MessageUtils.buildGiftMessage(msgId, msgSeq, fromUid, toUid, giftMessage)
        central.dispatchSendingMessage(message)
    }
}
