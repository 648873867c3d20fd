package com.valletro.zalrivo.im

import com.zalrivo.model.pb.PushMsg
import com.valletro.zalrivo.common.data.model.message.Message
import com.xiaomi.gamecenter.sdk.MessageUtils

/**
 * Builds a gift message from real and virtual sender and receiver ids and saves it through the
 * central.
 */
class SendGiftTask(private val central: MessageCentral, private val fromUid: Long, private val toUid: Long, private val fromVirUid: Long, private val toVirUid: Long, private val giftMessage: PushMsg.IMGiftMessage) : Runnable {

    override fun run() {
        val message: Message = MessageUtils.buildGiftMessage(fromUid, toUid, fromVirUid, toVirUid, giftMessage)
        central.messageRepository.insertMessage(message)
    }
}
