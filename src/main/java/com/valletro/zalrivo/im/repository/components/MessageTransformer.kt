/*
 * Rewrites a message in place according to its type before it is stored; only ORDER has a transfer
 * registered, so other types pass through unchanged.
 */
package com.valletro.zalrivo.im.repository.components

import com.valletro.zalrivo.common.data.model.message.Message
import com.valletro.zalrivo.common.data.model.message.MessageType
import com.xiaomi.gamecenter.sdk.MessageTransfer

class MessageTransformer {
    companion object {
        fun transform(message: Message) {
            transferMap[message.type]?.transform(message)
        }

        /**
         * Built on the first call to transform and then kept for the companion's lifetime.
         */
        private val transferMapLazy = lazy {
            mapOf(
                    MessageType.ORDER to OrderMessageTransfer()
            )
        }

        private val transferMap: Map<MessageType, MessageTransfer> get() = transferMapLazy.value
    }
}
